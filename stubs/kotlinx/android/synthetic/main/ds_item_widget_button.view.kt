/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_item_widget_button (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_item_widget_button.view

import com.ralbetec.jalnoren.ds.R

val android.view.View.tvName: android.widget.TextView get() = findViewById(R.id.tvName)
val android.view.View.tvDes: android.widget.TextView get() = findViewById(R.id.tvDes)
