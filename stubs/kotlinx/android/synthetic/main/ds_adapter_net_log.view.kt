/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_adapter_net_log (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_adapter_net_log.view

import com.ralbetec.jalnoren.ds.R

val android.view.View.tvMsg: android.widget.TextView get() = findViewById(R.id.tvMsg)
val android.view.View.rvTag: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvTag)
