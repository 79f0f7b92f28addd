/*
 * Shows notification popups at the top of whichever activity is on top of the stack. Each public
 * show method takes the top activity, skips it if it is in that method's exclusion list, builds a
 * DialogLayer through createConfirmLayer or createDualLayer, binds its views, stores it in
 * layerRef and shows it. Both builders call resetState first, so a new popup closes the previous
 * one, stops its timers and drops its queued messages. A popup closes on a delayed dismiss
 * message, on a per-second countdown message, or when a CountDownTimer finishes and calls
 * resetState. The flags observerResult and dismissPending decide whether listeners hear about a
 * close.
 */
package app.common.observer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Message
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.call2.CallSession
import com.draravia.fruit.anylayer.AnyLayer
import com.draravia.fruit.anylayer.Layer
import app.floating.PageNavigator
import app.floating.UserSession
import app.net.Callback2
import app.net2.ApiClient
import app.net2.HttpUtils
import app.ui.stack.ActivityStackManager
import app.util.ImageLoader
import app.log2.LogDispatcher
import com.aries.ui.view.radius.RadiusTextView
import com.mengyuan.android.R as MengyuanR
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.activity.AnswerGameActivity
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.activity.GameMatchActivity
import com.draravia.fruit.activity.GameMatchFreeChargeActivity
import com.draravia.fruit.activity.GameWebViewAct
import com.draravia.fruit.activity.LandlordGameActivity
import com.draravia.fruit.activity.SnakeGameActivity
import com.draravia.fruit.activity.SplashActivity
import com.draravia.fruit.activity.LantaRenActivity
import com.draravia.fruit.anylayer.dialog.DialogLayer
import com.draravia.fruit.bean.ActivityNoticeBean
import com.draravia.fruit.bean.BlackInviteBean
import com.draravia.fruit.bean.MatchNoticeBean
import com.draravia.fruit.call.audiocall.MenAudioCallActivity
import com.draravia.fruit.flutter.AVMatchingActivity
import com.draravia.fruit.flutter.dialog.OpenSayHelloDialog
import com.draravia.fruit.im.chat.ChatActivity
import com.draravia.fruit.im.chat.DialogChatActivity
import com.draravia.fruit.im.main.MainActivity
import com.draravia.ydd.R
import com.draravia.ydd.activity.CommonLocalWebviewAct
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance holds all popup state: one tracked layer, two timers, the views those timers write
 * to, and flags. Every show method overwrites this shared state, so only one popup is managed at a
 * time.
 */
class StationPopupManager {


    /**
     * Set to true just before a button's listener is called. It stays true only when that listener
     * returns true, and onDismiss reads it to tell a handled click from any other close.
     */
    var observerResult = false
    /**
     * Set by resetState right before it dismisses the shown layer, so that close is not reported
     * to listeners as false. The builders clear it again for each new popup.
     */
    var dismissPending: Boolean = false
    /**
     * Weak, so a held layer does not keep its activity alive. Each show replaces it, so dismiss
     * messages and the countdown's end only reach the most recently shown layer.
     */
    private var layerRef: WeakReference<DialogLayer>? = null
    /**
     * Message what values that registerHandlers routes to the callbacks below. resetState removes
     * both kinds, so a new popup never receives a tick or dismiss left over from an earlier one.
     */
    val countdownMessageId = 11
    val dismissMessageId = 12
    /**
     * Dismiss delay of 20,000 ms, used by the chat tips, match, activity, invite and live notices.
     */
    val timeoutMillis = 20_000L
    /**
     * The same 20-second delay, used only by showLantaRenInfo.
     */
    val roomInviteTimeoutMillis = 20_000L
    /**
     * Format for the countdown text, set by scheduleCountdown and read on every tick. When it is
     * null, the target's text is set to null.
     */
    private var countdownFormat: String? = null


    // 开始倒计时
    private var acceptTimer: AcceptCountDown? = null

    /**
     * Accept button of the voice invite layout. AcceptCountDown writes the remaining seconds into
     * it on each tick.
     */
    private var acceptTextView: TextView? = null

    /**
     * Accept button of the convene layout, updated by JoinCountDown.
     */
    private var joinTextView: TextView? = null

    /**
     * Set from the request layout's accept view. The !! and the cast require that layout to hold
     * an ImageView with that id.
     */
    private var avatarView: ImageView? = null
    /**
     * Created by the first convene invite with a 90-second span, then cancelled and reused by
     * later ones.
     */
    private var joinTimer: JoinCountDown? = null

    /**
     * showGameCountTips passes this as the countdown length in seconds, and scheduleCountdown also
     * adds it as milliseconds to the end time.
     */
    val delayMillis = 20L

