/*
 * A multiplication challenge screen: it shows two question digits and six two-digit options, and a
 * tap on an option shows the chosen number and checks it against the product of the two digits.
 * The ViewModel supplies the question and options as LiveData, and observers redraw the digit
 * images whenever they change. A correct answer records the unlock time, reports 1 and finishes. A
 * wrong answer loads a new question until the configured error limit is reached, then locks and
 * reports 0. Closing or pressing back reports -1. A busy flag blocks taps while a check waits 300
 * ms, and onResume clears it after 500 ms.
 */
package com.ralbetec.jalnoren.verify.activity.multi;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;
import com.ralbetec.jalnoren.verify.utils.OrientationUtils;

public class MultiVerifyActivity extends ViewModelActivity<MultiVerifyViewModel> implements View.OnClickListener {
    public static final String TAG = MultiVerifyActivity.class.getSimpleName();
    // 资源id
    public ImageView questionNumber1, questionNumber2, userResult1, userResult2;
    public ImageView result1Number1, result1Number2, result2Number1, result2Number2, result3Number1, result3Number2, result4Number1, result4Number2, result5Number1, result5Number2, result6Number1, result6Number2;

    /**
     * Created in the constructor with the no-argument Handler, so it posts to the Looper of the
     * thread that builds the activity; checkAnswer uses it for the delayed check.
     */
    public Handler handler;

    public String title;
    public int verifyType;
    /**
     * Selects the title text in updateTitle and is passed to every Analytics call; the default 0
     * is used when the extra is absent.
     */
    public int titleKind = 0;
    /**
     * Set to true while an answer check is pending, so onClick ignores further taps until the
     * check ends or onResume resets it.
     */
    public boolean busy = false;
    /**
     * Incremented on each checked answer, so it counts attempts including the current one, and is
     * compared against the configured maximum.
     */
    public int errorCount = 0;
    public String tip = "";
    /**
     * Key for ResultManager callbacks and analytics; it defaults to 272 when the extra is missing,
     * and 276 triggers an extra traffic event on success.
     */
    public int requestCode;
    //控件
    public View closeButton;
    public View result1Layout, result2Layout, result3Layout, result4Layout, result5Layout, result6Layout;
    public RelativeLayout rootLayout;
    public TextView titleView;

    public MultiVerifyActivity() {
        handler = new Handler();
    }

    // --------------------------------------------------------------------------------------------
    // 生命周期
    // --------------------------------------------------------------------------------------------

    @Override
    public int getLayoutId() {
        return OrientationUtils.get().isLandscape(this) ? R.layout.verify_activity_multi : R.layout.verify_activity_multi_portrait;
    }

