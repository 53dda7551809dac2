/*
 * Shows a blocking agreement-confirmation screen that the user must either accept or refuse.
 * start() serializes an AgreementInfoBean to JSON under the "data" extra and picks the portrait
 * subclass or this class. onCreate parses that JSON back into mInfoBean, which initTexts,
 * initButtons, onActivityResult and openAgreementPage all read, so it must be assigned before any
 * of them run. Both buttons record the agreed flag in AgreementSettings and set the activity
 * result before closing. Each link in the text opens its agreement page through
 * AgreementController, using a fresh bean built from the page's asset path.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfoBean
import com.ralbetec.jalnoren.agreement.core.common.AgreementCommon
import com.ralbetec.jalnoren.agreement.core.common.AgreementController
import com.ralbetec.jalnoren.agreement.core.common.AgreementFileCache
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings
import com.ralbetec.jalnoren.agreement.core.common.AgreementUrlConfig
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import com.ralbetec.jalnoren.baseservice.template.BaseActivity

open class AgreementConfirmationActivity : BaseActivity() {
    companion object {
        /**
         * The bean travels as JSON because the intent only carries a string; a request code of 0
         * means a plain start with no result expected.
         */
        fun start(activity: Activity, bean: AgreementInfoBean) {
            val dataJson = Gson().toJson(bean)
            val intent: Intent
            // An orientation of 1 opens the portrait subclass; any other value opens this class.
            intent = if (bean.orientation() == 1) {
                Intent(activity, AgreementConfirmationPortraitActivity::class.java)
            } else {
                Intent(activity, AgreementConfirmationActivity::class.java)
            }
            intent.putExtra("data", dataJson)
            if (bean.requestCode() != 0) {
                activity.startActivityForResult(intent, bean.requestCode())
            } else {
                activity.startActivity(intent)
            }
            // Zero transitions turn off the open animation, matching the override in finish().
            activity.overridePendingTransition(0,0)
        }
    }

    private lateinit var mInfoBean: AgreementInfoBean
    private val linkColor = Color.parseColor("#FF1FA2E0")
    private val underlineColor = Color.parseColor("#B4E6FE")

    override fun finish() {
        super.finish()
        this.overridePendingTransition(0,0)
    }

    /**
     * Back is ignored, so the screen only closes through its buttons, through onActivityResult, or
     * when the extra is missing.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        //屏蔽back
    }


    /**
     * Any result that comes back with the bean's own request code closes this screen as well,
     * whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mInfoBean.requestCode()) {
            this.finish()
        }
    }

    /**
     * Fills the title and the two description blocks; the description blocks contain clickable
     * agreement names.
     */
    private fun initTexts() {
        val context = BBHelper.getAppContext()
        val resources = context.resources
        val appName = AgreementSettings.appName()

        var title = resources.getString(R.string.agreement_outline_title)
        val appNameTv = findViewById<TextView>(R.id.tv_app_name)
        // Only one of the two layouts has tv_app_name; when it exists the name is shown there and
        // the title's placeholder gets an empty string instead.
        if (appNameTv != null) {
            title = String.format(title, "")
            appNameTv.text = appName
        } else {
            title = String.format(title, appName)
        }
        findViewById<TextView>(R.id.tv_title).text = title
        var des = resources.getString(R.string.agreement_outline_des_0)

        val currCompany: String
        val timeEnabled: String
        // A company type of "xhsb" selects one company name and label pair; any other value
        // selects the other pair.
        if ("xhsb" == AgreementSettings.companyType()) {
            currCompany = resources.getString(R.string.agreement_outline_company_xhsb)
            timeEnabled = resources.getString(R.string.agreement_outline_xhsb)
        } else {
            currCompany = resources.getString(R.string.agreement_outline_company_bbbs)
            timeEnabled = resources.getString(R.string.agreement_outline_bbbs)
        }

        des = String.format(des, appName, appName, currCompany)
        findViewById<TextView>(R.id.tv_des_0).text = des

        val tvDes1 = findViewById<TextView>(R.id.tv_des_1)

        val des1_0 = resources.getString(R.string.agreement_outline_des_1_0)
        val des1_1 = resources.getString(R.string.agreement_outline_des_1_1)
        val des1_2 = resources.getString(R.string.agreement_outline_des_1_2)
        val privacyLongName = resources.getString(R.string.agreement_dialog_private_agreement)
        // The same timeEnabled text fills the placeholder in all three link labels.
        val privacyAgreementName= privacyLongName.format(timeEnabled)
        val userAgreementLongName = resources.getString(R.string.agreement_dialog_user_agreement)
        val userAgreementName = userAgreementLongName.format(timeEnabled)
        val childAgreementLongName = resources.getString(R.string.agreement_dialog_child_agreement)
        val childAgreementName = childAgreementLongName.format(timeEnabled)

        val spannableStringBuilder = SpannableStringBuilder(des1_0)
        // Wraps the whole text in a clickable span and a bold span before appending it. The
        // EXCLUSIVE flags stop text appended afterwards from picking up the link styling.
        fun appendClickableSpan(
            builder: SpannableStringBuilder,
            text: String,
            action: () -> Unit,
        ) {
            val span = SpannableStringBuilder(text)
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    action()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = linkColor
                    ds.isUnderlineText = true
                    // TextPaint.underlineColor only exists from API 29, so older devices keep the
                    // default underline colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ds.underlineColor = underlineColor
                    }
                }
            }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(span)
        }
        // The result reads des1_0, privacy, des1_1, user, des1_1, child, des1_2; des1_1 is reused
        // as the separator.
        appendClickableSpan(spannableStringBuilder, privacyAgreementName) { showPrivacyAgreement() }
        spannableStringBuilder.append(des1_1)
        appendClickableSpan(spannableStringBuilder, userAgreementName) { showUserAgreement() }
        spannableStringBuilder.append(des1_1)
        appendClickableSpan(spannableStringBuilder, childAgreementName) { showKidsStatement() }
        spannableStringBuilder.append(des1_2)

        tvDes1.text = spannableStringBuilder
        // Without LinkMovementMethod the ClickableSpans never receive taps; the transparent
        // highlight hides the tap background.
        tvDes1.movementMethod = LinkMovementMethod.getInstance()
        tvDes1.highlightColor = Color.TRANSPARENT

        val tvDes2 = findViewById<TextView>(R.id.tv_des_2)

        val des2_0 = resources.getString(R.string.agreement_outline_des_2_0)
        val des2_1 = resources.getString(R.string.agreement_outline_des_2_1)

        // Only the privacy agreement is linked in this second block.
        val spannableStringBuilder2 = SpannableStringBuilder(des2_0.format(timeEnabled))
        appendClickableSpan(spannableStringBuilder2, privacyAgreementName) { showPrivacyAgreement() }
        spannableStringBuilder2.append(des2_1)

        tvDes2.text = spannableStringBuilder2
        tvDes2.movementMethod = LinkMovementMethod.getInstance()
        tvDes2.highlightColor = Color.TRANSPARENT

    }

    /**
     * Sets up the refuse button, the agree button and the update tag from the bean's options.
     */
    private fun initButtons() {
        val btnUnRead = findViewById<TextView>(R.id.tv_have_un_read)
        btnUnRead.visibility = View.VISIBLE
        // When the bean supplies a non-empty refuse label it replaces the default string resource.
        if (!TextUtils.isEmpty(mInfoBean.refuseText())) {
            btnUnRead.text = mInfoBean.refuseText()
        } else {
            btnUnRead.setText(R.string.agreement_dialog_refuse_and_exit)
        }
        btnUnRead.setOnTouchListener(ScaleRefuseTouchListener())
        // Refusing stores agreed=false and closes at once with RESULT_CANCELED.
        btnUnRead.setOnClickListener {
            val settings = AgreementSettings
            settings.setAgreed(false)
            setResult(RESULT_CANCELED)
            finish()
        }
        val btnRead = findViewById<TextView>(R.id.tv_have_read)
        if (!TextUtils.isEmpty(mInfoBean.agreeText())) {
            btnRead.text = mInfoBean.agreeText()
        } else {
            btnRead.setText(R.string.agreement_dialog_agree_and_use)
        }
        btnRead.setOnTouchListener(ScaleAgreeTouchListener())
        // RESULT_OK is set before the animation starts so it is already in place when finish()
        // runs at the animation's end.
        btnRead.setOnClickListener { it ->
            setResult(RESULT_OK)
            val settings = AgreementSettings
            settings.setAgreed(true)
            // The stored entry under updateSpKey is removed only when a key is present. The same
            // key decides whether img_tag is shown below.
            if (!TextUtils.isEmpty(mInfoBean.updateSpKey())) {
                AgreementCommon.spUtil.remove(mInfoBean.updateSpKey()!!)
            }
            val animation =
                AnimationUtils.loadAnimation(this, R.anim.agreement_dialog_btn_scale_anim)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    finish()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            it.startAnimation(animation)
        }
        val updateTag = findViewById<ImageView>(R.id.img_tag)
        // The update tag is hidden when the bean has no update key.
        updateTag.visibility = if (TextUtils.isEmpty(mInfoBean.updateSpKey())) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default result is cancelled, so any close other than the agree path reports
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        val json = intent.getStringExtra("data")
        // A missing or empty extra closes the screen before any layout is set.
        if (TextUtils.isEmpty(json)) {
            finish()
            return
        }
        mInfoBean = Gson().fromJson(json, AgreementInfoBean::class.java)
        // An orientation of 2 uses the dialog layout; any other value, including 1 from the
        // portrait subclass, uses the _v layout.
        setContentView(if (mInfoBean.orientation() == 2) R.layout.agreement_activity_protocol_dialog else R.layout.agreement_activity_protocol_dialog_v)
        initTexts()
        initButtons()
    }

    private fun showPrivacyAgreement() {
        val path = "file:///android_asset/web/privacy_agreement.html"
        val url = AgreementUrlConfig.Urls.privacyUrl()
        openAgreementPage(path, url)
    }

    private fun showUserAgreement() {
        val path = "file:///android_asset/web/user_agreement.html"
        val url = AgreementUrlConfig.Urls.userAgreementUrl()
        openAgreementPage(path, url);
    }

    private fun showKidsStatement() {
        val path = "file:///android_asset/web/kids_statement.html"
        val url = AgreementUrlConfig.Urls.kidsStatementUrl()
        openAgreementPage(path, url);
    }

    /**
     * Builds a new bean for a titled page with the bundled asset path and lets AgreementController
     * fill its base fields. It is marked as an inner page, and its file path is set to whatever
     * AgreementFileCache.cachedPath returns for the remote url. The current bean's openByUrl flag
     * then decides whether that path is opened as a URL or the whole bean is passed to
     * openAgreement.
     */
    private fun openAgreementPage(path: String, url: String) {
        val builder = AgreementManager.Builder(0).asTitleView().setPath(path)
        //填充一下基础内容
        val controller = AgreementController
        controller.fillBuilder(this, builder)
        val newInfoBean = AgreementInfoBean(builder)
        newInfoBean.setInnerPage(true)
        val t = AgreementFileCache.cachedPath(url,newInfoBean)
        newInfoBean.setFilePath(t)
        if (mInfoBean.openByUrl()) {
            controller.openUrl(this, newInfoBean.filePath()!!)
        } else {
            controller.openAgreement(this, newInfoBean)
        }
    }
}
