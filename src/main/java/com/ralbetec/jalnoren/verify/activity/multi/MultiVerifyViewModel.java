package com.ralbetec.jalnoren.verify.activity.multi;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.bean.TitleInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 乘法题：两个 1-9 的数字，以及包含乘积的六个不同选项（0-99，以两位数字图片显示）。创建时出第一题
 */
public class MultiVerifyViewModel extends ViewModel {
    private static final int[] NUMBER_IMAGES = {R.drawable.verify_number_0, R.drawable.verify_number_1,
            R.drawable.verify_number_2, R.drawable.verify_number_3, R.drawable.verify_number_4,
            R.drawable.verify_number_5, R.drawable.verify_number_6, R.drawable.verify_number_7,
            R.drawable.verify_number_8, R.drawable.verify_number_9};
    private static final int OPTION_COUNT = 6;
    private final Random random = new Random();
    private final MutableLiveData<int[]> question = new MutableLiveData<>();
    private final MutableLiveData<int[]> options = new MutableLiveData<>();
    private final MutableLiveData<TitleInfo> titleInfo = new MutableLiveData<>();
    private int verifyType;
    private boolean requestVoice;

    public MultiVerifyViewModel() {
        refreshQuestion();
    }

    public int[] getNumberImages() {
        return NUMBER_IMAGES;
    }

    public void refreshQuestion() {
        int first = 1 + random.nextInt(9);
        int second = 1 + random.nextInt(9);
        Set<Integer> values = new LinkedHashSet<>();
        values.add(first * second);
        while (values.size() < OPTION_COUNT) {
            values.add(1 + random.nextInt(81));
        }
        List<Integer> shuffled = new ArrayList<>(values);
        Collections.shuffle(shuffled, random);
        int[] choices = new int[OPTION_COUNT];
        for (int i = 0; i < OPTION_COUNT; i++) {
            choices[i] = shuffled.get(i);
        }
        question.setValue(new int[]{first, second});
        options.setValue(choices);
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public LiveData<int[]> getQuestion() {
        return question;
    }

    public LiveData<int[]> getOptions() {
        return options;
    }

    public LiveData<int[]> getQuestionNumbers() {
        return question;
    }

    public LiveData<TitleInfo> getTitleInfo() {
        return titleInfo;
    }

    public void setRequestVoice(boolean requestVoice) {
        this.requestVoice = requestVoice;
    }

    /**
     * 标题类型决定标题文字：目前各类型都使用家长验证的标题
     */
    public void setTitleKind(int titleKind) {
        String title = BBHelper.getAppContext().getString(R.string.verify_google_title_parent);
        titleInfo.setValue(new TitleInfo(title, title));
    }
}
