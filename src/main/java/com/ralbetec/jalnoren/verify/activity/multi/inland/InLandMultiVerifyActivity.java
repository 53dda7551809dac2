/*
 * Shows a two-number multiplication challenge whose product the user must enter with on-screen
 * digit keys, and reports the outcome as 1 for a correct answer, 0 after too many wrong answers,
 * or -1 on cancel. The view model supplies the question pair and the digit image table. Each tap
 * goes through onClick to inputDigit, which draws and colours the entered digits and hands the
 * number to checkAnswer. checkAnswer judges it after a short delay and then either finishes or
 * resets the input for a new question. The canInput flag, shared by onResume, onClick and
 * checkAnswer, decides when taps are ignored.
 */
package com.ralbetec.jalnoren.verify.activity.multi.inland;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.ViewModelActivity;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyViewModel;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.analytics.VerifyShaJiaManager;
import com.ralbetec.jalnoren.verify.base.config.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;
import com.ralbetec.jalnoren.verify.bean.TitleInfo;
import com.ralbetec.jalnoren.verify.utils.BackgroundHelper;
import com.ralbetec.jalnoren.verify.utils.ActivityStackManager;
import com.ralbetec.jalnoren.verify.utils.OrientationUtils;

/**
 * Every outcome path calls setResult and also ResultManager.onResult with the same code, so
 * callers relying on either channel get 1, 0 or -1.
 */
public class InLandMultiVerifyActivity extends ViewModelActivity<MultiVerifyViewModel> implements View.OnClickListener {
    public static final String TAG = InLandMultiVerifyActivity.class.getSimpleName();

    public View rootView;
    public RelativeLayout contentLayout;
    public View closeButton;

    public AutoStrokeTextView titleView;
    public ImageView multiImage;
    public ImageView questionNumber1;
    public ImageView questionNumber2;
    public ImageView userResult1;
    public ImageView userResult2;

    public View number1Layout;
    public View number2Layout;
    public View number3Layout;
    public View number4Layout;
    public View number5Layout;
    public View number6Layout;
    public View number7Layout;
    public View number8Layout;
    public View number9Layout;
    public View number0Layout;

    /**
     * Number typed so far, built one decimal digit per tap; it is set back to 0 only when a wrong
     * answer leads to a new question.
     */
    public int inputValue;
    /**
     * 判断验证信息(用户如果在答题时不能进行重复且多次的点击)
     */
    public boolean canInput = true;

    public String title;
    /**
     * 验证类型
     */
    public int verifyType;
    /**
     * 请求码
     */
    public int requestCode;
    /**
     * 是否请求语音
     */
    public boolean requestVoice;
    /**
     * 选择标题类型
     */
    public int titleKind;

    /**
     * Counts answers judged by checkAnswer; it is never reset while the activity lives, so wrong
     * answers add up across refreshed questions.
     */
    public int errorCount = 0;

    /**
     * Passed to every VerifyShaJiaManager call; getStringExtra gives null when the extra is
     * absent, which replaces this empty default.
     */
    public String place = "";

    /**
     * Created when the activity is constructed, so checkAnswer's delayed task runs on that
     * thread's looper.
     */
    public Handler handler = new Handler();


    @Override
    public int getLayoutId() {
        // The landscape and portrait layouts must both define every id looked up in initViews, or
        // findViewById returns null and the setup calls there throw.
        if (OrientationUtils.get().isLandscape(this)) {
            return R.layout.verify_activity_multi_spe;
        } else {
            return R.layout.verify_activity_multi_spe_portrait;
        }
    }

    /**
     * Defaults when an extra is missing: VERIFY_TYPE 1, TITLE_KIND 0, REQUEST_CODE 272,
     * REQUEST_VOICE true; TITLE and PLACE become null.
     */
    @Override
    public void readIntentExtras() {
        super.readIntentExtras();
        title = getIntent().getStringExtra("TITLE");
        verifyType = getIntent().getIntExtra("VERIFY_TYPE", 1);
        titleKind = getIntent().getIntExtra("TITLE_KIND", 0);
        requestCode = getIntent().getIntExtra("REQUEST_CODE", 272);
        requestVoice = getIntent().getBooleanExtra("REQUEST_VOICE", true);
        place = getIntent().getStringExtra("PLACE");
    }

