/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_adapter_dialog (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_adapter_dialog.view

import com.ralbetec.jalnoren.ds.R

val android.view.View.tvName: android.widget.TextView get() = findViewById(R.id.tvName)
