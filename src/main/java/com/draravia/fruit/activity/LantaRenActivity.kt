/*
 * Runs a voice chat room screen that turns room events from LantaRenManager into chat items, seat
 * grid rows and a shared SeatButtonState in the view model. initData registers the activity as the
 * manager's listener, and onDestroy clears it. Seat list changes store the seats, redraw an 8-slot
 * grid and then decide whether the current user is the host, seated with the mic open or closed,
 * or off seat. That state then decides which exit dialog, mike dialog and seat click handlers
 * apply. Gift actions need giftList, which is fetched in the background; until it arrives they
 * show a loading toast.
 */
package com.draravia.fruit.activity

import android.Manifest
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.draravia.commlib.widget.RecyclerViewSpacesItemDecoration
import com.draravia.corelib.BaseVMActivity
import com.draravia.fruit.adapter.LantaRenMsgAdapter
import com.draravia.fruit.adapter.LantaRenRankAdapter
import com.draravia.fruit.adapter.LantaRenUserAdapter
import com.draravia.fruit.bean.LantaRenGiftMsgData
import com.draravia.fruit.bean.LantaRenInviteMsgBean
import com.draravia.fruit.bean.LantaRenMikeMsgBean
import com.draravia.fruit.bean.LantaRenMsgBean
import com.draravia.fruit.bean.LantaRenMsgData
import com.draravia.fruit.dialog.EditRoomInfoDialog
import com.draravia.fruit.dialog.MikeManageDialog
import com.draravia.fruit.dialog.LantaRenEditDialog
import com.draravia.fruit.dialog.LantaRenMikeDialog
import com.draravia.fruit.dialog.LantaRenSettingDialog
import com.draravia.fruit.dialog.LantaRenWaitMikeDialog
import com.draravia.fruit.viewmodel.LantaRenViewModel
import com.draravia.fruit.lantaren.InvitationType
import com.draravia.fruit.lantaren.TRTCLantaRenDef.RoomInfo
import com.draravia.fruit.lantaren.TRTCLantaRenDef.SeatInfo
import com.draravia.fruit.lantaren.TRTCLantaRenDef.UserInfo
import com.draravia.ydd.R
import com.draravia.ydd.activity.CommonLocalWebviewAct
import com.draravia.ydd.databinding.ActivityLantaRenBinding
import com.draravia.ydd.evenbus.UpUserEvenBus
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean
import com.tencent.qcloud.tim.uikit.bean.GiftListBean
import com.yanzhenjie.permission.AndPermission
import com.zyyoona7.popup.EasyPopup
import app.dialog.PermissionRationaleDialog
import app.json.JsonUtils
import app.network.toJsonObject
import app.network.requestApiResponse
import app.config2.AppConfig
import app.config2.GameApi
import app.net2.HttpClientConfig
import app.net2.RetrofitClient
import com.draravia.commlib.utils.SystemUtils
import app.toast.ToastUtils
import app.loading.LoadingDialog
import app.ui.dialog3.AnchorUpDialog
import app.ui.dialog3.GiftPanel
import app.ui.dialog3.InvitationUserDialog
import app.ui.dialog3.UserProfileDialog
import app.ui.dialog3.LantaRenConfirmDialog
import app.account.GiftAnimLoader
import app.gift.GiftSendRequest
import app.core.model.ResultCallback
import app.lantaren.control.SeatButtonState
import app.lantaren.control.LantaRenListener
import app.lantaren.control.LantaRenManager
import app.floating.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.viewmodel.ext.android.getViewModel

/**
 * Of the listener callbacks, only user enter and exit, text messages, invitations, seat list
 * changes, seat join and leave, and anchor volume do anything; the overrides at the end of the
 * class are empty.
 */
class LantaRenActivity : BaseVMActivity<LantaRenViewModel>(), LantaRenListener {

