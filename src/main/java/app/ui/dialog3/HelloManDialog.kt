/*
 * Shows a list of users to greet with an editable greeting and a switch, then sends the greeting
 * to the users picked in the list. The layout is built lazily by viewBinding when onCreateView
 * first reads it, and that same step wires every control. Sending either posts straight away or
 * first saves changed settings and posts only after a successful save. A companion flag shared by
 * all instances stops show from opening a second copy.
 */
package app.ui.dialog3

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.widget.ListPopupWindow
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.draravia.fruit.bean.HelloUsersBean2
import com.draravia.fruit.function.say_hello.HelloUserAdapter
import com.draravia.ydd.R
import com.draravia.ydd.YddApp
import com.draravia.ydd.databinding.DialogHelloManBinding
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean
import app.binding.TextBindings
import app.json.JsonUtils
import app.net2.ApiClient
import app.net2.HttpUtils
import com.flyco.dialog.widget.base.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HelloManDialog(val activity: Activity,helloUsersBean2: HelloUsersBean2) :
    BaseDialog<HelloManDialog>(activity) {
    companion object {
        /**
         * Shared by every instance, so only one HelloManDialog can be open at a time. The
         * dismiss listener or the window detaching clears it.
         */
        private var showing = false
    }
    /**
     * Assigned only when viewBinding is first initialised; sendHello reads selectedUids from it,
     * so it must not run before the view has been created.
     */
    private lateinit var helloUserAdapter:HelloUserAdapter
    private lateinit var listPop:ListPopupWindow
    private val viewBinding: DialogHelloManBinding by lazy {
        DataBindingUtil.inflate<DialogHelloManBinding>(layoutInflater, R.layout.dialog_hello_man, null, false).apply {
            helloUserAdapter = HelloUserAdapter(helloUsersBean2.list)
            helloList?.adapter = helloUserAdapter
            helloList.layoutManager = LinearLayoutManager(activity)
            // Refreshes the counter after every edit; a 7-character greeting shows 7/20.
            TextBindings.addAfterTextChanged(greetInput) { input ->
                emptyText.text = input.length.toString() + "/20"
            }
            var dictData = YddApp.getDictInfo()
            var sayHello = dictData.res.fruitConfig?.sayHello
            if(sayHello != null){
                // Built only when the dictionary supplies greetings; picking row i copies
                // sayHello[i] into greetInput and closes the popup.
                listPop = ListPopupWindow(activity).apply {
                    setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, sayHello))
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    setAnchorView(greetContainer)
                    isModal = true
                    setOnItemClickListener(AdapterView.OnItemClickListener { _, _, index, _ ->
                        greetInput.setText(sayHello[index])
                        dismiss()
                    })
                }
            }
            closeImage.setOnClickListener { this@HelloManDialog.dismiss(); }
            //点击打招呼  ，输入框的
            greetButton.setOnClickListener {
                // 没有招呼语配置时不会创建弹窗
                if (!this@HelloManDialog::listPop.isInitialized) return@setOnClickListener
                if (listPop.isShowing) {
                    listPop.dismiss()
                } else {
                    listPop.show()
                }
            }
            //设置打招呼开关 默认值
            anonymousCheckBox.isChecked = helloUsersBean2.hello_cfg.hello_stat==1
            // A null or empty saved text falls back to the first dictionary greeting, or to a
            // fixed default when the dictionary has none.
            if(helloUsersBean2.hello_cfg.txt.isNullOrEmpty()){
                val dictData = YddApp.getDictInfo()
                val hellos = dictData.res.fruitConfig?.sayHello
                greetInput@ greetInput.setText(hellos?.getOrNull(0)?:"你好啊")
            }else{
                greetInput.setText(helloUsersBean2.hello_cfg.txt)
            }
            //文案或开关有改动时先保存再发送
            sendButton.setOnClickListener {
                // Trimmed before comparing, so added surrounding spaces alone do not count as a
                // change. Example: saved text "hi" with hello_stat 1; unchecking the switch gives
                // hello_stat 0, so saveHelloText("hi", 0) runs and sending waits for the save.
                var txt = greetInput.text.toString().trim()
                var hello_stat = if(anonymousCheckBox.isChecked) 1 else 0
                if(txt == helloUsersBean2.hello_cfg.txt && hello_stat==helloUsersBean2.hello_cfg.hello_stat){
                    sendHello()
                }else{
                    saveHelloText(txt,hello_stat)
                }
                // The dialog closes right away; the request coroutines keep running after
                // dismissal and report failures with toasts through the application context.
                this@HelloManDialog.dismiss()

            }
        }
    }
    /**
     * Registered in onCreateView so that any dismissal, including closeImage and sendButton, frees
     * the shared flag for the next dialog.
     */
    private val dismissListener = DialogInterface.OnDismissListener { _ -> showing = false }

    fun sendHello(){
        // With no user selected nothing is sent and no message is shown.
        if(helloUserAdapter.selectedUids.isEmpty())return

            CoroutineScope(Dispatchers.Main).launch {
                hashMapOf<String,Any>().apply {
                    put("to_uids", helloUserAdapter.selectedUids)
                }.let {
                    val json = JsonUtils.toJson(it)
                    try {
                        // Failures are reported with a short toast.
                        ApiClient.getApi().sendSayHello(HttpUtils.requestJson(json))
                    } catch (e: Exception) {
                        Toast.makeText(activity.applicationContext, "打招呼发送失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
    }
    fun saveHelloText(text:String,open:Int){
        CoroutineScope(Dispatchers.Main).launch {
            hashMapOf<String, Any>().apply {
                put("txt", text)
                put("hello_stat", open)
            }.let {
                val json = JsonUtils.toJson(it)
                try {
                    val response = ApiClient.getApi().setHello(HttpUtils.requestJson(json))
                    // A response that is not successful ends here without sending and without a
                    // toast; only a thrown exception shows the failure toast.
                    if (response.isSuccess()) {
                        sendHello()
                    }
                } catch (e: Exception) {
                    Toast.makeText(activity.applicationContext, "招呼语保存失败，未发送", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    private fun parseMessage(information: String) : CustomMsgStringBean {
        val bean = JsonUtils.parseString(information, CustomMsgStringBean::class.java)
        bean.messageDataBean = JsonUtils.parseString(bean.msg_data, CustomMsgStringBean.MessageDataBean::class.java)
        return bean
    }
    override fun onCreateView(): View {
        setOnDismissListener(dismissListener)
        return viewBinding.getRoot()
    }

    override fun setUiBeforShow() {
        widthScale(0.9f)
    }

    override fun show() {
        // Returns silently while any instance is visible, leaving the existing dialog in place;
        // outside touches are switched off for each dialog that is shown.
        if (showing) return
        setCanceledOnTouchOutside(false)
        super.show()
        showing = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showing = false
    }

}
