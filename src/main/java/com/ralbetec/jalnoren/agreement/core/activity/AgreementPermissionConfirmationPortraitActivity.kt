package com.ralbetec.jalnoren.agreement.core.activity

/**
 * 竖屏的 AgreementPermissionConfirmationActivity（manifest 中为竖屏）
 */
class AgreementPermissionConfirmationPortraitActivity : AgreementPermissionConfirmationActivity()