    /**
     * Seat grid rows; updateSeatList always gives it exactly 8 entries, and onUserJoinedSeat and
     * onUserLeftSeat edit them in place.
     */
    private val userAdapter by lazy {
        LantaRenUserAdapter()
    }
    /**
     * Chat list, appended to by onUserEnter and onRecvRoomTextMsg; observeViewModel adds its
     * notice header.
     */
    private val msgAdapter by lazy {
        LantaRenMsgAdapter(null)
    }
    /**
     * Filled from openRoom.king_rank by the observer set up in initListener.
     */
    private val rankAdapter by lazy {
        LantaRenRankAdapter()
    }
    /**
     * Sized from the screen, for example 1080x2340 px gives 918x1404 px; loadRoomInfo fills and
     * shows it.
     */
    private val noticePop by lazy {
        EasyPopup(this@LantaRenActivity)
            .setContentView(R.layout.dialog_voice_room_notice)
            .setWidth((resources.displayMetrics.widthPixels * 0.85).toInt())
            .setHeight((resources.displayMetrics.heightPixels * 0.6).toInt())
            .setFocusable(true)
            .setOutsideTouchable(true)
            .apply()
    }
    /**
     * One popup reused for every seat; showAnchorOptions rebinds its button listeners to the
     * tapped seat on each call.
     */
    private val anchorOptionsPop by lazy {
        EasyPopup(this@LantaRenActivity)
            .setContentView(R.layout.popup_anchor_options)
            .setFocusAndOutsideEnable(true)
            .apply()
    }
    /**
     * Not focusable and not touchable outside, so the room behind stays usable while it shows;
     * inviteJob or onDestroy dismisses it.
     */
    private val invitedEnterPop by lazy {
        EasyPopup(this@LantaRenActivity)
            .setContentView(R.layout.pop_invite_enter_msg)
            .setFocusable(false)
            .setOutsideTouchable(false)
            .apply()
    }

    /**
     * Shown at most once per activity, guarded by joinedRoom.
     */
    private val upMikeTipsPop by lazy {
        EasyPopup(this@LantaRenActivity)
            .setContentView(R.layout.popup_upmike_tips)
            .setFocusable(false)
            .setOutsideTouchable(false)
            .apply()
    }


    /**
     * Pending auto-dismiss of invitedEnterPop; showInvite replaces it, and onDestroy cancels it.
     */
    private var inviteJob: Job? = null
    /**
     * Fetched on first use, which happens only in showAnchorOptions.
     */
    private val vibrator by lazy { this.getSystemService(VIBRATOR_SERVICE) as Vibrator }
    /**
     * Casts the base class binding; the cast throws if mBinding holds another binding type.
     */
    private val binding by lazy { this@LantaRenActivity.mBinding as ActivityLantaRenBinding }
    /**
     * Stays null until sendDefaultGift's request succeeds; it is written on an IO coroutine and
     * read on the main thread by showGiftDialog.
     */
    private var giftList: List<GiftListBean.ResBean.GiftBean>? = null
    /**
     * The most recently created gift panel; onDestroy unregisters its bus.
     */
    private var giftSender: GiftPanel? = null

    // set once the "go up to the mike" tips have been shown
    private var joinedRoom = false
    /**
     * Runs after the room opens: sets non-host seat clicks and makes a tap on a chat message open
     * the sender's profile through requestAnchorChange, which ignores the user's own uid.
     */
    private fun setupMessageClick() {
        setupSeatClicks(false)
        msgAdapter.setMessageClickListener {
            requestAnchorChange(it.uid)
        }
    }

    /**
     * Storage and microphone, requested at startup by initView.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
    )

    /**
     * No grant or denial callback is attached, so nothing here reacts to the result.
     */
    private fun requestPermissions() {
        AndPermission.with(this)
            .runtime()
            .permission(permissions)
            .rationale(PermissionRationaleDialog())
            .start()
    }


    /**
     * Reached from contactService and from openHostOptions when the room has no host.
     */
    private fun showContactDialog() {
        val mDialog = LantaRenConfirmDialog(this)
        mDialog.setContent("开通主持人权限，需联系客服小萌进行开通，点击联系小萌")
        mDialog.setConfirmText("联系小萌")
        mDialog.setConfirmListener { }
        mDialog.show()
    }

    /**
     * The text and confirm action depend on the state: ANCHOR only leaves the host seat and stays
     * in the room, NOTHING just closes the screen, and any other state, including null, leaves the
     * seat and then finishes.
     */
    private fun showExitDialog() {
        val mDialog = LantaRenConfirmDialog(this)
        when (mViewModel.state.value) {
            is SeatButtonState.ANCHOR -> {
                mDialog.setTitle("确定离开主持位")
                mDialog.setContent("确定离开主持位置，不再主持了嘛？")
                mDialog.setConfirmListener { onLeaveSeat() }
            }
            is SeatButtonState.NOTHING -> {
                mDialog.setTitle("退出聊天室")
                mDialog.setContent("退出聊天室将不再收听该直播，是否确认退出！")
                mDialog.setConfirmText("退出")
                mDialog.setConfirmListener {
                    finish()
                }
            }
            else -> {
                mDialog.setTitle("退出聊天室")
                mDialog.setContent("退出聊天室将自动下麦，是否确定退出")
                mDialog.setConfirmText("退出")
                mDialog.setConfirmListener {
                    onLeaveSeat()
                    finish()
                }
            }
        }
        mDialog.show()
    }

