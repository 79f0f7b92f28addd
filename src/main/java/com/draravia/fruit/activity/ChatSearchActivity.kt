/*
 * Searches the shared conversation list as the user types. The adapter, set to type 3, backs
 * conversation_list. Each text change filters ConversationRepository's current data source and
 * pushes the result into the adapter, and tapping a row opens a chat for that conversation.
 */
package com.draravia.fruit.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.account.ChatNavigator
import app.util.EmptyChecker
import com.draravia.commlib.base.BaseActivity
import com.draravia.ydd.R
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.restructure.conversation.ConversationRepository
import com.tencent.qcloud.tim.uikit.service.HttpService
import kotlinx.android.synthetic.main.act_chat_search.*

class ChatSearchActivity : BaseActivity() {

    // Single adapter instance shared by the list and the text watcher.
    private val adapter by lazy { ConversationListAdapter() }

    override fun init() {
        hideTitleBarView()
        configureAdapter()
        initList()
    }

    private val httpService: HttpService by lazy {
        ARouter.getInstance().build("/http/UikitHttp").navigation() as HttpService
    }

    private fun initList() {
        conversation_list.setAdapter(adapter)
        conversation_list.setOnItemClickListener(ItemClickListener)
    }

    private fun configureAdapter() {
        adapter.setType(3)
    }

    override fun setListeners() {
        llBack.setOnClickListener {
            finish()
        }
        etSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // A non-empty query keeps conversations whose id or title contains it as a
                // case-sensitive substring. For example, "ab" matches id "xab1" but not title
                // "AB". Clearing the box restores the full repository list.
                if(!EmptyChecker.isEmpty(etSearch.text.toString())){
                    val conversations =
                        ConversationRepository.getInstance().dataSource.filter {
                            it.id.contains(etSearch.text.toString()) || it.title.contains(
                                etSearch.text.toString()
                            )
                        }
                    adapter.setDataSource(conversations.map { it })
                }else{
                    adapter.setDataSource(
                        ConversationRepository.getInstance().dataSource
                    )
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun getLayoutId(): Int = R.layout.act_chat_search
    // A stateless object, so it holds no reference to the activity. It opens a chat for the tapped
    // conversation's id with an empty second argument.
    private object ItemClickListener : ConversationListLayout.OnItemClickListener {
        override fun onItemClick(view: View, conversationInfo: ConversationInfo) {
            ChatNavigator.startChat(conversationInfo.id, "")
        }
    }

}
