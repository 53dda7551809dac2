/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_adapter_page_widget_group (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_adapter_page_widget_group.view

import com.ralbetec.jalnoren.ds.R

val android.view.View.cardView: androidx.cardview.widget.CardView get() = findViewById(R.id.cardView)
val android.view.View.tvName: android.widget.TextView get() = findViewById(R.id.tvName)
val android.view.View.tvDes: android.widget.TextView get() = findViewById(R.id.tvDes)
val android.view.View.rvContent: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rvContent)
val android.view.View.llExpand: android.widget.LinearLayout get() = findViewById(R.id.llExpand)