    /**
     * The group info callback fills the notice text and stores memberCount in the view model's
     * duration field; the failure callback is empty, so the popup keeps its earlier text.
     */
    private fun loadRoomInfo() {

        LantaRenManager.getGroupInfo({
            noticePop.contentView.findViewById<TextView>(com.mengyuan.android.R.id.tv_content).text = it?.notification
            mViewModel.duration.value = it?.memberCount?.toLong()
        }, { })

        val mIvEdit = noticePop.contentView.findViewById<ImageView>(R.id.iv_edit)
        // The edit icon is visible only when the config allows notice editing and the user holds
        // the ANCHOR state.
        if (UserSession.getDictRes().fruitConfig.isEditChatRoomNotice) {
            mIvEdit.setOnClickListener {
                EditRoomInfoDialog().show(this@LantaRenActivity.supportFragmentManager, "")
                noticePop.dismiss()
            }
            if (mViewModel.state.value is SeatButtonState.ANCHOR) {
                mIvEdit.visibility = View.VISIBLE
            } else {
                mIvEdit.visibility = View.GONE
            }
        } else {
            mIvEdit.visibility = View.GONE
        }
        // The popup shows right away while getGroupInfo is still pending, so its text may change
        // while it is open. The x offset is a quarter of the 15% side margin, for example 1080 px
        // gives 162 / 4 = 40 px.
        noticePop.showAsDropDown(
            binding.cardContainer,
            ((resources.displayMetrics.widthPixels * 0.15) / 4).toInt(),
            30
        )
    }

    /**
     * Posts to the main thread so it works from any callback thread; the flag is set before
     * showing, so a second call does nothing.
     */
    private fun showUpMikeTips() {
        if (!joinedRoom) {
            CoroutineScope(Dispatchers.Main).launch {
                joinedRoom = true
                upMikeTipsPop.showAsDropDown(binding.seatList, 0, 0)
            }
        }
    }

    /**
     * Adds one to the member count; a null count stays null. The type 1 join item is appended only
     * after the profile lookup returns.
     */
    override fun onUserEnter(info: UserInfo?) {
        with(mViewModel.duration) {
            value = value?.plus(1)
        }

        val msgBean = LantaRenMsgBean()
        msgBean.type = 1
        msgBean.name = info?.userName
        msgBean.uid = info?.userId

        // On success the level comes from role, defaulting to 1, and a matching car animation
        // plays; on failure the item is added with no level and no animation.
        LantaRenManager.getUserProfile(info?.userId ?: "", {
            msgBean.level = (it?.role ?: 1).toInt()
            msgAdapter.addData(msgBean)
            binding.messageList.scrollToPosition(msgAdapter.itemCount - 1)
            showCarAnimation(msgBean.level)
        }, {
            msgAdapter.addData(msgBean)
            binding.messageList.scrollToPosition(msgAdapter.itemCount - 1)
        })
    }

    /**
     * Takes one from the member count; a null count stays null, and no chat item is added for
     * exits.
     */
    override fun onUserExit(info: UserInfo?) {
        with(mViewModel.duration) {
            value = value?.minus(1)
        }

    }