    /**
     * True while a voice invite or request is shown. Button clicks in createDualLayer and
     * resetState set it back to false, and AcceptCountDown.onFinish resets only while it is still
     * true.
     */
    private var voiceActive: Boolean? = false

    /**
     * True while a convene invite is shown. Only resetState clears it, so after a handled click
     * JoinCountDown.onFinish still runs resetState unless another popup was built in between.
     */
    private var conveneActive: Boolean? = false

    // 线程锁
    val showLock = ReentrantLock()



    /**
     * 重置各种计时器
     */
    private fun resetState() {
        // Called at the start of every layer build, so showing any popup closes the previous one
        // and stops both timers.
        conveneActive = false
        voiceActive = false
        CallSession.clear()
        acceptTimer?.cancel()
        joinTimer?.cancel()

        val layer = layerRef?.get()
        if (layer?.isShowing == true) {
            // Marks this close as internal, so the old layer's onDismiss does not notify its
            // observers with false.
            dismissPending = true
            layer.dismiss()
        }
        // Drops queued tick and dismiss messages. Otherwise a pending dismiss from the old popup
        // would close the new one once layerRef points to it.
        BaseApplication.dataStore.removeMessages(countdownMessageId)
        BaseApplication.dataStore.removeMessages(dismissMessageId)
    }

    private fun registerHandlers() {
        // Called once from init. Each message id is mapped to its callback on the shared
        // application store.
        BaseApplication.dataStore.addObserver(dismissMessageId, dismissCallback)
        BaseApplication.dataStore.addObserver(countdownMessageId, countdownCallback)
    }

    fun resetIfVoiceActive() {
        // Lets outside code close a voice popup while leaving other popups alone.
        if (voiceActive == true) resetState()
    }

    fun isTopInCallActivity(): Boolean {
        // True when the top activity is, or extends, one of callExcludedActivities.
        val top = ActivityStackManager.getInstance().topActivity
        return isActivityInList(callExcludedActivities, top)
    }

    fun isTopInChatActivity(): Boolean {
        // True when the top activity is, or extends, ChatActivity or DialogChatActivity.
        val top = ActivityStackManager.getInstance().topActivity
        return isActivityInList(chatActivities, top)
    }

    /**
     * Top activities on which showChatTips shows nothing.
     */
    private val chatExcludedActivities = arrayOf<Class<*>>(
        MenAudioCallActivity::class.java,
        DialogChatActivity::class.java,
        MainActivity::class.java,
        SnakeGameActivity::class.java,
        FiveGameActivity::class.java,
        OpenSayHelloDialog::class.java,
        LandlordGameActivity::class.java,
        GameWebViewAct::class.java,
        AnswerGameActivity::class.java,
        CommonLocalWebviewAct::class.java
    )

    /**
     * Top activities on which showGameCountTips shows nothing.
     */
    private val tipsExcludedActivities = arrayOf<Class<*>>(
        ChatActivity::class.java,
        DialogChatActivity::class.java,
        MenAudioCallActivity::class.java,
        MainActivity::class.java,
        SnakeGameActivity::class.java,
        FiveGameActivity::class.java,
        OpenSayHelloDialog::class.java,
        LandlordGameActivity::class.java,
        AnswerGameActivity::class.java
    )

    /**
     * Top activities on which showLivePkStation shows nothing.
     */
    private val liveExcludedActivities = arrayOf<Class<*>>(
        LantaRenActivity::class.java,
        DialogChatActivity::class.java,
        MenAudioCallActivity::class.java,
        SplashActivity::class.java,
        SnakeGameActivity::class.java,
        FiveGameActivity::class.java,
        GameMatchActivity::class.java,
        OpenSayHelloDialog::class.java,
        GameMatchFreeChargeActivity::class.java,
        LandlordGameActivity::class.java,
        AnswerGameActivity::class.java
    )

    /**
     * Shared by showLantaRenInfo, showMatchNotice, showActivityNotice and showBlackInvite.
     */
    private val matchExcludedActivities = arrayOf<Class<*>>(
        MenAudioCallActivity::class.java,
        SnakeGameActivity::class.java,
        LandlordGameActivity::class.java,
        AnswerGameActivity::class.java
    )

    /**
     * Read only by isTopInCallActivity.
     */
    private val callExcludedActivities = arrayOf<Class<*>>(
        FiveGameActivity::class.java,
        SnakeGameActivity::class.java,
        CommonLocalWebviewAct::class.java,
        GameMatchActivity::class.java,
        LantaRenActivity::class.java,
        AVMatchingActivity::class.java,
        GameMatchFreeChargeActivity::class.java,
        LandlordGameActivity::class.java,
        AnswerGameActivity::class.java
    )

