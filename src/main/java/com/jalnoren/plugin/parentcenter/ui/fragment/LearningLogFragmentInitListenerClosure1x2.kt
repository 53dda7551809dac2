/*
 * Shows a fresh LearningLogHelpDialog, built from the root's context, on every click; the clicked
 * view is ignored.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.parentcenter.dialog.LearningLogHelpDialog

internal class LearningLogFragmentInitListenerClosure1x2(private val root: ViewGroup) : View.OnClickListener {

    override fun onClick(v: View?) {
        LearningLogHelpDialog(root.context).show()
    }
}