    /**
     * Only payloads with msg_type 6 are handled. Sub-code 1 becomes a type 2 chat item, 403 type
     * 6, 404 type 7, 405 a type 3 gift item, 406 type 4 and 407 type 5. Code 408 updates the
     * invite count and adds no item, and other codes are ignored.
     */
    override fun onRecvRoomTextMsg(message: String, info: UserInfo?) {
        Log.d("test1111", "onRecvRoomTextMsg: $message")
        val msgBean = LantaRenMsgBean()
        val msgStringBean =
            message.toJsonObject<CustomMsgStringBean>()
        val code = msgStringBean.msg_type
        if (code != 6) return
        when (msgStringBean.msg_type_desc) {
            1 -> {
                val codeBean =
                    msgStringBean.msg_data.toJsonObject<LantaRenMsgData>()
                with(msgBean) {
                    type = 2
                    avatar = info?.userAvatar
                    name = info?.userName
                    msg = codeBean.content
                    uid = info?.userId
                }
            }
            403 -> {
                val codeBean =
                    msgStringBean.msg_data.toJsonObject<LantaRenMikeMsgBean>()
                with(msgBean) {
                    type = 6
                    name = codeBean.nickname
                    uid = codeBean.uid
                    mikeNum = codeBean.mike_num
                }
            }
            404 -> {
                val codeBean =
                    msgStringBean.msg_data.toJsonObject<LantaRenMikeMsgBean>()
                with(msgBean) {
                    type = 7
                    name = codeBean.nickname
                    uid = codeBean.uid
                    mikeNum = codeBean.mike_num
                }
            }
            405 -> {
                val codeBean =
                    msgStringBean.msg_data.toJsonObject<LantaRenGiftMsgData>()
                with(msgBean) {
                    type = 3
                    name = info?.userName
                    uid = info?.userId
                    // Joins the recipients' nick names with commas; null names become empty
                    // strings.
                    giftUser = codeBean.user_info.joinToString(",") { it.nick_name.orEmpty() }
                    giftText =
                        if (codeBean.number == 1) codeBean.gift_name else codeBean.gift_name + " X" + codeBean.number
                }
                //播放动画
                if (!binding.animationView.isAnimating) {
                    // A gift that arrives while another animation is playing gets only its chat
                    // item.
                    GiftAnimLoader.getInstance()
                        .playAnim(
                            binding.animationView,
                            codeBean.gift_id.toLong(),
                            codeBean.gift_animation
                        )
                }
            }
            406 -> {
                val codeBean =
                    msgStringBean.msg_data.toJsonObject<LantaRenMikeMsgBean>()
                with(msgBean) {
                    type = 4
                    mikeNum = codeBean.mike_num
                }
            }
            407 -> {
                val codeBean =
                    msgStringBean.msg_data.toJsonObject<LantaRenMikeMsgBean>()
                with(msgBean) {
                    type = 5
                    mikeNum = codeBean.mike_num
                }
            }
            408 -> {
                val codeBean =
                    msgStringBean.msg_data.toJsonObject<LantaRenInviteMsgBean>()
                // Every client updates the invite count, but only the host whose uid matches
                // host_uid sees the popup.
                mViewModel.inviteCount.value = codeBean.invite_num
                if (codeBean.host_uid == UserSession.getUidString()) {
                    showInvite(codeBean)
                }

                // Returns before the append step because an invite is not a chat item.
                return
            }
            else -> {
                return
            }
        }

        // Same role lookup as onUserEnter, but without the car animation.
        LantaRenManager.getUserProfile(info?.userId ?: "", {
            msgBean.level = (it?.role ?: 1).toInt()
            msgAdapter.addData(msgBean)
            binding.messageList.scrollToPosition(msgAdapter.itemCount - 1)
        }, {
            msgAdapter.addData(msgBean)
            binding.messageList.scrollToPosition(msgAdapter.itemCount - 1)
        })

    }

    /**
     * Cancelling the earlier job restarts the 8 second window on each new invite; the popup is
     * shown only if hidden, and its name text is always updated.
     */
    private fun showInvite(codeBean: LantaRenInviteMsgBean) {
        inviteJob?.let {
            if (it.isActive)
                it.cancel()
        }

        if (!invitedEnterPop.isShowing) {
            invitedEnterPop.showAsDropDown(binding.cardContainer, 0, SystemUtils.dp2px(this, 10f))
        }
        val contentView = invitedEnterPop.contentView
        // An empty listener makes the content consume taps.
        contentView.setOnClickListener { }
        contentView.findViewById<TextView>(R.id.name).text = codeBean.nickname

        // hide the invitation tip again after a while
        inviteJob = CoroutineScope(Dispatchers.Main).launch {
            delay(8000L)
            if (invitedEnterPop.isShowing) {
                invitedEnterPop.dismiss()
            }
            // Clears the reference once the timeout has run.
            inviteJob = null
        }
    }

    /**
     * Pushes the host's volume into the view model for the layout to bind.
     */
    override fun onAnchorVolume(volume: Int) {
        mViewModel.anchorVolume.value = volume
    }

    /**
     * A null cmd is matched as an empty string. ApplyMike reloads room info only when the current
     * user is an invitee. CloseMike and OpenMike stop or start the countdown, AnchorChange reloads
     * the open room, and other commands are ignored.
     */
    override fun onReceiveNewInvitation(
        id: String?,
        sender: String?,
        inviteeList: List<String>,
        cmd: String?,
        content: String?
    ) {
        Log.d("test1111", "onReceiveNewInvitation: $cmd  $content $sender $inviteeList")

        when (cmd ?: "") {
            InvitationType.ApplyMike.type -> {
                if (inviteeList.contains(UserSession.getUidString())) {
                    mViewModel.loadRoomInfo()
                }
            }
            InvitationType.CloseMike.type -> {
                mViewModel.stopCountdown()
            }
            InvitationType.OpenMike.type -> {
                mViewModel.startCountdown()
            }
            InvitationType.AnchorChange.type -> {
                mViewModel.loadOpenRoom()
            }
        }
    }

