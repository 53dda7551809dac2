/*
 * Stand-in for activity-ktx's viewModels() (activity-ktx is not served): the activity's
 * ViewModel through the real ViewModelProvider and the activity's default factory.
 */
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy { ViewModelProvider(this).get(VM::class.java) }
