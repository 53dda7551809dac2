package com.ralbetec.jalnoren.pc.fragment.aboutus.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * 打开隐私政策与使用协议
 */
public class AgreementHelper {

    public static void openPrivacyPolicy(Activity activity) {
        AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).show(activity);
    }

    public static void openUserAgreement(Activity activity) {
        AgreementManager.get().showAgreement(AgreementManager.AgreementType.SERVICE).show(activity);
    }
}