    /**
     * Runs in order: store the seats, reload room info, redraw the grid, stop the countdown when
     * no seat is open, and then settle the current user's role.
     */
    override fun onSeatListChange(seatInfoList: List<SeatInfo>?) {
        Log.d("test1111", "onSeatListChange: $seatInfoList")
        mViewModel.seatList.value = seatInfoList
        mViewModel.loadRoomInfo()
        updateSeatList(seatInfoList)
        // The flag is set if any seat has status 1. For example, statuses [0,0] stop the
        // countdown, while [0,1] keep it running.
        run {
            var flag = false
            seatInfoList?.forEach {
                if (it.status == 1) flag = true
            }
            if (!flag) {
                mViewModel.stopCountdown()
            }
        }


        // If openRoom is not loaded yet, host_uid is null, so the user is handled as a non-host.
        if (UserSession.getUidString() == mViewModel.openRoom.value?.host_uid) {
            onBecomeHost()
        } else {
            var flag = false
            // When the user holds a seat, publishing starts and the mic follows the seat status: 0
            // closes it and sets CLOSE, any other value opens it and sets OPEN.
            seatInfoList?.forEach {
                if (it.uid == UserSession.getUidString()) {
                    LantaRenManager.startPublish()
                    if (it.status == 0) {
                        LantaRenManager.closeMic()
                        mViewModel.state.value =
                            SeatButtonState.CLOSE()
                    } else {
                        LantaRenManager.openMic()
                        mViewModel.state.value =
                            SeatButtonState.OPEN()
                    }
                    flag = true
                }
            }
            // When the user has no seat, a WAITING state is kept so a pending application is not
            // overwritten; any other state becomes NOTHING and shows the up-mike tips. leaveRoom
            // runs in both cases.
            if (!flag) {
                if (mViewModel.state.value !is SeatButtonState.WAITING) {
                    mViewModel.state.value = SeatButtonState.NOTHING()
                    showUpMikeTips()
                }
                LantaRenManager.leaveRoom()
            }
        }
    }

    /**
     * Pads to 8 blank seats and then overwrites by index. For example, 3 seats fill slots 0 to 2
     * and leave 3 to 7 blank; a list longer than 8 makes set throw IndexOutOfBoundsException.
     */
    private fun updateSeatList(seatInfoList: List<SeatInfo>?) {
        val list = ArrayList<SeatInfo>(8)

        for (i in 0 until 8) {
            val seat = SeatInfo()
            list.add(seat)
        }

        seatInfoList?.forEachIndexed { index, value ->
            list.set(index, value)
        }


        userAdapter.setNewData(list)
    }

