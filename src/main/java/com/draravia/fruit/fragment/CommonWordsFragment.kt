/*
 * Shows the user's common chat sentences in a RecyclerView and lets the host react to a tapped
 * sentence through SentenceListener. The sentences are fetched from the server through GameApi.
 * init wires the add button, the adapter and the click handlers, then triggers the first load.
 * Deleting goes from a confirm dialog to deleteSentence, then removes the item locally. An
 * EventBus event sent after a sentence is added causes a fresh fetch, so registering in init is
 * paired with unregistering in onDestroy.
 */
package com.draravia.fruit.fragment

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.HttpUtils
import app.toast.ToastUtils
import app.ui.dialog.DeleteDialog
import com.aries.ui.view.radius.RadiusTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draravia.commlib.base.BaseFragment
import com.draravia.cute.chat.AddCommonSentencesAct
import com.draravia.fruit.bean.CommonWordsBean
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus
import com.draravia.ydd.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommonWordsFragment : BaseFragment() {



    private lateinit var recyclerView: RecyclerView





    /**
     * Holds the list on screen; loadCommonWords replaces its data and deleteSentence removes from
     * it, so it must be built in init before either runs.
     */
    private lateinit var mAdapter: BaseQuickAdapter<CommonWordsBean.Item, BaseViewHolder>
    /**
     * Set by the host through setListener; while it is null, taps on a sentence do nothing.
     */
    private var listener: SentenceListener? = null

    interface SentenceListener {
        fun onSentenceSelected(sentence: String)
    }



    override fun init() {
        // The isRegistered check stops a repeated init on the same instance from registering
        // twice, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(this)

        findView<RadiusTextView>(R.id.commonwords_add).setOnClickListener{
            activity?.let {
                val intent = Intent()
                intent.setClass(it, AddCommonSentencesAct::class.java)
                startActivity(intent)
            }
        }

        recyclerView = findView(R.id.commonwords_recyclerview)

        mAdapter = object : BaseQuickAdapter<CommonWordsBean.Item, BaseViewHolder>(R.layout.commonwords_item) {
            override fun convert(helper: BaseViewHolder?, item: CommonWordsBean.Item?) {
                helper?.setText(R.id.commonwords_item_txt, item?.sentence)
                // The delete control's visibility depends on whether is_sys equals 0; its click
                // target below is attached either way.
                helper?.setGone(R.id.commonwords_item_del,item?.is_sys == 0)



                // Registers the delete view as a child click target, so taps on it reach
                // setOnItemChildClickListener instead of the row click.
                helper?.addOnClickListener(R.id.commonwords_item_del)
            }
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.commonwords_item_del){
                activity?.let { act ->
                    DeleteDialog.show(act,object : DeleteDialog.ConfirmListener {
                        override fun onConfirm() {
                            // The item is read at the position captured at tap time, and only once
                            // the user confirms in the dialog.
                            val item = adapter.data.get(position) as CommonWordsBean.Item
                            deleteSentence(item)
                        }

                    })
                }
            }
        }

        // A plain row tap hands that row's sentence text to the listener.
        mAdapter.setOnItemClickListener { _, _, position ->
            listener?.onSentenceSelected(mAdapter.data.get(position).sentence)
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        loadCommonWords()
    }

    override fun getLayoutId(): Int {
      return R.layout.fragmeng_commonwords
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 事件总线
     *
     * @param evenBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(evenBus: CommonObjectEvenBus) {
        try {
            // Any add-sentence event triggers a full reload. The map must be non-null and hold a
            // String under "sentence"; otherwise the early return or the failed cast skips the
            // reload, and the exception is only printed.
            if (evenBus.evenBusEnum == CommonEvenBusEnum.Common_Chat_AddSentences) {
                val event = evenBus.map ?: return
                val sentence = event.get("sentence") as String
                loadCommonWords()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun setListener(listener: SentenceListener) {
        this.listener = listener
    }

    private fun loadCommonWords() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The call suspends inside a main-dispatcher coroutine, so the adapter update
                // after it runs on the UI thread.
                val apiResponse = apiService.getCommonSentences()
                if (apiResponse.isSuccess()) {
                    // setNewData replaces the whole list rather than appending to it.
                    mAdapter.setNewData((apiResponse.res as CommonWordsBean).list)
                } else {
                    ToastUtils.showShort(apiResponse.msg)
                }
            } catch (e: Throwable) {
                // Any thrown error ends here with a generic toast, including a failed cast of res.
                ToastUtils.showShort("请求失败")
            }
        }
    }

    /**
     * Created on first use by either request, built with a Gson service against AppConfig.URL.
     */
    private val apiService: GameApi by lazy {
        HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL)
    }

    private fun deleteSentence(item: CommonWordsBean.Item) {
        val params = HashMap<String,Any?>()

        // The request carries only the sentence id, sent as JSON built by
        // HttpUtils.requestJsonMap.
        params["id"] = item.id
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val apiResponse = apiService.deleteCommonSentence(HttpUtils.requestJsonMap(params))
                if (apiResponse.isSuccess()) {
                    // On success the item is removed locally and the list is redrawn without
                    // refetching.
                    mAdapter.data.remove(item)
                    mAdapter.notifyDataSetChanged()

                } else {
                    ToastUtils.showShort(apiResponse.msg)
                }
            } catch (e: Throwable) {
                ToastUtils.showShort("请求失败")
            }
        }
    }

}
