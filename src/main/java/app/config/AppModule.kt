/*
 * Declares Koin dependency definitions: view-model factories and data-layer singletons, with each
 * get() resolving a constructor argument by type from the registered definitions when an instance
 * is first requested.
 */
package app.config

import app.config2.AppConfig
import app.config2.GameApi
import app.dispatcher.CoroutinesDispatcherProvider
import app.net2.HttpClientConfig
import app.network2.NetworkClient
import app.voice.service.ServiceCaller
import com.draravia.fruit.viewmodel.MineViewModel
import com.draravia.fruit.viewmodel.LantaRenViewModel
import com.draravia.ydd.test.TestViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    // viewModel definitions are scoped to their view-model owner, unlike the single definitions
    // below.
    viewModel { TestViewModel(get(),get()) }
    viewModel { MineViewModel(get(),get()) }
    viewModel { LantaRenViewModel() }
}
val dataModule = module {
    // Built once, lazily, on first injection, then shared.
    single { HttpClientConfig.createService(GameApi::class.java,AppConfig.URL) }
    single { CoroutinesDispatcherProvider() }
    single { ServiceCaller(get()) }
    single { NetworkClient(get()) }
}
/**
 * Grouped so both modules can be loaded in one call.
 */
val modules = listOf(viewModelModule, dataModule)