    @Override
    public void initState() {
        // Copies the intent values into the view model before the show is recorded, so later
        // question and title data can depend on them.
        viewModel.setVerifyType(verifyType);
        viewModel.setRequestVoice(requestVoice);
        viewModel.setTitleKind(titleKind);
        Analytics.get().onVerifyShow(verifyType, requestCode, titleKind);
        VerifyShaJiaManager.get().recordShow(place);
    }

    @Override
    public void observeData() {
        super.observeData();
        try {
            // Each new question pair indexes the digit image table directly, so both numbers must
            // be valid indexes into getNumberImages; the previous answer images are hidden for the
            // new question.
            viewModel.getQuestionNumbers().observe(this, new Observer<int[]>() {
                @Override
                public void onChanged(int[] array) {
                    questionNumber1.setImageResource(viewModel.getNumberImages()[array[0]]);
                    questionNumber2.setImageResource(viewModel.getNumberImages()[array[1]]);
                    hideResultImages();
                }
            });
            // Any exception thrown while registering these observers is caught and printed, so the
            // screen stays open without them.
            viewModel.getTitleInfo().observe(this, this::updateTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every close path in this class goes through finish, so ActivityStackManager is told about
     * each exit before the activity finishes.
     */
    @Override
    public void finish() {
        ActivityStackManager.get().onVerifyFinish();
        super.finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        closeButton = findViewById(R.id.close);
        questionNumber1 = findViewById(R.id.question_number1);
        questionNumber2 = findViewById(R.id.question_number2);

        userResult1 = findViewById(R.id.user_result1);
        userResult2 = findViewById(R.id.user_result2);
        number0Layout = findViewById(R.id.number0_layout);
        number1Layout = findViewById(R.id.number1_layout);
        number2Layout = findViewById(R.id.number2_layout);
        number3Layout = findViewById(R.id.number3_layout);
        number4Layout = findViewById(R.id.number4_layout);
        number5Layout = findViewById(R.id.number5_layout);
        number6Layout = findViewById(R.id.number6_layout);
        number7Layout = findViewById(R.id.number7_layout);
        number8Layout = findViewById(R.id.number8_layout);
        number9Layout = findViewById(R.id.number9_layout);
        number0Layout = findViewById(R.id.number0_layout);
        rootView = findViewById(R.id.root);
        contentLayout = findViewById(R.id.rlContent);
        multiImage = findViewById(R.id.ivMulti);

        questionNumber1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        questionNumber2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_question));
        multiImage.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.verify_multi));