    /**
     * Marks the first seat whose uid matches as online and refreshes only that row; the return
     * leaves the whole method, and no match changes nothing.
     */
    override fun onUserJoinedSeat(user: String?) {

        with(userAdapter.data) {
            forEachIndexed { index, seatInfo ->
                if (seatInfo.uid == user) {
                    userAdapter.getItem(index)?.online = 1
                    userAdapter.notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * Mirror of onUserJoinedSeat: the first matching seat is set offline.
     */
    override fun onUserLeftSeat(user: String?) {

        with(userAdapter.data) {
            forEachIndexed { index, seatInfo ->
                if (seatInfo.uid == user) {
                    userAdapter.getItem(index)?.online = 0
                    userAdapter.notifyItemChanged(index)
                    return
                }
            }
        }
    }

    /**
     * Does nothing for the user's own uid. Every follow result is written to the view model's
     * follow value; for the host's uid, a second setFollowCallback is made with a ResultCallback
     * object that does the same.
     */
    private fun requestAnchorChange(uid: String?) {
        if (UserSession.getUidString() == uid) return
        UserProfileDialog(uid).apply {
            setFollowCallback {
                mViewModel.follow.value = it
            }
            if (uid == mViewModel.openRoom.value?.host_uid) {
                setFollowCallback(object : ResultCallback<Boolean> {
                    override fun onResult(value: Boolean) {
                        mViewModel.follow.value = value
                    }
                })
            }
        }
    }

    /**
     * Uses the level config entry whose level equals the role; if there is no config or no
     * matching entry, nothing plays.
     */
    private fun showCarAnimation(level: Int) {
        val carLevel = mViewModel.config?.leve_list?.firstOrNull { it.level == level }
        if (carLevel != null) {
            GiftAnimLoader.getInstance()
                .playAnim(binding.animationView, carLevel.car_name, carLevel.car_animation)
        }
    }

    /**
     * Opens the wait-mike dialog only in the NOTHING or WAITING state.
     */
    private fun showWaitMikeDialog() {
        val value = mViewModel.state.value
        if (value is SeatButtonState.NOTHING || value is SeatButtonState.WAITING) {
            LantaRenWaitMikeDialog().show(supportFragmentManager, "")
        }
    }

    /**
     * Runs on each seat list change while the user is the host, so the mic and publishing are
     * turned on again and the open room is reloaded each time.
     */
    private fun onBecomeHost() {
        mViewModel.state.value = SeatButtonState.ANCHOR()                         // 房主位
        LantaRenManager.startPublish()
        LantaRenManager.openMic()
        setupSeatClicks(true)
        mViewModel.loadOpenRoom()
    }

    /**
     * Reverses onBecomeHost: the state becomes NOTHING, the mic closes, the room is left and the
     * seat clicks switch to the non-host handlers.
     */
    private fun onLeaveSeat() {
        mViewModel.state.value = SeatButtonState.NOTHING()
        LantaRenManager.closeMic()
        LantaRenManager.leaveRoom()
        setupSeatClicks(false)
    }

    override fun getLayoutResId(): Int = R.layout.activity_voice_room

    /**
     * Adds a notice header built from openRoom.care as it is at call time; it is called from the
     * openRoom success path, and each call adds another header.
     */
    private fun observeViewModel() {
        val header = View.inflate(this@LantaRenActivity, R.layout.item_room_voice_notice, null)
        val tv = header.findViewById<TextView>(R.id.notice)
        tv.text =
            Html.fromHtml(getString(R.string.voice_room_notice, mViewModel.openRoom.value?.care))
        msgAdapter.addHeaderView(header)
    }

    /**
     * Asks for permissions, then wires the three lists and binds the view model and the action
     * handler into the layout.
     */
    override fun initView() {

        requestPermissions()
        hideTitleBarView()

        with(binding) {
            // Four columns lay the 8 seats out as two rows.
            seatList.layoutManager = GridLayoutManager(this@LantaRenActivity, 4)
            seatList.adapter = userAdapter
            messageList.layoutManager = LinearLayoutManager(this@LantaRenActivity)
            messageList.adapter = msgAdapter
            micList.layoutManager = LinearLayoutManager(this@LantaRenActivity).apply {
                orientation = RecyclerView.HORIZONTAL
            }
            // Passes a negative spacing of -12dp as the first decoration value, with the others
            // zero.
            micList.addItemDecoration(
                RecyclerViewSpacesItemDecoration(
                    SystemUtils.dp2px(
                        this@LantaRenActivity,
                        -12f
                    ), 0, 0, 0
                )
            )
            micList.adapter = rankAdapter
            // The layout reads mViewModel for data and LantaRenActions for clicks; the lifecycle
            // owner lets LiveData-backed bindings update.
            viewModel = mViewModel
            lifecycleOwner = this@LantaRenActivity
            setClickHandler(LantaRenActions())
        }

    }

    /**
     * Click handlers called from the layout; each one opens a dialog or runs an action for the
     * current room.
     */
    inner class LantaRenActions {

        /**
         * Same confirmation as the ANCHOR branch of showExitDialog, but without checking the
         * state.
         */
        fun showLeaveConfirm() {
            val mDialog = LantaRenConfirmDialog(this@LantaRenActivity)
            mDialog.setTitle("确定离开主持位")
            mDialog.setContent("确定离开主持位置，不再主持了嘛？")
            mDialog.setConfirmListener { onLeaveSeat() }
            mDialog.show()
        }

        fun contactService() {
            showContactDialog()
        }

        fun exitRoom() {
            showExitDialog()
        }

        /**
         * Shows a loading dialog; the third callback dismisses it, and the first two are empty.
         */
        fun shareRoom() {
            this@LantaRenActivity.showLoadingDialog(this@LantaRenActivity)
            mViewModel.shareRoom({

            }, {

            }, {
                dismissDialog()
            })
        }

        fun showRoomSetting() {
            InvitationUserDialog(LantaRenManager.getRoomId()).showDialog()
        }

        /**
         * ANCHOR or a null state opens no dialog.
         */
        fun openMikeDialog() {
            when (mViewModel.state.value) {
                is SeatButtonState.NOTHING, is SeatButtonState.WAITING -> {
                    LantaRenWaitMikeDialog().show(supportFragmentManager, "")
                }
                is SeatButtonState.OPEN, is SeatButtonState.CLOSE -> {
                    LantaRenMikeDialog().show(supportFragmentManager, "")
                } else -> {}
            }
        }

        /**
         * Passes the room id as JSON under "extras.params" in the H5 bundle.
         */
        fun openWebPage() {
            val json = JsonUtils.toJson(mapOf("roomId" to LantaRenManager.getRoomId()))
            val bundle = UserSession.getH5Bundle()
            bundle.putString("extras.params", json)
            jumpActivity(CommonLocalWebviewAct::class.java, bundle)
        }

        fun openMikeManage() {
            MikeManageDialog().show(supportFragmentManager, "")
        }

        fun openSetting() {
            LantaRenSettingDialog().show(supportFragmentManager, "")
        }

        fun showHostProfile() {
            requestAnchorChange(mViewModel.openRoom.value?.host_uid)
        }

        fun editRoomInfo() {
            val dialog = LantaRenEditDialog()
            dialog.setListener { }
            dialog.show(supportFragmentManager, "")
        }

        fun showNoticeSetup() {
            loadRoomInfo()
        }

        /**
         * Starts from the seats and puts the host first unless host_uid is "0". A null openRoom
         * still adds a host entry with null fields. The current user is filtered out, and an empty
         * result gets a toast from showGiftDialog.
         */
        fun inviteUsers() {
            val list = ArrayList<SeatInfo>()
            list.addAll(mViewModel.seatList.value ?: emptyList())
            if (mViewModel.openRoom.value?.host_uid != "0") {
                with(SeatInfo()) {
                    avatar = mViewModel.openRoom.value?.host_avatar
                    uid = mViewModel.openRoom.value?.host_uid
                    nickname = mViewModel.openRoom.value?.host_nickname
                    wealth_level = mViewModel.openRoom.value?.host_wealth_level ?: 1
                    list.add(0, this)
                }
            }
            showGiftDialog(list.filter { it.uid != UserSession.getUidString() })
        }

        /**
         * Opens the host dialog only when the room is loaded and has_host is true; otherwise it
         * shows the customer service contact dialog.
         */
        fun openHostOptions() {
            val value = mViewModel.openRoom.value
            if (value != null && value.has_host) {//判断是否有房主
                AnchorUpDialog(this@LantaRenActivity).apply {
                    setListener {
                        mViewModel.follow.value = it
                    }
                    show()
                }
            } else {
                showContactDialog()
            }
        }
    }

    /**
     * The listener is registered first so room events reach this screen. The gift list and level
     * config load in parallel, and the open-room success path adds the header and the message
     * clicks, while failure shows a toast and closes the screen.
     */
    override fun initData() {
        LantaRenManager.setListener(this)

        sendDefaultGift()
        mViewModel.loadLevelConfig()
        mViewModel.openRoom({
            observeViewModel()
            setupMessageClick()
        }) {
            ToastUtils.showCenterLongToast("进入房间失败，请重新进入")
            this@LantaRenActivity.finish()
        }
    }

    /**
     * Requests gift_type 6 with second_id 1 and stores the list only when status is "ok" and res
     * is present.
     */
    private fun sendDefaultGift() {
        val params = HashMap<String, Any>()
        params["gift_type"] = 6
        params["second_id"] = 1
        val json = JsonUtils.toJson(params)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = requestApiResponse(GiftListBean::class.java, HttpClientConfig.createService(GameApi::class.java, AppConfig.URL)
                    .getGiftList(RetrofitClient.getInstance().buildJsonRequest(json)))
                if (response.status == "ok" && response.res != null) giftList = response.res.gift_list
            } catch (e: Throwable) {
                // The list stays unset: the gift actions then say that it is still loading.
            }
        }
    }

    /**
     * Sets WAITING when the current user appears in playerList; a user who is not in the list
     * keeps their state.
     */
    override fun initListener() {
        mViewModel.playerList.observe(this, Observer {
            mViewModel.playerList.value?.list?.forEach { player ->
                if (player.uid == UserSession.getUidString()) {
                    mViewModel.state.value = SeatButtonState.WAITING()
                }
            }
        })

        mViewModel.openRoom.observe(this, Observer {
            rankAdapter.setNewData(it?.king_rank)
        })

    }

    /**
     * Cancels the invite timer and closes the popups, then detaches the manager's listener and
     * room callback so no callback reaches this destroyed activity; the gift panel's bus is
     * unregistered last.
     */
    override fun onDestroy() {
        inviteJob?.cancel()
        invitedEnterPop.dismiss()
        upMikeTipsPop.dismiss()
        LantaRenManager.setListener(null)
        LantaRenManager.setRoomCallback(null)
        super.onDestroy()
        giftSender?.unregisterBus()
    }

    /**
     * Back shows the same state-dependent exit dialog instead of closing right away.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * The host gets the seat options popup. Others open the gift panel for a tapped seat, except
     * their own seat, and open the wait-mike dialog on a blank seat. The host branch leaves the
     * blank-seat listener as it was.
     */
    private fun setupSeatClicks(isHost: Boolean) {
        if (isHost) {
            userAdapter.setSeatClickListener(::showAnchorOptions)
        } else {
            userAdapter.setSeatClickListener { _, position ->
                val item = userAdapter.getItem(position) ?: return@setSeatClickListener
                val list = listOf(item)
                if (UserSession.getUidString() == list[0].uid) {
                    return@setSeatClickListener
                }
                showGiftDialog(list)
            }
            userAdapter.setBlankSeatClickListener {
                showWaitMikeDialog()
            }
        }
    }

    private fun showAnchorOptions(view: View, position: Int) {
        // Vibrates for 30 ms at amplitude 20 on API 26 and later, and for 50 ms before that; this
        // happens even when the position has no item.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(30L, 20))
        } else {
            vibrator.vibrate(50L)
        }
        val seat: SeatInfo = userAdapter.getItem(position) ?: return
        anchorOptionsPop.showAtAnchorView(view, 2, 0, 0, SystemUtils.dp2px(this, -25f))
        val contentView = anchorOptionsPop.contentView

        val btnLock = contentView.findViewById<MaterialButton>(R.id.btn_mike)
        // Seat status 0 gets the open-mic label, any other status the close label.
        btnLock.text = if (seat.status == 0) "开麦" else "关麦"
        //主页
        with(contentView.findViewById<MaterialButton>(R.id.btn_info)) {
            setOnClickListener {
                requestAnchorChange(seat.uid)
                anchorOptionsPop.dismiss()
            }
        }
        //打赏
        with(contentView.findViewById<MaterialButton>(R.id.btn_gift)) {
            setOnClickListener {
                showGiftDialog(listOf(seat))
                anchorOptionsPop.dismiss()
            }
        }
        //开关麦
        with(contentView.findViewById<MaterialButton>(R.id.btn_mike)) {
            setOnClickListener {
                // Asks the seated user to open a closed mic or close an open one; their
                // onReceiveNewInvitation then starts or stops the countdown.
                LantaRenManager.sendInvitation(
                    listOf(seat.uid),
                    if (seat.status == 0) InvitationType.OpenMike else InvitationType.CloseMike
                )
                anchorOptionsPop.dismiss()
            }
        }
        //回收嘉宾
        with(contentView.findViewById<MaterialButton>(R.id.btn_deny)) {
            setOnClickListener {
                LantaRenManager.sendInvitation(listOf(seat.uid), InvitationType.DenyMike)
                anchorOptionsPop.dismiss()
            }
        }
        //取消
        with(contentView.findViewById<MaterialButton>(com.mengyuan.android.R.id.btn_cancel)) {
            setOnClickListener {
                anchorOptionsPop.dismiss()
            }
        }

    }

    /**
     * Builds a new GiftPanel each time, replacing giftSender. After a send, it posts UpUserEvenBus
     * and reloads the room; when the host is among the recipients, it reloads again and sends an
     * AnchorChange invitation naming the current user.
     */
    private fun showGiftDialog(list: List<SeatInfo>) {
        if (list.isEmpty()) {
            ToastUtils.showShort("没有可送礼的人,请勿重复点击")
            return
        }
        if (giftList != null && giftList!!.isNotEmpty()) {
            giftSender = GiftPanel(LantaRenManager.getRoomId(), list, giftList)

            giftSender?.showGiftPanel()
            giftSender?.setSendCallback(object : ResultCallback<GiftSendRequest> {
                override fun onResult(value: GiftSendRequest) {
                    EventBus.getDefault().post(UpUserEvenBus())
                    mViewModel.loadOpenRoom()
                    if (value.toUids.contains(mViewModel.openRoom.value?.host_uid)) {
                        mViewModel.loadOpenRoom()
                        LantaRenManager.sendInvitation(
                            listOf(UserSession.getUidString()),
                            InvitationType.AnchorChange
                        )
                    }
                }
            })
            return
        }
        ToastUtils.showShort("礼物列表数据正在加载中,请稍后重试")
    }

    /**
     * Gets the view model from Koin with no qualifier and no parameters.
     */
    override fun createViewModel(): LantaRenViewModel {
        return getViewModel(LantaRenViewModel::class, null, null)
    }

    /**
     * The callbacks from here to the end of the class are empty, so these room events do not
     * change the screen.
     */
    override fun onAnchorEnterSeat(index: Int, user: UserInfo?) {}

    override fun onWarning(code: Int, message: String?) {}

    override fun onSeatMute(index: Int, isMute: Boolean) {}

    override fun onRoomInfoChange(roomInfo: RoomInfo?) {}

    override fun onDebugLog(message: String?) {}

    override fun onUserVolumeUpdate(userId: String?, volume: Int) {}

    override fun onInviteeAccepted(id: String?, invitee: String?) {}

    override fun onRecvRoomCustomMsg(cmd: String?, message: String?, info: UserInfo?) {}

    override fun onAnchorLeaveSeat(index: Int, user: UserInfo?) {}

    override fun onSeatClose(index: Int, isClose: Boolean) {}

    override fun onInviteeRejected(id: String?, invitee: String?) {}

    override fun onRoomDestroy(roomId: String?) {}

    override fun onInvitationCancelled(id: String?, inviter: String?) {}

    override fun onError(code: Int, message: String?) {}

}
