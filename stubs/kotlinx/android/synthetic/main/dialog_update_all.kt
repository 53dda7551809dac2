/**
 * Stand-in for Kotlin Android Extensions' synthetic views of layout dialog_update_all (the plugin is gone in
 * Kotlin 2): each property finds its view in the dialog by id.
 */
package kotlinx.android.synthetic.main.dialog_update_all

import android.app.Dialog
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.R

val Dialog.lay_dialog: LinearLayout get() = findViewById(R.id.lay_dialog)
val Dialog.tv_tipInfo: TextView get() = findViewById(R.id.tv_tipInfo)
val Dialog.rv_update: GridView get() = findViewById(R.id.rv_update)
val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
