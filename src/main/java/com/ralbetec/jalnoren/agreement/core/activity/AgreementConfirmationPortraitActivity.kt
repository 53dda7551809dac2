package com.ralbetec.jalnoren.agreement.core.activity

/**
 * 竖屏的 AgreementConfirmationActivity（manifest 中为竖屏）
 */
class AgreementConfirmationPortraitActivity : AgreementConfirmationActivity()
