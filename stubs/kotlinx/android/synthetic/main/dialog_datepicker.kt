/**
 * Stand-in for Kotlin Android Extensions' synthetic views of layout dialog_datepicker (the plugin is gone in
 * Kotlin 2): each property finds its view in the dialog by id.
 */
package kotlinx.android.synthetic.main.dialog_datepicker

import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.parentcenter.widget.pickers.WheelListView
import com.jalnoren.plugin.parentcenter.R

val Dialog.dialog_lay: LinearLayout get() = findViewById(R.id.dialog_lay)
val Dialog.lay_wheellist: LinearLayout get() = findViewById(R.id.lay_wheellist)
val Dialog.year_view: WheelListView get() = findViewById(R.id.year_view)
val Dialog.month_view: WheelListView get() = findViewById(R.id.month_view)
val Dialog.day_view: WheelListView get() = findViewById(R.id.day_view)
val Dialog.tv_cancel: TextView get() = findViewById(R.id.tv_cancel)
val Dialog.tv_confirm: TextView get() = findViewById(R.id.tv_confirm)
