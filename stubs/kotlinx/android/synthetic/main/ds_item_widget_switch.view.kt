/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_item_widget_switch (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_item_widget_switch.view

import com.ralbetec.jalnoren.ds.R

val android.view.View.swi: android.widget.Switch get() = findViewById(R.id.swi)
val android.view.View.tvDescribe: android.widget.TextView get() = findViewById(R.id.tvDescribe)
val android.view.View.viewLine: android.view.View get() = findViewById(R.id.viewLine)
