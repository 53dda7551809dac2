/*
 * Stand-in for the kotlin-android-extensions synthetic views of layout ds_layout_field (the plug-in is gone
 * in Kotlin 2): each id looked up with findViewById.
 */
package kotlinx.android.synthetic.main.ds_layout_field.view

import com.ralbetec.jalnoren.ds.R

val android.view.View.tilView: com.google.android.material.textfield.TextInputLayout get() = findViewById(R.id.tilView)
val android.view.View.tieView: com.google.android.material.textfield.TextInputEditText get() = findViewById(R.id.tieView)
val android.view.View.ivClose: android.widget.ImageView get() = findViewById(R.id.ivClose)