    // --------------------------------------------------------------------------------------------
    // 初始化
    // --------------------------------------------------------------------------------------------

    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        title = getIntent().getStringExtra("TITLE");
        // Defaults: verifyType 1 and titleKind 0 when the extras are missing; the defaults above
        // apply whenever an extra is absent.
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
    }

    @Override
    public void initViewData() {
        //设置标题
        updateTitle();

        // The verify type is handed to the ViewModel before the first refreshQuestion, so the
        // first question is requested with it already set.
        viewModel.setVerifyType(verifyType);

        viewModel.refreshQuestion();

        Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();

        //题目
        viewModel.getQuestion().observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] questionValues) {
                // Question values index the digit image array directly, so each must be a valid
                // index; e.g. {6, 7} shows the images at positions 6 and 7.
                questionNumber1.setImageResource(viewModel.getNumberImages()[questionValues[0]]);
                questionNumber2.setImageResource(viewModel.getNumberImages()[questionValues[1]]);
            }
        });

        //结果
        viewModel.getOptions().observe(this, new Observer<int[]>() {
            @Override
            public void onChanged(int[] resultValues) {
                // Each new set of options also hides the previous user answer, through
                // showResultNumbers.
                showResultNumbers(resultValues);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        closeButton = findViewById(R.id.close);
        questionNumber1 = findViewById(R.id.question_number1);
        questionNumber2 = findViewById(R.id.question_number2);
        userResult1 = findViewById(R.id.user_result1);
        userResult2 = findViewById(R.id.user_result2);
        result1Number1 = findViewById(R.id.result1_number1);
        result1Number2 = findViewById(R.id.result1_number2);
        result2Number1 = findViewById(R.id.result2_number1);
        result2Number2 = findViewById(R.id.result2_number2);
        result3Number1 = findViewById(R.id.result3_number1);
        result3Number2 = findViewById(R.id.result3_number2);
        result4Number1 = findViewById(R.id.result4_number1);
        result4Number2 = findViewById(R.id.result4_number2);
        result5Number1 = findViewById(R.id.result5_number1);
        result5Number2 = findViewById(R.id.result5_number2);
        result6Number1 = findViewById(R.id.result6_number1);
        result6Number2 = findViewById(R.id.result6_number2);
        result1Layout = findViewById(R.id.result1_layout);
        result2Layout = findViewById(R.id.result2_layout);
        result3Layout = findViewById(R.id.result3_layout);
        result4Layout = findViewById(R.id.result4_layout);
        result5Layout = findViewById(R.id.result5_layout);
        result6Layout = findViewById(R.id.result6_layout);
        rootLayout = findViewById(R.id.rlRoot);

        // Question digits and the answer slots start with the neutral question tint; checkAnswer
        // and highlightResult later switch the answer slots to the result tint for a wrong choice.
        questionNumber1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        questionNumber2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));

        titleView = (TextView) findViewById(R.id.title);

        // 设置监听
        result1Layout.setOnClickListener(this);
        result2Layout.setOnClickListener(this);
        result3Layout.setOnClickListener(this);
        result4Layout.setOnClickListener(this);
        result5Layout.setOnClickListener(this);
        result6Layout.setOnClickListener(this);

        // The touch listener supplies the press scale and sound; the click handler below adds a
        // click animation and then cancels.
        closeButton.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BBAnimatorUtil.clickAnimation(closeButton);
                // Cancelling reports -1 both to ResultManager and through setResult, the same path
                // onBackPressed uses.
                ResultManager.get().onResult(requestCode, -1, null);
                Analytics.get().cancel(verifyType, requestCode, titleKind);
                setResult(-1);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called; this method performs the same cancel reporting as the close button
        // and finishes itself.
        ResultManager.get().onResult(requestCode, -1, null);
        Analytics.get().cancel(verifyType, requestCode, titleKind);
        setResult(-1);
        finish();
    }

    // --------------------------------------------------------------------------------------------
    // 内容
    // --------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // A check is already pending (or onResume has not yet cleared the flag), so this tap is
        // dropped.
        if (busy) {
            return;
        }

        // Option positions map to layouts in order: result1_layout reads index 0 through
        // result6_layout reading index 5, so the array needs at least six entries.
        int[] answer = viewModel.getOptions().getValue();

        if (answer == null) {
            return;
        }

        int result = 0;

        if (v.getId() == R.id.result1_layout) {
            result = answer[0];
        } else if (v.getId() == R.id.result2_layout) {
            result = answer[1];
        } else if (v.getId() == R.id.result3_layout) {
            result = answer[2];
        } else if (v.getId() == R.id.result4_layout) {
            result = answer[3];
        } else if (v.getId() == R.id.result5_layout) {
            result = answer[4];
        } else if (v.getId() == R.id.result6_layout) {
            result = answer[5];
        } else {
            // Clicks from any other view carry no answer and are ignored.
            return;
        }

        showUserAnswer(result);

    }

    /**
     * 显示用户结果 并检查
     */
    private void showUserAnswer(int result) {
        // 确定显示用户结果的图片
        userResult1.setImageResource(viewModel.getNumberImages()[result / 10]);
        userResult2.setImageResource(viewModel.getNumberImages()[result % 10]);
        userResult1.setVisibility(View.VISIBLE);
        userResult2.setVisibility(View.VISIBLE);

        checkAnswer(result);
    }

    /**
     * 检查用户答案
     */
    private void checkAnswer(final int result) {
        // Colours the answer at once as feedback, before the delayed check runs.
        highlightResult(result);

        // Set before posting so taps during the 300 ms wait are blocked in onClick.
        busy = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // If viewModel or the question is null, the task returns early without clearing
                // busy, so the flag stays set until the onResume reset runs.
                if (viewModel != null) {

                    int[] answer = viewModel.getQuestion().getValue();

                    if (answer == null) {
                        return;
                    }

                    errorCount++;
                    // The answer is correct when it equals the product of the two question digits;
                    // e.g. 6 × 7 gives 42, so only the option showing 42 passes.
                    if (answer[0] * answer[1] == result) {

                        userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
                        userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));

                        Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);//验证成功
                        Analytics.get().onClickRight(verifyType, requestCode, titleKind);//点击正确
                        setResult(1);
                        // Stores the time of this successful unlock in VerifyConfig.
                        VerifyConfig.get().setLastUnLockTime(System.currentTimeMillis());
                        if (requestCode == 276) {
                            Analytics.get().trafficVerifySuccess();
                        }
                        // finish() only asks for the activity to close, so the ResultManager
                        // callback below still runs after it.
                        finish();// 解锁进行回调

                        ResultManager.get().onResult(requestCode, 1, null);
                    } else {
                        userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                        userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
                        ToastUtils.showShort(getApplicationContext(), R.string.verify_google_check_failed);
                        Analytics.get().onClickError(verifyType, requestCode, titleKind);//点击错误
                        // errorCount already includes this attempt; e.g. with a maximum of 3, the
                        // third checked answer that is wrong locks.
                        if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {

                            Analytics.get().onLock(verifyType, requestCode, titleKind);//锁屏
                            ToastUtils.showLong(getApplicationContext(), R.string.verify_fail_lock_tip);
                            // After the lock, the result is set to 0 and the activity finishes;
                            // ResultManager then receives 0.
                            VerifyConfig.ipcLock();
                            setResult(0);
                            finish();

                            ResultManager.get().onResult(requestCode, 0, null);
                        } else {
                            if (viewModel != null) {
                                // A new question and option set arrive through the observers,
                                // which also hide the wrong answer just shown.
                                viewModel.refreshQuestion();
                            }
                        }
                    }

                    // Reached after either outcome, including after finish(), so any later tap is
                    // accepted again.
                    busy = false;
                } else {
                    return;
                }
            }
        }, 300);
    }

    private void highlightResult(final int result) {
        // Uses the same product comparison as checkAnswer; a null question leaves the current tint
        // unchanged.
        int[] answer = viewModel.getQuestion().getValue();
        if (answer == null) {
            return;
        }
        if (answer[0] * answer[1] == result) {
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        } else {
            userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
            userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_result));
        }
    }

    // 显示结果数字
    private void showResultNumbers(int[] showNumber) {
        // Each option is drawn as two digit images, tens then ones; e.g. option 56 uses images 5
        // and 6, and 8 uses 0 and 8.
        result1Number1.setImageResource(viewModel.getNumberImages()[showNumber[0] / 10]);
        result1Number2.setImageResource(viewModel.getNumberImages()[showNumber[0] % 10]);
        result2Number1.setImageResource(viewModel.getNumberImages()[showNumber[1] / 10]);
        result2Number2.setImageResource(viewModel.getNumberImages()[showNumber[1] % 10]);
        result3Number1.setImageResource(viewModel.getNumberImages()[showNumber[2] / 10]);
        result3Number2.setImageResource(viewModel.getNumberImages()[showNumber[2] % 10]);
        result4Number1.setImageResource(viewModel.getNumberImages()[showNumber[3] / 10]);
        result4Number2.setImageResource(viewModel.getNumberImages()[showNumber[3] % 10]);
        result5Number1.setImageResource(viewModel.getNumberImages()[showNumber[4] / 10]);
        result5Number2.setImageResource(viewModel.getNumberImages()[showNumber[4] % 10]);
        result6Number1.setImageResource(viewModel.getNumberImages()[showNumber[5] / 10]);
        result6Number2.setImageResource(viewModel.getNumberImages()[showNumber[5] % 10]);

        // 重置
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    /**
     * 更新标题
     */
    private void updateTitle() {

        // Both branches resolve R.id.title; titleView is used when titleKind is 0, otherwise the
        // view is looked up again.
        View textViewTitle = titleKind == 0 ? titleView : (TextView) findViewById(R.id.title);

        // Kinds 0, 1, 2 and 8 all get the parent title string; any other kind keeps the text from
        // the layout.
        switch (titleKind) {

            case 0:
            case 1:
            case 2:
            case 8: {
                ((TextView) textViewTitle).setText(R.string.verify_google_title_parent);
                break;
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports this screen as active to Analytics each time it resumes.
        Analytics.get().viewActivating("验证框");

        //重置处理状态
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, 500);

    }
}
