/*
 * Shows top-of-screen popups over whatever activity is on top of the stack, and builds each one
 * through showTopLayer or showDualLayer, which first close the previous popup so layerRef only
 * ever points at the newest. Auto-dismissal runs through messages posted to
 * BaseApplication.dataStore: init subscribes dismissCallback to id 12 and countdownCallback to id
 * 11, and most show methods post id 12 after a 20-second delay. The voice tip uses a 90-second
 * LayerCountdown instead, which relabels its accept button every second and closes it at the end.
 * The handled and autoDismissed flags decide whether a dismissal still reports false to the
 * listeners. The black-invite popup sends the user's answer through ApiClient.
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
import com.draravia.commlib.BaseApplication
import com.draravia.fruit.activity.AnswerGameActivity
import com.draravia.fruit.activity.FiveGameActivity
import com.draravia.fruit.activity.GameMatchActivity
import com.draravia.fruit.activity.GameMatchFreeChargeActivity
import com.draravia.fruit.activity.LandlordGameActivity
import com.draravia.fruit.activity.SnakeGameActivity
import com.draravia.fruit.activity.SplashActivity
import com.draravia.fruit.activity.LantaRenActivity
import com.draravia.fruit.anylayer.dialog.DialogLayer
import com.draravia.fruit.bean.ActivityNoticeBean
import com.draravia.fruit.bean.BlackInviteBean
import com.draravia.fruit.bean.MatchNoticeBean
import com.draravia.fruit.call.audiocall.MenAudioCallActivity
import com.draravia.fruit.call.videocall.MenVideoCallActivity
import com.draravia.fruit.flutter.dialog.OpenSayHelloDialog
import com.draravia.fruit.im.chat.DialogChatActivity
import com.draravia.ydd.R
import com.draravia.ydd.activity.CommonLocalWebviewAct
import app.net.Callback2
import app.net2.ApiClient
import app.net2.HttpUtils
import app.floating.PageNavigator
import app.ui.stack.ActivityStackManager
import app.util.ImageLoader
import com.draravia.fruit.anylayer.AnyLayer
import com.draravia.fruit.anylayer.Layer
import com.draravia.fruit.anylayer.Layer.ViewBinder
import com.draravia.fruit.anylayer.Layer.OnClickListener
import app.log2.LogDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

class NoticeManager {
    /**
     * Set true while a button click is reported, so the dismiss listener does not report the same
     * popup a second time; reset to false when the listener refuses the click.
     */
    var handled = false
    /**
     * Set only by dismissCurrentLayer just before it closes a showing layer, so closures caused by
     * replacement or countdown expiry report nothing to listeners; both builders reset it after
     * their own teardown.
     */
    var autoDismissed = false
    /**
     * Only the most recent layer is reachable here, so dismissCallback, countdownCallback and
     * dismissCurrentLayer never touch older popups; once the referent is gone, get() returns null
     * and those calls do nothing.
     */
    private var layerRef: WeakReference<DialogLayer>? = null
    /**
     * Format applied by countdownCallback; when null the computed text is null and the view is
     * blanked.
     */
    private var countdownFormat: String? = null
    /**
     * Accept button of the voice tip, captured in its binder so LayerCountdown.onTick can rewrite
     * its label.
     */
    private var countdownView: TextView? = null
    /**
     * Set true when a voice tip is shown, and false when a dual-layer button closes it or the
     * countdown finishes.
     */
    private var popupShowing: Boolean? = false
    /**
     * Created on the first voice tip and reused afterwards; each later tip cancels it before
     * starting it again.
     */
    private var timer: LayerCountdown? = null

    // 默认不显示的activity
    private val blockedActivities= listOf(
        LantaRenActivity::class.java, DialogChatActivity::class.java, MenAudioCallActivity::class.java,
        MenVideoCallActivity::class.java, SplashActivity::class.java,SnakeGameActivity::class.java,
        FiveGameActivity::class.java, GameMatchActivity::class.java,OpenSayHelloDialog::class.java,
            GameMatchFreeChargeActivity::class.java,LandlordGameActivity::class.java,
            AnswerGameActivity::class.java).toTypedArray()

    // 受限制不能展示的activity
    private val restrictedActivities = listOf(
        MenAudioCallActivity::class.java, SnakeGameActivity::class.java,
        MenVideoCallActivity::class.java, LandlordGameActivity::class.java,
        AnswerGameActivity::class.java
    ).toTypedArray()

    // 不受限制不能展示的activity
    private val unrestrictedActivities = listOf<Class<out Activity?>>().toTypedArray()
    /**
     * The what values for dataStore messages; registerHandlers routes 11 to countdownCallback and
     * 12 to dismissCallback, and dismissCurrentLayer purges both.
     */
    val countdownMessageId: Int = 11
    val dismissMessageId: Int = 12
    /**
     * 20 000 ms, so 20 seconds; used by the live-station, match, activity and black-invite popups,
     * while timeoutMillis (same value) is used only by showLantaRenInfo.
     */
    val defaultTimeoutMillis: Long = 20000L
    val timeoutMillis: Long = 20000L

    /**
     * Every show method calls tryLock before building a popup and unlock after show().
     */
    val lock: ReentrantLock = ReentrantLock()

    /**
     * Runs when the id 12 message from sendDismissDelayed arrives. It does not set autoDismissed,
     * so a timeout close passes through the builders' dismiss listeners as an unanswered dismissal
     * and reports false.
     */
    private val dismissCallback: Callback2<Message> = object : Callback2<Message> {
        override fun accept(message: Message) {
            layerRef?.get()?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Expects msg.obj to be a TextView whose tag holds the expiry time in epoch millis, as set by
     * showCountdown. It reposts itself every 1000 ms while more than one second remains, then
     * closes the current layer. Example: tag = now + 5020 gives 5, then 4, 3, 2, and at 1 the
     * layer is dismissed.
     */
    private val countdownCallback = object : Callback2<Message> {
        override fun accept(data: Message) {
            val view = data.obj as TextView
            val expireAt = view.tag as Long
            // Integer division truncates, so a reading 4999 ms before expiry gives 4; the 20 ms
            // added in showCountdown keeps the first reading at the full count.
            val remaining = ((expireAt - System.currentTimeMillis()) / 1000).toInt()
            val text = countdownFormat?.let { String.format(it, remaining) }
            view.text = text
            if (remaining > 1) {
                val delayMessage: Message = BaseApplication.dataStore.obtainMessage()
                delayMessage.what = countdownMessageId
                delayMessage.obj = data.obj
                BaseApplication.dataStore.sendMessageDelayed(delayMessage, 1000L)
            } else {
                layerRef?.get()?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Each instance subscribes both callbacks as soon as it is constructed.
     */
    init {
        registerHandlers()
    }

    /**
     * Stops the voice-tip timer and closes the current layer with autoDismissed set, so its
     * listeners stay silent. It then removes pending id 11 and 12 messages, so a timeout left over
     * from the previous popup cannot close the next one. Both builders call it first, and so does
     * LayerCountdown.onFinish.
     */
    private fun dismissCurrentLayer() {
        timer?.cancel()
        layerRef?.get()?.let {
            if (it.isShowing) {
                autoDismissed = true
                it.dismiss()
            }
        }
        BaseApplication.dataStore.removeMessages(countdownMessageId)
        BaseApplication.dataStore.removeMessages(dismissMessageId)
    }

    private fun registerHandlers() {
        BaseApplication.dataStore.addObserver(dismissMessageId, dismissCallback)
        BaseApplication.dataStore.addObserver(countdownMessageId, countdownCallback)
    }

    /**
     * Stores the format and stamps the view tag with expiry = seconds*1000 + now + 20 ms, then
     * posts id 11 at once so the first value renders immediately. Example: seconds = 10 gives tag
     * now+10020 and a first reading of 10.
     */
    private fun showCountdown(seconds: Long, view: TextView?, format: String?) {
        countdownFormat = format
        val msg: Message = BaseApplication.dataStore.obtainMessage(countdownMessageId)
        msg.what = countdownMessageId
        msg.obj = view
        if (view != null) {
            view.tag = seconds * 1000 + System.currentTimeMillis() + 20
        }
        BaseApplication.dataStore.sendMessage(msg)
    }

    /**
     * When the message arrives, dismissCallback closes whichever layer is current at that moment,
     * not necessarily the one that posted it.
     */
    private fun sendDismissDelayed(delayMillis: Long) {
        BaseApplication.dataStore.sendEmptyMessageDelayed(dismissMessageId, delayMillis)
    }

    /**
     * True when the top activity's class is a listed class or a subclass of one
     * (isAssignableFrom). An empty array returns false, so the check against
     * unrestrictedActivities in showVoiceTips never blocks.
     */
    private fun isActivityBlocked(activities: Array<out Class<*>>, topActivity: Activity): Boolean {
        for (cls in activities) {
            if (cls.isAssignableFrom(topActivity.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * Builds a top-anchored dialog: the back key closes it, outside touches do not, and it can be
     * swiped away and animates from the top. With a null listener it returns the bare dialog, and
     * the caller wires its own clicks.
     */
    private fun showTopLayer(
        layout: Int,
        agreeId: Int,
        activity: Activity,
        listener: NotifyListener<Boolean>?
    ): DialogLayer {
        dismissCurrentLayer()
        handled = false
        autoDismissed = false
        val dialog =
            AnyLayer.dialog(activity).cancelableOnClickKeyBack(true).contentView(layout).gravity(Gravity.TOP)
                .cancelableOnTouchOutside(false).swipeDismiss(4).animStyle(DialogLayer.AnimStyle.TOP)
        if (listener == null) {
            return dialog
        }

        // A click on agreeId asks the listener with true. A true answer dismisses the layer, and
        // the dismiss listener then skips because handled is set. A false answer resets handled
        // and leaves the popup open.
        dialog.onClick({ layer, _ ->
            handled = true
            if (listener.onObservedNotify(handled)) {
                layer.dismiss()
            } else {
                handled = false
            }
        }, agreeId)
        dialog.onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
            override fun onDismiss(layer: Layer) {
                // Any other close, such as back, swipe or timeout, reports false exactly once;
                // closes done by dismissCurrentLayer report nothing.
                if (handled || autoDismissed) {
                    return
                }
                listener.onObservedNotify(handled)
            }

            override fun onShow(layer: Layer) {
            }
        })
        return dialog
    }

    /**
     * Same setup as showTopLayer, but with two buttons. If either listener is null, neither button
     * gets a handler and no dismissal is reported.
     */
    private fun showDualLayer(
        activity: Activity,
        layout: Int,
        agreeId: Int,
        positiveListener: NotifyListener<Boolean>?,
        negativeId: Int,
        negativeListener: NotifyListener<Boolean>?
    ): DialogLayer {
        dismissCurrentLayer()
        handled = false
        autoDismissed = false
        val dialog =
            AnyLayer.dialog(activity).cancelableOnClickKeyBack(true).contentView(layout).gravity(Gravity.TOP)
                .cancelableOnTouchOutside(false).swipeDismiss(4).animStyle(DialogLayer.AnimStyle.TOP)
        if (positiveListener == null || negativeListener == null) {
            return dialog
        }

        dialog.onClick({ layer, _ ->
            handled = true
            if (positiveListener!!.onObservedNotify(handled)) {
                popupShowing = false
                layer.dismiss()
            } else {
                handled = false
            }
        }, agreeId)
        dialog.onClick({ layer, _ ->
            handled = true
            if (negativeListener!!.onObservedNotify(handled)) {
                popupShowing = false
                layer.dismiss()
            } else {
                handled = false
            }
        }, negativeId)
        dialog.onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
            override fun onDismiss(layer: Layer) {
                // A close by neither button nor dismissCurrentLayer reports false to the positive
                // listener first, then to the negative one.
                if (!handled && !autoDismissed) {
                    positiveListener!!.onObservedNotify(handled)
                    negativeListener!!.onObservedNotify(handled)
                }
            }

            override fun onShow(layer: Layer) {
            }
        })

        return dialog
    }


    /**
     * Flow: resolve the top activity, skip over CommonLocalWebviewAct while voiceReturnActive is
     * set, restart the timer, build the dual layer, bind the user data, start the countdown and
     * show.
     */
    fun showVoiceTips(
        userName: String?,
        sex: Int?,
        icon: String?,
        buddy: Int?,
        content: String?,
        dataObserver: NotifyListener<Boolean>,
        negativeListener: NotifyListener<Boolean>?
    ) {
        val topActivity: Activity? = ActivityStackManager.getInstance().getTopActivity()
        if (topActivity == null) {
            return
        }

        // unrestrictedActivities is empty, so this never returns.
        if (isActivityBlocked(unrestrictedActivities, topActivity)) {
            return
        }

        // Over CommonLocalWebviewAct the tip is suppressed only while voiceReturnActive is true.
        if (CommonLocalWebviewAct::class.java.isAssignableFrom(topActivity.javaClass)) {
            val value: Boolean = CommonLocalWebviewAct.voiceReturnActive
            if (value) {
                return
            }
        }

        // The tip is limited only by this countdown; no id 12 message is posted for it.
        if (timer == null) {
            timer = LayerCountdown(90000, 1000) // 这里的单位是毫秒
        } else {
            timer!!.cancel()
        }

        popupShowing = true

        lock.tryLock()
        val dialog: DialogLayer = showDualLayer(topActivity, R.layout.popup_station_voice_tips,
            R.id.go_voice_accept, dataObserver,
            R.id.go_voice_refuse, negativeListener)

        // countdownView is reassigned on every bind, so onTick always writes to the newest tip's
        // accept button.
        dialog.bindView { di: Layer ->
            val headPortrait = di.findViewById<ImageView>(R.id.user_head_portrait)
            val headSex = di.findViewById<ImageView>(R.id.user_head_gender)
            val nameTv = di.findViewById<TextView>(R.id.user_name_tv)
            val buddyImageView = di.findViewById<ImageView>(R.id.user_head_buddy)
            val contentTv = di.findViewById<TextView>(R.id.msg_content_tv)
            countdownView = di.findViewById<TextView>(R.id.go_voice_accept)!!
            ImageLoader.load(
                headPortrait,
                icon,
                R.drawable.head_portrait,
                R.drawable.head_portrait,
                -1
            )
            // Only sex == 2 selects the female icon; null or any other value selects the male one.
            if (null != sex && sex == 2) {
                headSex?.setImageResource(R.mipmap.icon_user_head_female)
            } else {
                headSex?.setImageResource(R.mipmap.icon_user_head_male)
            }
            nameTv?.text = userName
            // Only buddy == 1 shows the badge; null or anything else hides it.
            if (null != buddy && buddy == 1) {
                buddyImageView?.visibility = View.VISIBLE
            } else {
                buddyImageView?.visibility = View.GONE
            }
            contentTv?.text = content
        }
        // Started before show(); each tick relabels the accept button, and onFinish closes the tip
        // after 90 seconds.
        timer!!.start()
        layerRef = WeakReference<DialogLayer>(dialog)
        dialog.show()
        lock.unlock()
    }

    /**
     * The only popup checked against blockedActivities; the others use restrictedActivities.
     */
    fun showLiveStation(listener: NotifyListener<Boolean>?) {
        val topActivity: Activity? = ActivityStackManager.getInstance().getTopActivity()
        if (topActivity == null) {
            return
        }
        if (isActivityBlocked(blockedActivities, topActivity!!)) {
            return
        }

        lock.tryLock()
        val dialog: DialogLayer =
            showTopLayer(R.layout.pp_station_live, R.id.agree_tv, topActivity!!, listener)

        dialog.bindView(ViewBinder { view: Layer ->
            val content = view.findViewById<TextView?>(R.id.station_content_tv)
            // The string resource is parsed as HTML, so markup inside it is rendered as styling.
            content?.setText(Html.fromHtml(topActivity.getString(R.string.live_pk_station1)))
        })

        layerRef = WeakReference<DialogLayer>(dialog)
        dialog.show()
        // Closed after 20 seconds unless answered; that close reports false to the listener.
        sendDismissDelayed(defaultTimeoutMillis)
        lock.unlock()
    }

    fun showLantaRenInfo(
        userName: String?,
        userIcon: String?,
        userGender: Int?,
        content: String?,
        listener: NotifyListener<Boolean>?
    ) {
        val topActivity = ActivityStackManager.getInstance().topActivity
        if (topActivity == null) {
            return
        }

        // Blocked over any activity in restrictedActivities or any subclass of one.
        if (isActivityBlocked(restrictedActivities, topActivity)) {
            return
        }

        lock.tryLock()
        val dialog =
            showTopLayer(R.layout.dialog_voice_room_info, R.id.tv_voice_agree, topActivity, listener)
        dialog.bindView {
            val name = it.findViewById<TextView>(R.id.user_name)
            val icon = it.findViewById<ImageView>(R.id.user_avatar)
            val gender = it.findViewById<ImageView>(R.id.user_gender)
            val text = it.findViewById<TextView>(R.id.voice_room_info_text)
            name?.text = userName
            ImageLoader.load(
                icon,
                userIcon,
                R.drawable.head_portrait,
                R.drawable.head_portrait,
                -1
            )
            // userGender == 2 selects icon_woman; null or any other value selects icon_man.
            gender?.setImageResource(if (userGender != null && userGender == 2) R.drawable.icon_woman else R.drawable.icon_man)
            text?.text = content
        }
        // Cancel only dismisses. With handled and autoDismissed both false, the dismiss listener
        // from showTopLayer reports false, if a listener was passed.
        dialog.onClick({ layer: Layer, _: View -> layer.dismiss() }, R.id.tv_voice_cancel)
        layerRef = WeakReference<DialogLayer>(dialog)
        dialog.show()
        sendDismissDelayed(timeoutMillis)
        lock.unlock()
    }

    /**
     * A null listener is passed, so showTopLayer attaches nothing; MatchEnterClick alone handles
     * tv_enter.
     */
    fun showMatchNotice(matchNoticeBean: MatchNoticeBean) {
        val topActivity = ActivityStackManager.getInstance().topActivity
        if (topActivity == null) {
            return
        }

        if (isActivityBlocked(restrictedActivities, topActivity)) {
            return
        }

        lock.tryLock()
        // Timeout and swipe closes report nothing, because no dismiss listener is attached.
        val layer = showTopLayer(R.layout.notification_match, R.id.tv_enter, topActivity, null)
        layer.bindView(MatchNoticeBinder(matchNoticeBean))
        layer.onClick(MatchEnterClick(matchNoticeBean, topActivity), R.id.tv_enter)
        layerRef = WeakReference<DialogLayer>(layer)
        layer.show()
        sendDismissDelayed(defaultTimeoutMillis)
        lock.unlock()
    }

    /**
     * Reuses the match layout; ActivityNoticeBinder relabels tv_enter and fills the title and
     * content from the activity bean.
     */
    fun showActivityNotice(activityNoticeBean: ActivityNoticeBean) {
        val topActivity = ActivityStackManager.getInstance().topActivity
        if (topActivity == null) {
            return
        }

        if (isActivityBlocked(restrictedActivities, topActivity)) {
            return
        }

        lock.tryLock()
        val layer = showTopLayer(R.layout.notification_match, R.id.tv_enter, topActivity, null)
        layer.bindView(ActivityNoticeBinder(activityNoticeBean))
        layer.onClick(OpenActivityClick(topActivity), R.id.tv_enter)
        layerRef = WeakReference<DialogLayer>(layer)
        layer.show()
        sendDismissDelayed(defaultTimeoutMillis)
        lock.unlock()
    }

    fun showBlackInvite(blackInviteBean: BlackInviteBean) {
        val topActivity = ActivityStackManager.getInstance().topActivity
        if (topActivity == null) {
            return
        }

        if (isActivityBlocked(restrictedActivities, topActivity)) {
            return
        }

        lock.tryLock()
        val layer = showTopLayer(R.layout.dialog_black_invite, R.id.tv_agree, topActivity, null)
        layer.bindView(BlackInviteBinder(blackInviteBean))
        // Shared by the click lambda and the dismiss listener, so a button answer suppresses the
        // refusal sent on close.
        var chosen = false
        // One handler serves both buttons; only tv_agree counts as agreement, and any other
        // clicked view sends a refusal.
        layer.onClick({ clicked: Layer, view: View ->
            chosen = true
            val isAgree = (view.id == R.id.tv_agree)
            sendInviteResponse(topActivity, isAgree, blackInviteBean)
            clicked.dismiss()
        }, R.id.tv_refuse, R.id.tv_agree)
        // Closing the layer without a button choice reports a refusal. The buttons report their
        // own choice.
        layer.onVisibleChangeListener(object : Layer.OnVisibleChangeListener {
            override fun onShow(layer: Layer) {
            }

            // This listener does not check autoDismissed. A 20-second timeout, or replacement by a
            // newer popup through dismissCurrentLayer, also sends a refusal.
            override fun onDismiss(layer: Layer) {
                if (!chosen) {
                    sendInviteResponse(topActivity, false, blackInviteBean)
                }
            }
        })
        layerRef = WeakReference<DialogLayer>(layer)
        layer.show()
        sendDismissDelayed(defaultTimeoutMillis)
        lock.unlock()
    }

    /**
     * Runs on the main looper that CountDownTimer uses. It ticks every countDownInterval ms until
     * millisInFuture has elapsed.
     */
    inner class LayerCountdown(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * dismissCurrentLayer sets autoDismissed, so an expired voice tip reports nothing to
         * either listener.
         */
        override fun onFinish() {
            dismissCurrentLayer()
            popupShowing = false
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            if (countdownView != null) {
                // Shows whole seconds left; millisUntilFinished = 89 500 shows 89.
                countdownView!!.text = "接受" + millisUntilFinished / 1000 + "s"
            }
        }
    }

    /**
     * Fills title, info and logo; missing views are skipped through the null-safe calls.
     */
    internal class MatchNoticeBinder(private val matchNoticeBean: MatchNoticeBean) :
        ViewBinder {
        override fun bindView(layer: Layer) {
            val tv_title = layer.findViewById<TextView?>(R.id.tv_title)
            val tv_content = layer.findViewById<TextView?>(R.id.tv_content)
            val iv_avatar = layer.findViewById<ImageView?>(R.id.iv_avatar)
            tv_title?.setText(matchNoticeBean.title)
            tv_content?.setText(matchNoticeBean.info)
            ImageLoader.load(
                iv_avatar,
                matchNoticeBean.match_logo,
                R.drawable.head_portrait,
                R.drawable.head_portrait,
                -1
            )
        }
    }

    /**
     * Holds the activity captured when the notice was shown, so navigation starts from it even if
     * another activity has since come to the front.
     */
    internal class MatchEnterClick(
        private val matchNoticeBean: MatchNoticeBean,
        private val activity: Activity
    ) :
        OnClickListener {
        override fun onClick(layer: Layer, view: View) {
            // Dismissed before navigating. ready == 1 goes through openFleetPageWithId with the
            // room id. Any other value goes to openFleetPage without it.
            layer.dismiss()
            if (matchNoticeBean.ready == 1) {
                PageNavigator.openFleetPageWithId(
                    activity, matchNoticeBean.fleet_room_id, matchNoticeBean.fleet_id,
                    matchNoticeBean.gameType
                )
            } else {
                PageNavigator.openFleetPage(
                    activity, matchNoticeBean.fleet_id,
                    matchNoticeBean.gameType
                )
            }
        }
    }

    /**
     * Uses bean.content rather than an info field, and replaces the enter button's text.
     */
    internal class ActivityNoticeBinder(private val bean: ActivityNoticeBean) : ViewBinder {
        override fun bindView(layer: Layer) {
            val tv_title = layer.findViewById<TextView?>(R.id.tv_title)
            val tv_content = layer.findViewById<TextView?>(R.id.tv_content)
            val iv_avatar = layer.findViewById<ImageView?>(R.id.iv_avatar)
            val tvEnter = layer.findViewById<TextView?>(R.id.tv_enter)
            tvEnter?.setText("查看详情")
            tv_title?.setText(bean.title)
            tv_content?.setText(bean.content)
            ImageLoader.load(
                iv_avatar,
                bean.icon,
                R.drawable.head_portrait,
                R.drawable.head_portrait,
                -1
            )
        }
    }

    /**
     * Navigates first and dismisses afterwards, the reverse of MatchEnterClick.
     */
    internal class OpenActivityClick(private val activity: Activity) : OnClickListener {
        override fun onClick(layer: Layer, view: View) {
            PageNavigator.openActivityPage(activity)
            layer.dismiss()
        }
    }

    internal class BlackInviteBinder(private val bean: BlackInviteBean) :ViewBinder {
        override fun bindView(layer: Layer) {
            val tv_title = layer.findViewById<TextView?>(R.id.tv_title)
            val tv_bonus = layer.findViewById<TextView?>(R.id.tv_bonus)
            val iv_avatar = layer.findViewById<ImageView?>(R.id.iv_avatar)
            tv_title?.setText(bean.info)
            // The bonus is divided by 10 000 and shown with two decimals; 123 456 gives 12.35.
            tv_bonus?.setText(String.format("奖金%.2f元", bean.bonus / 10000.0))
            ImageLoader.load(
                iv_avatar,
                bean.avatar,
                R.drawable.head_portrait,
                R.drawable.head_portrait,
                -1
            )
        }
    }

    /**
     * Builds a JSON body with the inviter, fleet, answer state and a fixed invite_type of 1.
     */
    private fun sendInviteResponse(context: Context, isAgree: Boolean, bean:BlackInviteBean) {
        val map: MutableMap<String, Any?> = HashMap<String, Any?>()
        map.put("invite_uid", bean.invite_uid)
        map.put("fleet_id", bean.fleet_id)
        map.put("invite_state", if (isAgree) 3 else 2) // 2=拒绝 3=同意
        map.put("invite_type", 1)

        val body: RequestBody? = HttpUtils.requestJsonMap(map)
        // A fresh scope on the main dispatcher, not tied to any lifecycle. Exceptions from the
        // call are logged, and only a successful agreement opens the invite page.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClient.getApi().acceptInviteCooperativeUsers(body)
                if (response.isSuccess()) {
                    if (isAgree) {
                        PageNavigator.openInvitePage(context, bean)
                    }
                }
            } catch (e: Exception) {
                LogDispatcher.error(e)
            }
        }
    }

}
