/*
 * Touch listener for the refuse button, with the same inherited scale-and-sound feedback.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

class ScaleRefuseTouchListener : BBAnimatorUtil.OnScaleAndSoundTouchListener()
