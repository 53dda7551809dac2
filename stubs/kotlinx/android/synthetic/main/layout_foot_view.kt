/**
 * Stand-in for Kotlin Android Extensions' synthetic views of layout layout_foot_view (the plugin is gone in
 * Kotlin 2): each property finds its view in the view by id.
 */
package kotlinx.android.synthetic.main.layout_foot_view.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.jalnoren.eshop.R

val View.terms_of_service: TextView get() = findViewById(R.id.terms_of_service)
val View.user_feedback: TextView get() = findViewById(R.id.user_feedback)
val View.user_feedback_icon: ImageView get() = findViewById(R.id.user_feedback_icon)
