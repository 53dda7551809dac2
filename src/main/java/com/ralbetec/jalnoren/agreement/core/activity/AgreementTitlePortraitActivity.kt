package com.ralbetec.jalnoren.agreement.core.activity

/**
 * 竖屏的 AgreementTitleActivity（manifest 中为竖屏）
 */
class AgreementTitlePortraitActivity : AgreementTitleActivity()
