/*
 * Shows a bottom sheet with a four-column grid of room action tiles, and runs the action bound to
 * a tile when it is tapped. The seat state in the view model shared with the host decides the
 * tiles: ANCHOR gets noticeItems and every other state gets defaultItems. Both lists are built
 * lazily on first use and need a context, so they are only touched from setupDialog. Each Item
 * carries its own click lambda, and SettingAdapter only binds the icon, text, badge and click
 * handler.
 */
package com.draravia.fruit.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.draravia.fruit.viewmodel.LantaRenViewModel
import com.draravia.ydd.R
import com.draravia.ydd.activity.CommonLocalWebviewAct
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import app.network.toJson
import app.ui.dialog3.ConversationDialog
import app.lantaren.control.SeatButtonState
import app.floating.UserSession
import org.koin.android.viewmodel.ext.android.sharedViewModel

class LantaRenSettingDialog : BottomSheetDialogFragment() {


    /**
     * Obtained through Koin's sharedViewModel, so the state comes from the host activity's
     * instance rather than one owned by this sheet.
     */
    private val viewModel: LantaRenViewModel by sharedViewModel()

    private val settingAdapter by lazy {
        SettingAdapter(R.layout.item_voice_room_setting)
    }

    private val editInfoAction: (() -> Unit) = {
        EditRoomInfoDialog().show(requireFragmentManager(), "")
        dismiss()
    }

    private val pkSettingAction = {
        DialogPKSetting().show(requireFragmentManager(), "")
        dismiss()
    }

    /**
     * Role is derived from the seat state: ANCHOR gives 1, OPEN or CLOSE gives 2, and anything
     * else, including a null value, gives 3. The params are serialized to JSON, stored under
     * "extras.params" in the user poster bundle, and passed to CommonLocalWebviewAct. Unlike the
     * edit and PK actions, this one leaves the sheet open.
     */
    private val webPageAction: () -> Unit = {
        val state = viewModel.state.value
        val status = when (state) {
            is SeatButtonState.ANCHOR -> {
                1
            }
            is SeatButtonState.OPEN, is SeatButtonState.CLOSE -> {
                2
            }
            else -> 3
        }

        val params = mapOf(
            "uid" to UserSession.getUidString(),
            "type" to 2,
            "role" to status
        ).toJson()
        val userPosterBundle = UserSession.getUserPosterBundle()

        userPosterBundle.putString("extras.params", params)
        val intent = Intent(requireContext(), CommonLocalWebviewAct::class.java)
        intent.putExtras(userPosterBundle)
        startActivity(intent)
    }

    private val messageAction: () -> Unit = {
        ConversationDialog()
        dismiss()
    }

    /**
     * The unread total is read once, on first access, and shared by both lists, so later changes
     * are not reflected while this fragment lives.
     */
    private val unreadTotalLazy by lazy {
        ConversationManagerKit.getInstance().unreadTotal
    }

    private val noticeItems by lazy {
        mutableListOf(
            Item(ContextCompat.getDrawable(requireContext(), R.drawable.ic_voice_room_msg), "消息", unreadTotalLazy, messageAction),
            Item(ContextCompat.getDrawable(requireContext(), R.drawable.ic_voice_room_pk), "王者PK", 0, pkSettingAction),
            Item(ContextCompat.getDrawable(requireContext(), R.drawable.ic_voice_room_share), "分享", 0, webPageAction),
        ).also {
            // When the config flag is set, the edit-notice tile is inserted at index 0 so it comes
            // first; with it the anchor list has four tiles, exactly one grid row.
            if (UserSession.getDictRes().fruitConfig.isEditChatRoomNotice)
                it.add(0, Item(ContextCompat.getDrawable(requireContext(), R.drawable.ic_edit_notice), "编辑公告", 0, editInfoAction))
        }
    }

    private val defaultItems by lazy {
        mutableListOf(
            Item(ContextCompat.getDrawable(requireContext(), R.drawable.ic_voice_room_msg), "消息", unreadTotalLazy, messageAction),
            Item(ContextCompat.getDrawable(requireContext(), R.drawable.ic_voice_room_share), "分享", 0, webPageAction),
        )
    }


    override fun setupDialog(dialog: Dialog, style: Int) {
        val view = View.inflate(context, R.layout.dialog_voice_room_setting, null)
        dialog.setContentView(view)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        view.layoutParams = view.layoutParams.apply {
            // The sheet height is fixed at 40% of the screen; for example, 2000 px gives 800 px.
            this.height = (resources.displayMetrics.heightPixels * 0.4).toInt()
        }


        view.findViewById<RecyclerView>(R.id.rv_setting).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = settingAdapter
            // Keeps the grid from dispatching nested scroll events to the enclosing bottom sheet.
            isNestedScrollingEnabled = false
        }
        view.findViewById<ConstraintLayout>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        refreshItems()
    }

    /**
     * The state is checked once when the sheet is set up, so a later state change does not swap
     * the tile list while it is open.
     */
    private fun refreshItems() {
        if (viewModel.state.value is SeatButtonState.ANCHOR) {
            settingAdapter.setNewData(noticeItems)
        } else {
            settingAdapter.setNewData(defaultItems)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One grid tile; a null clickListener makes the tap do nothing.
     */
    data class Item(
        val icon: Drawable?,
        val text: String,
        /**
         * 如果为 0 则不显示
         */
        val num: Int,
        val clickListener: (() -> Unit)?
    )

    private class SettingAdapter(res: Int) : BaseQuickAdapter<Item, BaseViewHolder>(res) {

        /**
         * Binds a recycled row: the badge is hidden when num is 0, otherwise it shows the count as
         * text, and a tap invokes the item's listener if present.
         */
        override fun convert(helper: BaseViewHolder, item: Item) {
            with(helper) {
                setImageDrawable(R.id.iv_icon, item.icon)
                setText(R.id.tv_text, item.text)
                if (item.num == 0) {
                    setVisible(R.id.tv_num, false)
                } else {
                    setText(R.id.tv_num, item.num.toString())
                }
                itemView.setOnClickListener {
                    item.clickListener?.invoke()
                }

            }

        }

    }

}