    private val chatActivities = arrayOf<Class<*>>(
        ChatActivity::class.java,
        DialogChatActivity::class.java
    )

    /**
     * Passed by the voice and convene methods, so their list check never blocks a popup.
     */
    private val emptyActivities = arrayOf<Class<*>>()

    private fun isActivityInList(cs: Array<Class<*>>, activity: Activity): Boolean {
        for (c1 in cs) {
            // isAssignableFrom also matches subclasses, so one entry covers every activity that
            // extends it.
            if (c1.isAssignableFrom(activity.javaClass)) return true
        }
        return false
    }

    /**
     * 创建带拒绝的弹层
     */
    private fun createDualLayer(
        activity: Activity,
        layoutRes: Int,
        acceptId: Int,
        acceptObserver: NotifyListener<Boolean>?,
        refuseId: Int,
        refuseObserver: NotifyListener<Boolean>?
    ): DialogLayer {
        // resetState runs first, so the previous layer closes with dismissPending true. Both flags
        // are then cleared for this layer.
        resetState()
        observerResult = false
        dismissPending = false

        // Shared settings with createConfirmLayer: top gravity, top animation, the back key closes
        // it, outside touches do not, and swiping dismisses it.
        val layer = AnyLayer.dialog(activity)
            .cancelableOnClickKeyBack(true)
            .contentView(layoutRes)
            .gravity(Gravity.TOP)
            .cancelableOnTouchOutside(false)
            .swipeDismiss(4)
            .animStyle(DialogLayer.AnimStyle.TOP)

        // If either observer is null, no click or visibility listener is attached, so the accept
        // and refuse views do nothing unless the caller adds handlers.
        if (acceptObserver != null && refuseObserver != null) {
            layer.onClick(Layer.OnClickListener { clickedLayer, v ->
                observerResult = true
                // The listener decides the outcome. Returning true keeps observerResult true,
                // clears voiceActive and closes the layer; returning false resets observerResult
                // and leaves the popup open.
                if (acceptObserver.onObservedNotify(observerResult)) {
                    voiceActive = false
                    clickedLayer.dismiss()
                } else {
                    observerResult = false
                }
            }, acceptId)

            // The refuse listener also receives true, because observerResult is set before either
            // call, so the value alone does not say which button was pressed.
            layer.onClick(Layer.OnClickListener { clickedLayer, v ->
                observerResult = true
                if (refuseObserver.onObservedNotify(observerResult)) {
                    voiceActive = false
                    clickedLayer.dismiss()
                } else {
                    observerResult = false
                }
            }, refuseId)

            layer.onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
                override fun onDismiss(layer: Layer) {
                    // Reached on swipe, back key, dismiss message or countdown end, and then both
                    // observers get false, accept first. A close after a handled click or from
                    // resetState is skipped.
                    if (!observerResult && !dismissPending) {
                        acceptObserver.onObservedNotify(observerResult)
                        refuseObserver.onObservedNotify(observerResult)
                    }
                }

                override fun onShow(layer: Layer) = Unit
            })
        }
        return layer
    }

    /**
     * 只有确认（同意）按钮的弹层
     */
    private fun createConfirmLayer(
        layoutRes: Int,
        buttonId: Int,
        activity: Activity,
        observer: NotifyListener<Boolean>?
    ): DialogLayer {
        // The same reset as in createDualLayer, so this popup replaces whatever was shown.
        resetState()
        observerResult = false
        dismissPending = false

        val layer = AnyLayer.dialog(activity)
            .cancelableOnClickKeyBack(true)
            .contentView(layoutRes)
            .gravity(Gravity.TOP)
            .cancelableOnTouchOutside(false)
            .swipeDismiss(4)
            .animStyle(DialogLayer.AnimStyle.TOP)

        // With no observer, the layer gets no click or dismiss handler from here. Callers such as
        // showMatchNotice attach their own.
        if (observer == null) return layer

        layer.onClick(Layer.OnClickListener { clickedLayer, v ->
            observerResult = true
            // True from the observer closes the layer and suppresses the onDismiss call. False
            // keeps the layer open and re-arms the false notice for a later close.
            if (observer.onObservedNotify(observerResult)) {
                clickedLayer.dismiss()
            } else {
                observerResult = false
            }
        }, buttonId)

        layer.onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
            override fun onDismiss(layer: Layer) {
                // A close not caused by a handled click or by resetState tells the observer false
                // exactly once.
                if (!observerResult && !dismissPending) {
                    observer.onObservedNotify(observerResult)
                }
            }

            override fun onShow(layer: Layer) = Unit
        })

        return layer
    }

    // ---- Handler 消息 ----
    private val dismissCallback: Callback2<Message> = object : Callback2<Message> {
        // Dismisses only the layer currently in layerRef, and only if it is still showing. A
        // collected or already closed layer is ignored.
        override fun accept(data: Message) {
            layerRef?.get()?.let { layer ->
                if (layer.isShowing) layer.dismiss()
            }
        }
    }

    private val countdownCallback: Callback2<Message> = object : Callback2<Message> {
        override fun accept(data: Message) {
            // The message carries the target TextView. Its tag holds the end time in epoch
            // milliseconds, set by scheduleCountdown before the first message.
            val textView = data.obj as TextView
            val endAt = textView.tag as Long
            // Integer division rounds down: 20,020 ms left shows 20, and 1,999 ms left shows 1.
            val remainSec = ((endAt - System.currentTimeMillis()) / 1000).toInt()
            textView.text = countdownFormat?.let { String.format(it, remainSec) }

            // While more than one second remains, the same view is re-posted one second later. At
            // 1 or less the current layer is dismissed, so the last value shown is 1.
            if (remainSec > 1) {
                val msg = BaseApplication.dataStore.obtainMessage()
                msg.what = countdownMessageId
                msg.obj = data.obj
                BaseApplication.dataStore.sendMessageDelayed(msg, 1000)
            } else {
                layerRef?.get()?.let { layer ->
                    if (layer.isShowing) layer.dismiss()
                }
            }
        }
    }

    init {
        // Registration happens once per instance, at construction.
        registerHandlers()
    }

    private fun scheduleDismiss(delayMs: Long) {
        // Posts an empty dismiss message. When it fires, dismissCallback closes whichever layer
        // layerRef holds at that moment.
        BaseApplication.dataStore.sendEmptyMessageDelayed(dismissMessageId, delayMs)
    }

    private fun scheduleCountdown(delayMs: Long, target: TextView?, fmt: String?) {
        countdownFormat = fmt
        val msg = BaseApplication.dataStore.obtainMessage(countdownMessageId)
        msg.what = countdownMessageId
        msg.obj = target
        // End time is delayMs seconds plus delayMillis milliseconds from now. With delayMs 20 that
        // is now + 20,000 + 20, so the first tick reads 20.
        target?.tag = delayMs * 1000 + System.currentTimeMillis() + delayMillis
        // Sent without delay, so the first tick runs as soon as the store handles it.
        BaseApplication.dataStore.sendMessage(msg)
    }

    private fun sendBlackInviteResponse(context: Context, isAgree: Boolean, bean: BlackInviteBean) {
        val extra = HashMap<String, Any>()
        extra["invite_uid"] = bean.invite_uid
        extra["fleet_id"] = bean.fleet_id
        // Agreeing sends 3 and refusing sends 2; invite_type is always 1 here.
        extra["invite_state"] = if (isAgree) 3 else 2
        extra["invite_type"] = 1
        val json = HttpUtils.requestJsonMap(extra)
        // Runs on the main dispatcher. Only a successful response to an agree opens the invite
        // page, and an Exception from the call or the navigation is logged rather than rethrown.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val res = ApiClient.getApi().acceptInviteCooperativeUsers(json)
                if (res.isSuccess() && isAgree) {
                    PageNavigator.openInvitePage(context, bean)
                }
            } catch (e: Exception) {
                LogDispatcher.error(e)
            }
        }
    }

    inner class AcceptCountDown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Shows whole seconds left; for example, 59,400 ms gives "59s".
            acceptTextView?.text = "接受${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            // Acts only while a voice popup is still flagged active, closing it and clearing
            // CallSession.
            if (voiceActive == true) resetState()
        }
    }

    inner class JoinCountDown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            joinTextView?.text = "参与${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            // Closes the popup through resetState while the convene flag is still set.
            if (conveneActive == true) resetState()
        }
    }

    fun shouldNotifyMessage(info: MessageInfo): Boolean {
        // Returns false for the user's own current message, for messages from the configured
        // customer service uid, and for sender "8004". Everything else returns true.
        var result = true
        if (info.isSelf && info.isCurrentMessage) return false
        // Checks both the dictionary and its fruitConfig for null first, so a missing config skips
        // only the customer service check.
        if (UserSession.getDictRes() != null && UserSession.getDictRes().fruitConfig != null) {
            if (UserSession.getDictRes().fruitConfig.customerServiceUid == info.getFromUser()) return false
        }
        if (info.getFromUser() == "8004") result = false
        return result
    }

    /**
     * Stateless and shared through instance. Binding it to a view makes a click on that view close
     * the layer.
     */
    class DismissClickListener private constructor() : Layer.OnClickListener {
        override fun onClick(layer: Layer, view: View) {
            layer.dismiss()
        }

        companion object {
            val instance = DismissClickListener()
        }
    }

    // ========================
    //   公开的 Show 方法
    // ========================

    fun showChatTips(
        name: String?,
        avatarUrl: String?,
        msgType: String?,
        targetId: String?,
        observer: NotifyListener<Boolean>?,
        content: String?
    ) {
        // With no top activity, nothing is shown.
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(chatExcludedActivities, activity)) return
        // Skips the tip when a ChatActivity is on top and targetId contains that activity's
        // chatId.
        if (ChatActivity::class.java.isAssignableFrom(activity.javaClass) &&
            targetId?.contains(ChatActivity.chatId) == true
        ) return

        showLock.tryLock()
        // A click on go_chat_tv calls the observer with true. Any other close, except resetState,
        // calls it with false.
        val layer = createConfirmLayer(R.layout.popup_station_tips, R.id.go_chat_tv, activity, observer)
        layer.bindView(Layer.ViewBinder {
            val avatar = it.findViewById<ImageView>(R.id.user_head_portrait)
            val nameTv = it.findViewById<TextView>(R.id.user_name_tv)
            val typeTv = it.findViewById<TextView>(R.id.msg_type_tv)
            val contentTv = it.findViewById<TextView>(R.id.msg_content_tv)
            val timeTv = it.findViewById<TextView>(R.id.time_tips_tv)

            ImageLoader.load(
                avatar, avatarUrl, R.drawable.head_portrait,
                R.drawable.head_portrait, 0
            )
            nameTv?.text = name
            typeTv?.text = msgType
            contentTv?.text = content
            // The time label is always the fixed string resource, not a value computed from the
            // message.
            timeTv?.text = activity.getString(R.string.a_minute_ago)
        })

        layerRef = WeakReference(layer)
        layer.show(true)
        scheduleDismiss(timeoutMillis)
        showLock.unlock()
    }

    fun showGameCountTips(
        name: String?,
        avatarUrl: String?,
        msgType: String?,
        observer: NotifyListener<Boolean>?,
        content: String?
    ) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(tipsExcludedActivities, activity)) return

        showLock.tryLock()
        val layer = createConfirmLayer(R.layout.popup_station_tips, R.id.go_chat_tv, activity, observer)
        layer.bindView(Layer.ViewBinder {
            val avatar = it.findViewById<ImageView>(R.id.user_head_portrait)
            val nameTv = it.findViewById<TextView>(R.id.user_name_tv)
            val typeTv = it.findViewById<TextView>(R.id.msg_type_tv)
            val contentTv = it.findViewById<TextView>(R.id.msg_content_tv)
            val timeTv = it.findViewById<TextView>(R.id.time_tips_tv)
            val actionBtn = it.findViewById<RadiusTextView>(R.id.go_chat_tv)

            ImageLoader.load(
                avatar, avatarUrl, R.drawable.head_portrait,
                R.drawable.head_portrait, 0
            )
            nameTv?.text = name
            typeTv?.text = msgType
            contentTv?.text = content
            timeTv?.text = activity.getString(R.string.a_minute_ago)
            // The action button is recoloured red with white text and also serves as the countdown
            // display.
            actionBtn?.delegate?.setBackgroundColor(ContextCompat.getColor(activity, R.color.red))
            actionBtn?.setTextColor(ContextCompat.getColor(activity, R.color.white))
            // No dismiss message is posted. The countdown closes this popup once one second or
            // less is left.
            scheduleCountdown(
                delayMillis, actionBtn,
                activity.getString(R.string.game_count)
            )
        })

        layerRef = WeakReference(layer)
        layer.show(true)
        showLock.unlock()
    }

    fun showVoiceCallInvite(
        name: String?,
        gender: Int?,
        avatarUrl: String?,
        buddy: Int?,
        content: String?,
        dataObserver: NotifyListener<Boolean>,
        refuseObserver: NotifyListener<Boolean>?
    ) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        // emptyActivities never matches, so only the null check and the web view flag can stop
        // this popup.
        if (isActivityInList(emptyActivities, activity)) return

        if (CommonLocalWebviewAct::class.java.isAssignableFrom(activity.javaClass)) {
            // Skipped when the local web view is on top and its voiceReturnActive flag is set.
            if (CommonLocalWebviewAct.voiceReturnActive) return
        }

        // The timer is created once and reused. Its 90-second span applies only if
        // showVoiceCallRequest has not already created it with 60 seconds, and an existing timer
        // is cancelled before reuse.
        if (acceptTimer == null) {
            acceptTimer = AcceptCountDown(90_000, 1000)
        } else {
            acceptTimer?.cancel()
        }

        showLock.tryLock()
        val layer = createDualLayer(
            activity, R.layout.popup_station_voice_tips,
            R.id.go_voice_accept, dataObserver, R.id.go_voice_refuse, refuseObserver
        )

        layer.bindView(Layer.ViewBinder {
            val avatar = it.findViewById<ImageView>(R.id.user_head_portrait)
            val genderIcon = it.findViewById<ImageView>(R.id.user_head_gender)
            val nameTv = it.findViewById<TextView>(R.id.user_name_tv)
            val buddyIcon = it.findViewById<ImageView>(R.id.user_head_buddy)
            val contentTv = it.findViewById<TextView>(R.id.msg_content_tv)
            // The !! and the cast require this layout to hold a TextView with this id.
            // AcceptCountDown writes into it.
            acceptTextView = it.findViewById<View>(R.id.go_voice_accept)!! as TextView

            ImageLoader.load(
                avatar, avatarUrl, R.drawable.head_portrait,
                R.drawable.head_portrait, -1
            )
            // Gender 2 shows the female icon; null or any other value shows the male icon.
            if (gender != null && gender == 2) {
                genderIcon?.setImageResource(R.mipmap.icon_user_head_female)
            } else {
                genderIcon?.setImageResource(R.mipmap.icon_user_head_male)
            }
            nameTv?.text = name
            // The buddy icon is shown only when buddy is 1.
            if (buddy != null && buddy == 1) {
                buddyIcon?.visibility = View.VISIBLE
            } else {
                buddyIcon?.visibility = View.GONE
            }
            contentTv?.text = content
        })

        // Must follow createDualLayer, whose resetState calls CallSession.clear().
        CallSession.start(activity)
        voiceActive = true
        // Started after the layer is built, because createDualLayer's resetState cancels
        // acceptTimer.
        acceptTimer?.start()
        layerRef = WeakReference(layer)
        layer.show(true)
        showLock.unlock()
    }

    fun showVoiceCallRequest(
        name: String?,
        gender: Int?,
        avatarUrl: String?,
        buddy: Int?,
        content: String?,
        dataObserver: NotifyListener<Boolean>,
        refuseObserver: NotifyListener<Boolean>?
    ) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(emptyActivities, activity)) return

        // Shares acceptTimer with showVoiceCallInvite, so the span is 60 seconds only when this
        // method creates the timer first.
        if (acceptTimer == null) {
            acceptTimer = AcceptCountDown(60_000, 1000)
        } else {
            acceptTimer?.cancel()
        }

        showLock.tryLock()
        val layer = createDualLayer(
            activity, R.layout.popup_station_voice_tips2,
            R.id.go_voice_accept, dataObserver, R.id.go_voice_refuse, refuseObserver
        )

        layer.bindView(Layer.ViewBinder {
            val avatar = it.findViewById<ImageView>(R.id.user_head_portrait)
            val genderIcon = it.findViewById<ImageView>(R.id.user_head_gender)
            val nameTv = it.findViewById<TextView>(R.id.user_name_tv)
            val buddyIcon = it.findViewById<ImageView>(R.id.user_head_buddy)
            val contentTv = it.findViewById<TextView>(R.id.msg_content_tv)
            avatarView = it.findViewById<View>(R.id.go_voice_accept)!! as ImageView

            ImageLoader.load(
                avatar, avatarUrl, R.drawable.head_portrait,
                R.drawable.head_portrait, -1
            )
            if (gender != null && gender == 2) {
                genderIcon?.setImageResource(R.mipmap.icon_user_head_female)
            } else {
                genderIcon?.setImageResource(R.mipmap.icon_user_head_male)
            }
            nameTv?.text = name
            if (buddy != null && buddy == 1) {
                buddyIcon?.visibility = View.VISIBLE
            } else {
                buddyIcon?.visibility = View.GONE
            }
            contentTv?.text = content
        })

        // As in showVoiceCallInvite, this must come after createDualLayer, whose resetState clears
        // CallSession.
        CallSession.start(activity)
        voiceActive = true
        acceptTimer?.start()
        layerRef = WeakReference(layer)
        layer.show(true)
        showLock.unlock()
    }

    fun showConveneInvite(
        name: String?,
        gender: Int?,
        avatarUrl: String?,
        label: String?,
        content: String?,
        dataObserver: NotifyListener<Boolean>,
        refuseObserver: NotifyListener<Boolean>?
    ) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(emptyActivities, activity)) return

        // The convene timer follows the same create-once, cancel-and-reuse pattern, with 90
        // seconds.
        if (joinTimer == null) {
            joinTimer = JoinCountDown(90_000, 1000)
        } else {
            joinTimer?.cancel()
        }

        showLock.tryLock()
        val layer = createDualLayer(
            activity, R.layout.popup_station_convene_tips,
            R.id.convene_go_voice_accept, dataObserver,
            R.id.convene_go_voice_refuse, refuseObserver
        )

        layer.bindView(Layer.ViewBinder {
            val avatar = it.findViewById<ImageView>(R.id.convene_user_head_portrait)
            val genderIcon = it.findViewById<ImageView>(R.id.convene_user_head_gender)
            val nameTv = it.findViewById<TextView>(R.id.convene_user_name_tv)
            val labelTv = it.findViewById<TextView>(R.id.convene_label)
            val contentTv = it.findViewById<TextView>(R.id.convene_msg_content_tv)
            joinTextView = it.findViewById<View>(R.id.convene_go_voice_accept)!! as TextView

            ImageLoader.load(
                avatar, avatarUrl, R.drawable.head_portrait,
                R.drawable.head_portrait, -1
            )
            labelTv?.text = label
            if (gender != null && gender == 2) {
                genderIcon?.setImageResource(R.mipmap.icon_user_head_female)
            } else {
                genderIcon?.setImageResource(R.mipmap.icon_user_head_male)
            }
            nameTv?.text = name
            // content is parsed as HTML here, while the other text fields are set as plain text.
            contentTv?.text = Html.fromHtml(content)
        })

        // Set after createDualLayer, whose resetState would otherwise clear it.
        conveneActive = true
        joinTimer?.start()
        layerRef = WeakReference(layer)
        layer.show(true)
        showLock.unlock()
    }

    fun showLantaRenInfo(
        name: String?,
        avatarUrl: String?,
        gender: Int?,
        info: String?,
        observer: NotifyListener<Boolean>?
    ) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(matchExcludedActivities, activity)) return

        showLock.tryLock()
        val layer = createConfirmLayer(
            R.layout.dialog_voice_room_info,
            R.id.tv_voice_agree, activity, observer
        )

        layer.bindView(Layer.ViewBinder {
            val nameTv = it.findViewById<TextView>(R.id.user_name)
            val avatar = it.findViewById<ImageView>(R.id.user_avatar)
            val genderIcon = it.findViewById<ImageView>(R.id.user_gender)
            val infoTv = it.findViewById<TextView>(R.id.voice_room_info_text)

            nameTv?.text = name
            ImageLoader.load(
                avatar, avatarUrl, R.drawable.head_portrait,
                R.drawable.head_portrait, -1
            )
            // Only gender 2 gets the woman icon; null or any other value gets the man icon.
            genderIcon?.setImageResource(
                if (gender == 2) R.drawable.icon_woman else R.drawable.icon_man
            )
            infoTv?.text = info
        })

        // The cancel view closes the layer directly. onDismiss then tells the observer false,
        // because observerResult is still false.
        layer.onClick(DismissClickListener.instance, R.id.tv_voice_cancel)
        layerRef = WeakReference(layer)
        layer.show(true)
        scheduleDismiss(roomInviteTimeoutMillis)
        showLock.unlock()
    }

    fun showMatchNotice(matchNoticeBean: MatchNoticeBean) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(matchExcludedActivities, activity)) return

        showLock.tryLock()
        // Passing null leaves the layer without the builder's handlers, so the click bound below
        // is its only action.
        val layer = createConfirmLayer(
            R.layout.notification_match,
            R.id.tv_enter, activity, null
        )

        layer.bindView(Layer.ViewBinder {
            val titleTv = it.findViewById<TextView>(MengyuanR.id.tv_title)
            val contentTv = it.findViewById<TextView>(MengyuanR.id.tv_content)
            val avatar = it.findViewById<ImageView>(MengyuanR.id.iv_avatar)

            titleTv?.text = matchNoticeBean.title
            contentTv?.text = matchNoticeBean.info
            ImageLoader.load(
                avatar, matchNoticeBean.match_logo, R.drawable.head_portrait,
                R.drawable.head_portrait, -1
            )
        })

        layer.onClick(Layer.OnClickListener { clickedLayer, v ->
            clickedLayer.dismiss()
            // A ready value of 1 opens the fleet page with the room id; any other value opens it
            // without one.
            if (matchNoticeBean.ready == 1) {
                PageNavigator.openFleetPageWithId(
                    activity, matchNoticeBean.fleet_room_id,
                    matchNoticeBean.fleet_id, matchNoticeBean.gameType
                )
            } else {
                PageNavigator.openFleetPage(
                    activity, matchNoticeBean.fleet_id, matchNoticeBean.gameType
                )
            }
        }, R.id.tv_enter)

        layerRef = WeakReference(layer)
        layer.show(true)
        scheduleDismiss(timeoutMillis)
        showLock.unlock()
    }

    fun showActivityNotice(activityNoticeBean: ActivityNoticeBean) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(matchExcludedActivities, activity)) return

        showLock.tryLock()
        val layer = createConfirmLayer(
            R.layout.notification_match,
            R.id.tv_enter, activity, null
        )

        layer.bindView(Layer.ViewBinder {
            val titleTv = it.findViewById<TextView>(MengyuanR.id.tv_title)
            val contentTv = it.findViewById<TextView>(MengyuanR.id.tv_content)
            val avatar = it.findViewById<ImageView>(MengyuanR.id.iv_avatar)
            val enterTv = it.findViewById<TextView>(R.id.tv_enter)

            enterTv?.text = "查看详情"
            titleTv?.text = activityNoticeBean.title
            contentTv?.text = activityNoticeBean.content
            ImageLoader.load(
                avatar, activityNoticeBean.icon, R.drawable.head_portrait,
                R.drawable.head_portrait, -1
            )
        })

        layer.onClick(Layer.OnClickListener { clickedLayer, v ->
            PageNavigator.openActivityPage(activity)
            clickedLayer.dismiss()
        }, R.id.tv_enter)

        layerRef = WeakReference(layer)
        layer.show(true)
        scheduleDismiss(timeoutMillis)
        showLock.unlock()
    }

    fun showBlackInvite(blackInviteBean: BlackInviteBean) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(matchExcludedActivities, activity)) return

        showLock.tryLock()
        val layer = createConfirmLayer(
            R.layout.dialog_black_invite,
            R.id.tv_agree, activity, null
        )

        layer.bindView(Layer.ViewBinder {
            val titleTv = it.findViewById<TextView>(MengyuanR.id.tv_title)
            val bonusTv = it.findViewById<TextView>(R.id.tv_bonus)
            val avatar = it.findViewById<ImageView>(MengyuanR.id.iv_avatar)

            titleTv?.text = blackInviteBean.info
            // The stored bonus is divided by 10,000 and printed with two decimals; for example,
            // 25,000 becomes 2.50.
            val bonusAmount = blackInviteBean.bonus / 10000.0
            bonusTv?.text = String.format("奖金%.2f元", bonusAmount)
            ImageLoader.load(
                avatar, blackInviteBean.avatar, R.drawable.head_portrait,
                R.drawable.head_portrait, -1
            )
        })

        layer.onClick(Layer.OnClickListener { clickedLayer, view ->
            val agree = view.id == R.id.tv_agree
            sendBlackInviteResponse(activity, agree, blackInviteBean)
            clickedLayer.dismiss()
        }, R.id.tv_refuse, R.id.tv_agree)

        // Only the two buttons send a response. Closing by cancel, timeout or resetState sends
        // nothing, since onShow and onDismiss do nothing.
        layer.onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
            override fun onDismiss(layer: Layer) = Unit
            override fun onShow(layer: Layer) = Unit
        })

        layerRef = WeakReference(layer)
        // Shown with false, while every other popup here passes true.
        layer.show(false)
        scheduleDismiss(timeoutMillis)
        showLock.unlock()
    }

    fun showLivePkStation(observer: NotifyListener<Boolean>?) {
        val activity = ActivityStackManager.getInstance().topActivity ?: return
        if (isActivityInList(liveExcludedActivities, activity)) return

        showLock.tryLock()
        // The observer hears true on agree_tv and false on any other close except resetState.
        val layer = createConfirmLayer(R.layout.pp_station_live, R.id.agree_tv, activity, observer)
        layer.bindView(Layer.ViewBinder {
            val contentTv = it.findViewById<TextView>(R.id.station_content_tv)
            // The text comes from a string resource and is parsed as HTML.
            contentTv?.text = Html.fromHtml(activity.getString(R.string.live_pk_station1))
        })
        layerRef = WeakReference(layer)
        layer.show(true)
        scheduleDismiss(timeoutMillis)
        showLock.unlock()
    }
}
