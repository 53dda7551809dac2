/*
 * Declares a touch listener that adds nothing to BBAnimatorUtil.OnScaleAndSoundTouchListener.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import com.ralbetec.jalnoren.utils.BBAnimatorUtil

class ConfirmButtonTouchListener internal constructor() : BBAnimatorUtil.OnScaleAndSoundTouchListener()
