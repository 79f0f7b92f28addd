/*
 * Edits the room notice in a bottom sheet and sends it to the server. The notice lives in a
 * LiveData that is bound to the layout. The save button rejects an empty notice. Otherwise
 * saveRoomInfo posts the notice, the room id and the current room name through GameApi.setRoomInfo
 * while a loading dialog shows. Either outcome ends with a toast and the sheet being dismissed.
 */
package com.draravia.fruit.dialog

import android.app.Dialog
import android.graphics.Color
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.toast.ToastUtils
import app.util.EmptyChecker
import app.config2.AppConfig
import app.config2.GameApi
import app.dialog2.LoadingDialog
import app.net2.HttpClientConfig
import app.log.RequestBodyFactory
import app.lantaren.control.LantaRenManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravia.ydd.databinding.DialogEditRoomInfoBinding
import com.draravia.ydd.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *修改房间资料
 */
class EditRoomInfoDialog : BottomSheetDialogFragment() {
    private val loadingDialog by lazy { LoadingDialog(requireActivity()) }
    private val apiService by lazy { HttpClientConfig.createGsonService(GameApi::class.java, AppConfig.URL) }
    private val noticeData by lazy {
        MutableLiveData<String>().apply { value = "" }
    }

    private fun saveRoomInfo() {
        CoroutineScope(Dispatchers.Main).launch {
            val paramsMap = HashMap<String, Any?>()
            paramsMap["notice"] = noticeData.value
            paramsMap["room_id"] = LantaRenManager.getRoomId()
            val roomInfo = LantaRenManager.getRoomInfo()
            // room_name is taken from LantaRenManager's current room info and is null when that
            // info is missing.
            paramsMap["room_name"] = roomInfo?.room_name
            loadingDialog.showWithMessage("资料修改中")
            // Any exception from the request becomes null, which falls through to the failure
            // toast instead of ending the coroutine with an error.
            val baseResponse = try {
                apiService.setRoomInfo(RequestBodyFactory.toJsonBody(paramsMap as Map<String, Any>))
            } catch (e: Exception) {
                null
            }
            loadingDialog.dismiss()
            if (baseResponse?.isSuccess() == true) {
                ToastUtils.showShort("资料修改成功")
            } else {
                ToastUtils.showShort("资料修改失败")
            }
            // Runs after either toast, so the sheet also closes on failure and the entered notice
            // is discarded.
            dismiss()
        }

    }


    lateinit var mBinding: DialogEditRoomInfoBinding
    override fun setupDialog(dialog: Dialog, style: Int) {
        val root = View.inflate(context, R.layout.dialog_edit_room_info, null)
        dialog.setContentView(root)

        mBinding = DialogEditRoomInfoBinding.bindView(root)
        mBinding.roomInfo = noticeData
        // Without a lifecycle owner the binding does not observe noticeData, so the layout would
        // not follow its changes.
        mBinding.lifecycleOwner = this

        val parent = root.parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)

        mBinding.saveButton.setOnClickListener {
            //保存
            if (EmptyChecker.isEmpty(noticeData.value)) {
                ToastUtils.showShort("请填写房间信息")
            } else {
                saveRoomInfo()
            }
        }
        // A tap on contentLayout closes the sheet without saving.
        mBinding.contentLayout.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
