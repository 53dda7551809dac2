/**
 * Stand-in for Kotlin Android Extensions' synthetic views of layout dialog_newversion (the plugin is gone in
 * Kotlin 2): each property finds its view in the dialog by id.
 */
package kotlinx.android.synthetic.main.dialog_newversion

import android.app.Dialog
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R

val Dialog.lay: RelativeLayout get() = findViewById(R.id.lay)
val Dialog.tv_tipInfo: TextView get() = findViewById(R.id.tv_tipInfo)
val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
