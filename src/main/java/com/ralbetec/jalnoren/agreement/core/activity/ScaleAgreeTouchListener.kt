/*
 * Touch listener for the agree button, inheriting the shared scale-and-sound feedback.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

class ScaleAgreeTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
