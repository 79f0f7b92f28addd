// Stand-in for Koin's old view-model extensions (org.koin.android.viewmodel.ext.android, only in
// koin-android-viewmodel, which clashes with AndroidX here): each delegates to the served
// koin-androidx-viewmodel 2.2.3 extensions in org.koin.androidx.viewmodel.ext.android.
package org.koin.android.viewmodel.ext.android

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinGetViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel as koinSharedViewModel

inline fun <reified T : ViewModel> ComponentActivity.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = koinGetViewModel(qualifier, parameters = parameters)

fun <T : ViewModel> ComponentActivity.getViewModel(
    clazz: KClass<T>,
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): T = koinGetViewModel(qualifier, clazz = clazz, parameters = parameters)

inline fun <reified T : ViewModel> Fragment.sharedViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = koinSharedViewModel(qualifier, parameters = parameters)
