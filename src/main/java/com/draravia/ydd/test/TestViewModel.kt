/*
 * Builds a one-key map into a request body, sends it through ServiceCaller on the IO dispatcher
 * and parses the reply into TestBean. The bean is then published or turned into an error toast.
 * loadingState is raised before the call and lowered after parsing.
 */
package com.draravia.ydd.test

import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.dispatcher.CoroutinesDispatcherProvider
import app.network.requestApiResponse
import app.voice.service.ServiceCaller
import com.draravia.corelib.BaseViewModel
import kotlinx.coroutines.withContext

class TestViewModel(val repository: ServiceCaller, val provider: CoroutinesDispatcherProvider) : BaseViewModel() {

    val displayText = ObservableField<String>("")

    val inputText = ObservableField<String>("")

    val result = MutableLiveData<TestBean>()

    /**
     * Ignores its argument and copies the current inputText value into displayText.
     */
    val inputCallback: (String) -> Unit = {
        displayText.set(inputText.get())
    }
    fun loadData() {
        launchOnUITryCatchDefault {
            val map=HashMap<String,String>()
            map["storeId"]=""
            loadingState.value = LoadingState(true)

            // Only the network call runs on the io dispatcher. Everything after it resumes in the
            // launching coroutine, where the LiveData values are set.
            val data = withContext(provider.io) {
                repository.sendBody(toJsonBody(map))
            }

            //使用 requestApiResponse 可以拿到bean对象
            val testBean = requestApiResponse(TestBean::class.java,data)
            // If sending or parsing throws, this line is skipped and loadingState stays true.
            loadingState.value = LoadingState(false)
             // Only status "ok" publishes to result. Any other status is logged and shown as an
             // error toast.
             if (testBean.status=="ok"){
                 Log.v("result","result ok= "+testBean.msg)
                 result.value = testBean
             }else{
                 Log.v("result","result fail= "+testBean.msg)
                 toastMessage.value="error"
             }
            }
        }
    }
