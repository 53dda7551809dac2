/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_adapter_widget_pair (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_adapter_widget_pair.view

import com.ralbetec.jalnoren.ds.R

val android.view.View.tvItemName: android.widget.TextView get() = findViewById(R.id.tvItemName)
val android.view.View.tvItemDes: android.widget.TextView get() = findViewById(R.id.tvItemDes)
val android.view.View.viewInterval: android.view.View get() = findViewById(R.id.viewInterval)
