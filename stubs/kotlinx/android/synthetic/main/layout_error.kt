/**
 * Stand-in for Kotlin Android Extensions' synthetic views of layout layout_error (the plugin is gone in
 * Kotlin 2): each property finds its view in the view by id.
 */
package kotlinx.android.synthetic.main.layout_error.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.eshop.R

val View.retry: TextView get() = findViewById(R.id.retry)
val View.icon_state: ImageView get() = findViewById(R.id.icon_state)
val View.hint_text: TextView get() = findViewById(R.id.hint_text)
