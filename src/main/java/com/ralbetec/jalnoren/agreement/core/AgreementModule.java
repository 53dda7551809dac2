/*
 * Wraps a given IAgreement as a BBModule so the module registry can hand it out. The version is
 * read from the generated BuildConfig. It declares no dependencies, and release has nothing to
 * free.
 */
package com.ralbetec.jalnoren.agreement.core;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

class AgreementModule extends BBModule<IAgreement> {
    private final IAgreement mAgreementImpl;

    public AgreementModule(IAgreement agreementImpl) {
        mAgreementImpl = agreementImpl;
    }

    @Override
    protected IAgreement getModuleImpl() {
        return mAgreementImpl;
    }



    @Override
    public String getModuleName() {
        return "协议管理组件";
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }



    @Override
    public String desc() {
        return "协议管理组件";
    }



    @Override
    public String[] listDependencies() {
        // An empty array, not null, means the module has no dependencies.
        return new String[0];
    }

    @Override
    public void release() {

    }

}