        titleView = findViewById(R.id.title);
        titleView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.verify_title));

        number1Layout.setOnClickListener(this);
        number2Layout.setOnClickListener(this);
        number3Layout.setOnClickListener(this);
        number4Layout.setOnClickListener(this);
        number5Layout.setOnClickListener(this);
        number6Layout.setOnClickListener(this);
        number7Layout.setOnClickListener(this);
        number8Layout.setOnClickListener(this);
        number9Layout.setOnClickListener(this);
        number0Layout.setOnClickListener(this);


        // A tap on the root view outside the content counts as a cancel and is handled in onClick.
        rootView.setOnClickListener(this);

        // The empty listener makes the content area clickable, so taps inside it are consumed
        // there and do not fall through to the root view's cancel.
        contentLayout.setOnClickListener(v -> {
        });

        // Cancels with -1 just as the back key and root tap do, and also records the click with
        // the place.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultManager.get().onResult(requestCode, -1, null);
                Analytics.get().cancel(verifyType, requestCode, titleKind);
                setResult(-1);
                VerifyShaJiaManager.get().recordClick("\u5173\u95ed\u5f39\u7a97", place);
                finish();
            }
        });

        // The title keeps its layout background when no title background is supplied.
        Drawable bitmapDrawable = BackgroundHelper.getTitleBackground();
        if (bitmapDrawable != null) {
            titleView.setBackground(bitmapDrawable);
        }
    }

    /**
     * Title priority: a non-empty VerifyConfig title is shown once and then cleared, so the next
     * update skips it; next comes the intent title; only then is titleInfo used, chosen by
     * titleKind.
     */
    private void updateTitle(TitleInfo titleInfo) {
        if (!TextUtils.isEmpty(VerifyConfig.get().getTitle())) {
            titleView.setText(VerifyConfig.get().getTitle());
            VerifyConfig.get().setTitle("");
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            return;
        }
        if (titleInfo == null) return;
        // Kinds 1 and 2 show the title at its current size, kind 7 shows the pay banner text, and
        // any other kind shows the title at size 44.
        switch (this.titleKind) {
            case 1:
            case 2:
                setTitle2(titleInfo);
                break;
            case 7:
                showPayBanner();
                break;
            default:
                setLargeTitle(titleInfo);
        }
    }

    private void shrinkTitle(TitleInfo titleInfo) {
        if (titleView.getLineCount() >= 2) {
            titleView.setTextUnitSize(36);
            if (titleInfo != null) {
                titleView.setText(titleInfo.getShortTitle());
            }
        }
    }

    private void setLargeTitle(TitleInfo titleInfo) {
        titleView.setTextUnitSize(44);
        titleView.setText(titleInfo.getTitle());
        refreshTitleInfo(titleInfo);
    }

    private void setTitle2(TitleInfo titleInfo) {
        titleView.setText(titleInfo.getTitle());
        refreshTitleInfo(titleInfo);
    }

    /**
     * The fallback string is stored in title, so later title updates show it through the
     * intent-title branch of updateTitle; the size is set to 44 only when that fallback is used.
     */
    private void showPayBanner() {
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_title_pay_banner);
            titleView.setTextUnitSize(44);
        }
        titleView.setText(title);
        refreshTitleInfo(null);
    }

    private void setBannerTitle(TextView bannerTitleView) {
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.verify_pay_banner_title);
        }
        bannerTitleView.setVisibility(View.VISIBLE);
        bannerTitleView.setText(title);
    }

    private void refreshTitleInfo(TitleInfo titleInfo) {
    }

    /**
     * Keys are appended left to right; for example, with a question 7 × 8 = 56, tapping 5 gives 5
     * and tapping 6 gives 56.
     */
    private void inputDigit(int digit) {

        inputValue = inputValue * 10 + digit;
        // Values from 91 up return here, before anything is drawn or checked.
        if (inputValue > 10 * 9) {
            //非法的点击,超出赛格答案范围就不能继续答题了
            return;
        }
        // Splits the entry into tens and units; for 56 that is 5 and 6, and for a single tap of 5
        // it is 0 and 5.
        int firstInput = inputValue / 10;
        int secondInput = inputValue % 10;


        ImageView firstResult = userResult1;
        int[] resultArray = viewModel.getNumberImages();
        // With no tens digit the first image is hidden, so a one-digit entry shows only the units
        // image.
        if (firstInput != 0) {
            firstResult.setImageResource(resultArray[firstInput]);
            firstResult.setVisibility(View.VISIBLE);
        } else {
            firstResult.setImageResource(resultArray[0]);
            firstResult.setVisibility(View.GONE);
        }

        ImageView secondResult = userResult2;
        secondResult.setImageResource(viewModel.getNumberImages()[secondInput]);
        secondResult.setVisibility(View.VISIBLE);


        // Without a current question pair the digits are still drawn but nothing is coloured or
        // checked.
        int[] randomNumber = viewModel.getQuestionNumbers().getValue();
        if (randomNumber == null) {
            return;
        }

        int number1 = randomNumber[0];
        int number2 = randomNumber[1];
        int answerValue = number1 * number2;

        int answerFirstCharNumber = answerValue / 10;
        int answerSecondCharNumber = answerValue % 10;


        // Two digits are coloured as a whole by comparing with the full product. A single digit is
        // compared with the product's tens digit; for 7 × 8 = 56, a first tap of 5 matches and
        // keeps the question colour.
        if (firstInput != 0) {
            firstResult.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    answerValue == inputValue ? R.color.verify_question : R.color.verify_result));
            secondResult.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    answerValue == inputValue ? R.color.verify_question : R.color.verify_result));
        } else {
            secondResult.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                    secondInput == answerFirstCharNumber ? R.color.verify_question : R.color.verify_result));
        }
        //输入两位数字后，或首位数字与答案十位不符时进行校验
        if (inputValue >= 10 || secondInput != answerFirstCharNumber) {
            // A one-digit answer is checked at once: for 2 × 3 = 6 the tens digit is 0, so a tap
            // of 6 differs and goes to checkAnswer(6). For 7 × 8, tapping 5 waits for a second
            // digit, while tapping 4 is checked immediately.
            checkAnswer(inputValue);
        }
    }

    /**
     * The parameter hides the field of the same name, so the reset below writes the field through
     * InLandMultiVerifyActivity.this.
     */
    private void checkAnswer(final int inputValue) {
        // While true, onClick ignores every tap, so no digit can be added during the 300 ms before
        // the answer is judged.
        canInput = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewModel == null || viewModel.getQuestionNumbers() == null) {
                    return;
                }
                int[] randomNumber = viewModel.getQuestionNumbers().getValue();
                if (randomNumber == null) {
                    return;
                }
                // Counted before the comparison, so a correct answer also adds one, but that
                // branch finishes right away.
                errorCount++;
                int answer = randomNumber[0] * randomNumber[1];
                if (answer == inputValue) {
                    Analytics.get().onVerifySuccess(verifyType, requestCode, titleKind);
                    // setResult is called before finish so the activity result carries the success
                    // code; ResultManager is told after finish.
                    setResult(1);
                    VerifyConfig.get().setLastUnLockTime(System.currentTimeMillis());
                    if (requestCode == 276) {
                        Analytics.get().trafficVerifySuccess();
                    }
                    VerifyShaJiaManager.get().recordClick("\u9a8c\u8bc1\u6210\u529f", place);
                    finish();
                    ResultManager.get().onResult(requestCode, 1, null);
                } else {
                    userResult1.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                            R.color.verify_result));
                    userResult2.setColorFilter(ContextCompat.getColor(getApplicationContext(),
                            R.color.verify_result));
                    ToastUtils.showShort(getApplicationContext(), R.string.verify_google_check_failed);
                    Analytics.get().onClickError(verifyType, requestCode, titleKind);
                    // Once the count reaches the configured maximum, VerifyConfig.ipcLock is
                    // called and the screen closes with result 0 instead of showing a new
                    // question.
                    if (errorCount >= VerifyConfig.get().getMaxErrorTime()) {
                        ToastUtils.showLong(getApplicationContext(), getString(R.string.verify_fail_lock_tip));
                        Analytics.get().onLock(verifyType, requestCode, titleKind);
                        VerifyConfig.ipcLock();
                        VerifyShaJiaManager.get().recordClick("\u9a8c\u8bc1\u5931\u8d25", place);
                        setResult(0);
                        finish();
                        ResultManager.get().onResult(requestCode, 0, null);
                    } else {
                        if (viewModel != null) {
                            // Clears the entry so the next tap starts a new number for the
                            // refreshed question.
                            InLandMultiVerifyActivity.this.inputValue = 0;
                            viewModel.refreshQuestion();
                        }
                    }
                }
                // Re-enables taps after either outcome; on the closing paths the activity is
                // already finishing.
                canInput = false;

            }
        }, 300);
    }

    /**
     * Called for each new question, so leftover digits from the last attempt are hidden.
     */
    private void hideResultImages() {
        userResult1.setVisibility(View.GONE);
        userResult2.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same result and analytics as the close button, but without the VerifyShaJiaManager click
     * record.
     */
    @Override
    public void onBackPressed() {
        ResultManager.get().onResult(requestCode, -1, null);
        Analytics.get().cancel(verifyType, requestCode, titleKind);
        setResult(-1);
        finish();
    }

    @Override
    public void onClick(View v) {
        // canInput starts true, so taps are ignored until onResume's delayed task clears it, and
        // again while checkAnswer waits.
        if (canInput) {
            return;
        }
        if (v == number1Layout) {
            inputDigit(1);
        } else if (v == number2Layout) {
            inputDigit(2);
        } else if (v == number3Layout) {
            inputDigit(3);
        } else if (v == number4Layout) {
            inputDigit(4);
        } else if (v == number5Layout) {
            inputDigit(5);
        } else if (v == number6Layout) {
            inputDigit(6);
        } else if (v == number7Layout) {
            inputDigit(7);
        } else if (v == number8Layout) {
            inputDigit(8);
        } else if (v == number9Layout) {
            inputDigit(9);
        } else if (v == number0Layout) {
            inputDigit(0);
        } else if (v == rootView) {
            ResultManager.get().onResult(requestCode, -1, null);
            Analytics.get().cancel(verifyType, requestCode, titleKind);
            setResult(-1);
            VerifyShaJiaManager.get().recordClick("\u5173\u95ed\u5f39\u7a97", place);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taps are accepted only 500 ms after each resume, since canInput starts true and this
        // task is what clears it.
        HandlerUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                InLandMultiVerifyActivity.this.canInput = false;
            }
        }, 500);
        Analytics.get().viewActivating("\u9a8c\u8bc1\u6846");
    }

}
