/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_fragment_log (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_fragment_log

import com.ralbetec.jalnoren.ds.R

val androidx.fragment.app.Fragment.ibSearch: android.widget.ImageButton get() = requireView().findViewById(R.id.ibSearch)
val androidx.fragment.app.Fragment.rlSearch: android.widget.RelativeLayout get() = requireView().findViewById(R.id.rlSearch)
val androidx.fragment.app.Fragment.etSearch: android.widget.EditText get() = requireView().findViewById(R.id.etSearch)
val androidx.fragment.app.Fragment.rvContent: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvContent)
val androidx.fragment.app.Fragment.rvMenu: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvMenu)
val androidx.fragment.app.Fragment.rvLabel: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rvLabel)
