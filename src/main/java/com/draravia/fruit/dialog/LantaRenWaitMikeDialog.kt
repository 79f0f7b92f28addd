/*
 * Shows the mic waiting queue from the shared LantaRenViewModel in a bottom sheet and lets the
 * user join or leave it. setupDialog inflates and binds the layout at 60% of screen height, then
 * initViews wires the list. It also observes playerList, refreshing the rows and the user's queue
 * position, and observes state, closing once the user holds a seat. onStart attaches a callback
 * that keeps the sheet expanded. The button handler acts on the current SeatButtonState.
 */
package com.draravia.fruit.dialog

import android.app.Dialog
import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravia.fruit.adapter.VoiceWaitListAdapter
import com.draravia.fruit.viewmodel.LantaRenViewModel
import com.draravia.fruit.lantaren.TRTCLantaRenDef
import com.draravia.ydd.R
import com.draravia.ydd.databinding.DialogLantaRenWaitMikeBinding
import app.toast.ToastUtils
import app.floating.UserSession
import app.ui.dialog3.LantaRenConfirmDialog
import app.lantaren.control.SeatButtonState
import org.koin.android.viewmodel.ext.android.sharedViewModel

class LantaRenWaitMikeDialog : BottomSheetDialogFragment() {

    private val viewModel by sharedViewModel<LantaRenViewModel>()

    private lateinit var binding: DialogLantaRenWaitMikeBinding

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.dialog_voice_room_wait_mike, null)
        dialog.setContentView(contentView)

        binding = DialogLantaRenWaitMikeBinding.bind(contentView)
        binding.viewModel = viewModel
        binding.listener = ActionHandler()
        // aheadCount is bound to the ObservableInt itself, so later set() calls in updateMySeat
        // reach the layout without rebinding.
        binding.aheadCount = mySeatIndex
        // Needed so LiveData expressions in the layout, such as those on viewModel, update while
        // this fragment is alive.
        binding.lifecycleOwner = this

        (contentView.parent as View).setBackgroundColor(Color.TRANSPARENT)
        contentView.apply {
            val params = layoutParams
            // 设置弹框高度
            val screenHeight = this@LantaRenWaitMikeDialog.resources.displayMetrics.heightPixels
            // For example, a 2000 px tall screen gives a 1200 px sheet.
            params.height = (screenHeight * 0.6).toInt()
            layoutParams = params
        }

        initViews()
    }

    private fun initViews() {
        binding.waitListView.layoutManager = LinearLayoutManager(requireContext())
        binding.waitListView.adapter = adapter
        binding.waitListView.isNestedScrollingEnabled = false

        // Seeds the queue position from whatever list is already loaded before the observers run.
        updateMySeat(viewModel.playerList.value?.list)

        viewModel.playerList.observe(this, Observer {
            adapter.setNewData(it?.list)
            updateMySeat(it?.list)
        })

        viewModel.state.observe(this, Observer {
            // 当自己已经上麦了，关闭当前的Dialog
            if (it is SeatButtonState.OPEN || it is SeatButtonState.CLOSE) {
                ToastUtils.showShort("上麦成功")
                dismiss()
            }
        })
    }

    // 拖动时保持弹框展开
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // Resetting to expanded on every drag stops the user from swiping the sheet down.
                sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
        // The behavior is taken from the dialog window's bottom sheet container here. Before
        // onStart, sheetBehavior is null, so the callback's safe call does nothing.
        sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        sheetBehavior?.setBottomSheetCallback(bottomSheetCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var sheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Created on first use in initViews and prefilled with the current list, so rows appear before
     * the observer fires.
     */
    private val adapter: VoiceWaitListAdapter by lazy {
        VoiceWaitListAdapter().apply {
            setNewData(viewModel.playerList.value?.list)
        }
    }

    private val mySeatIndex = ObservableInt(0)

    /**
     * Sets mySeatIndex to the position of the last entry whose uid matches the session uid. For
     * [a, me, b] it becomes 1. A null list or no match leaves the previous value.
     */
    private fun updateMySeat(list: List<TRTCLantaRenDef.SeatInfo>?) {
        var index = 0
        list?.forEach {
            if (it.uid == UserSession.getUidString()) {
                mySeatIndex.set(index)
            }
            index++
        }
    }

    inner class ActionHandler {
        fun onButtonClick() {
            // With NOTHING, replyMike runs and this sheet closes on both success and failure. On
            // success the state becomes WAITING and the room info is reloaded. With WAITING, a
            // confirmation is asked first. Then applyMike runs, and on success the state returns
            // to NOTHING. Any other state ignores the click.
            when (viewModel.state.value) {
                is SeatButtonState.NOTHING -> {    //请求排麦状态
                    viewModel.replyMike({
                        ToastUtils.showShort("上麦邀请发送成功")
                        viewModel.state.value = SeatButtonState.WAITING()
                        viewModel.loadRoomInfo()
                        dismiss()
                    }, { _, message ->
                        ToastUtils.showShort(message)
                        dismiss()
                    })
                }
                is SeatButtonState.WAITING -> {  //正在排麦状态
                    LantaRenConfirmDialog(requireActivity()).apply {
                        setTitle("是否放弃排麦？")
                        setContent("放弃后，需要重新列队等候哦！")
                        setConfirmListener {
                            viewModel.applyMike({
                                ToastUtils.showShort("取消排麦成功")
                                viewModel.state.value = SeatButtonState.NOTHING()
                            }, { _, _ ->
                                ToastUtils.showShort("取消排麦失败")
                                dismiss()
                            })
                        }
                    }.show()
                }
                else -> {}
            }
        }
    }
}
