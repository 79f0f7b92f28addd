/*
 * Builds the content views for custom chat message cards such as orders, gifts, red packets, tips,
 * locks, PK and game invites, and issues the call-invite requests. Most add methods follow the
 * same path: inflate a layout from the application context, fill it from the message data bean and
 * the message's local custom string, attach it to the holder, and wire clicks to one of the three
 * callback interfaces at the bottom. Card state such as claimed, evaluated or invite status is
 * read from MessageInfo's custom string. Newer state held in MessageListAdapter's static maps
 * takes precedence over it, and some handlers write results back into the custom string. Game
 * invite cards share a static weak map of countdown timers keyed by holder, and each bind cancels
 * the holder's old timer before it may start a new one. Calls run through checkVideoChatFee, then
 * startCall, then requestCall, and the last of these is throttled on a shared data-store key.
 */
package app.chat.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.BaseApplication;
import com.draravia.fruit.bean.MsgTeamInviteUserBean;
import com.draravia.fruit.bean.NoticeCommonBean;
import com.draravia.fruit.bean.PKInviteBean;
import com.draravia.fruit.call.model.CallIdModel;
import com.draravia.fruit.eventbus.ShowGiftEventBus;
import com.draravia.fruit.eventbus.UpdateMessageListEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.bean.VideochatFee;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.restructure.conversation.ConversationRepository;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.util.CommonUtils;
import app.util.ImageLoader;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.ui.dialog3.GameCommentDialog;
import app.common.DemoLog;
import app.ui.stack.ActivityStackManager;
import app.toast.ToastUtils;
import app.json.JsonUtils;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.ui.dialog.CameraSettingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息卡片视图
 */
public class CustomMessageViews {
    /**
     * Log tag passed to DemoLog when addOrderStateView meets an id it has no case for.
     */
    public static final String TAG = "f1";

    /**
     * Running invite countdowns, one per holder. Keys are held weakly, so an entry does not by
     * itself keep a discarded holder reachable. Values are removed and cancelled through
     * cancelInviteTimer.
     */
    private static final Map<ICustomMessageViewGroup, GameInviteCountDown> sInviteTimers = new WeakHashMap<>();

    /**
     * Stops and forgets the countdown last started for this holder, and does nothing if there is
     * none. Both invite binders call it first, because a recycled holder's old timer would
     * otherwise keep writing countdown text and final state into the views of a card that now
     * shows another message.
     */
    private static void cancelInviteTimer(ICustomMessageViewGroup holder) {
        GameInviteCountDown old = sInviteTimers.remove(holder);
        if (old != null) {
            old.cancel();
        }
    }

    /**
     * Media type values sent as media_tp. requestCall reports true to its callback only for 1, and
     * checkVideoChatFee picks recharge dialog 5 for 2 and 6 for anything else.
     */
    public static final int MEDIA_AUDIO = 1;
    public static final int MEDIA_VIDEO = 2;
    /**
     * Plain forwarder to requestCall. checkVideoChatFee calls it once the fee check allows the
     * invite.
     */
    public static void startCall( int mediaType, String targetUid, ChatLayoutHelper.ResultCallback callback) {
        requestCall(mediaType,targetUid, callback);
    }
    /**
     * Fills the order status card purely from id. isSelf matters only for 1007, and redText is
     * shown only for unknown ids. The view is attached before its texts are set, which is fine
     * because setText on an attached view simply updates it.
     */
    public static void addOrderStateView(ICustomMessageViewGroup messageContentHolder, int id, CustomMsgStringBean.MessageDataBean data, String redText, boolean isSelf) {
        // Inflated with no parent and attachToRoot false, so the layout's root layout params are
        // not applied here. The holder decides how the view is placed.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_order, null, false);
        messageContentHolder.addMessageContentView(view);
        TextView tvTitle = view.findViewById(R.id.custom_order_tv);
        TextView tvDesc = view.findViewById(R.id.custom_order_tv_desc);

        // Only the listed ids have text. Ids in the gaps, such as 1004 or 1010, fall to the
        // default and show a generic title with redText as description.
        switch (id){
            case 1000:
                tvTitle.setText("有人给你下单了");
                tvDesc.setText("对方给你下单了，请按时提供服务");
                break;
            case 1001:
                tvTitle.setText("订单即将开始");
                tvDesc.setText("订单即将开始，请确认是否开始服务");
                break;
            case 1002:
                tvTitle.setText("扣款失败");
                tvDesc.setText("订单扣款失败");
                break;
            case 1003:
                tvTitle.setText("订单取消");
                tvDesc.setText("很抱歉，老板取消了你的订单");
                break;
            case 1005:
                tvTitle.setText("订单已取消");
                tvDesc.setText("用户拒绝立即开始，订单金额已原路返回");
                break;
            case 1006:
                tvTitle.setText("订单取消");
                tvDesc.setText("订单已取消，订单金额已原路返回");
                break;
            case 1007:
                tvTitle.setText("订单开始");
                // The two escaped descriptions differ by side: the sender of the message sees the
                // first, the receiver the second.
                if(isSelf){
                    tvDesc.setText("\u8ba2\u5355\u5df2\u5f00\u59cb\uff0c\u5927\u795e\u63a5\u5355\u4e0d\u6613\uff0c\u5982\u5bf9\u670d\u52a1\u8fc7\u7a0b\u4e0d\u6ee1\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u8fdb\u884c\u5904\u7406\uff0c\u613f\u672c\u6b21\u4f53\u9a8c\u6109\u5feb");
                }else {
                    tvDesc.setText("\u8ba2\u5355\u5df2\u5f00\u59cb\uff0c\u8bb0\u5f97\u4e3b\u52a8\u8be2\u95ee\u8001\u677f\u7684\u6e38\u620f\u4fe1\u606f\u5e76\u4fdd\u7559\u76f8\u5173\u670d\u52a1\u51ed\u8bc1(\u6e38\u620f\u8bb0\u5f55\u6216\u8fde\u9ea6\u8bb0\u5f55)");
                }
                break;
            case 1008:
                tvTitle.setText("已接单");
                tvDesc.setText("大神已接单，等待订单开始");
                break;
            case 1009:
                tvTitle.setText("已拒绝");
                tvDesc.setText("老板不同意立即服务,5分钟后可重新发起");
                break;
            case 1011:
                tvTitle.setText("订单结束");
                tvDesc.setText("订单已退款");
                break;
            case 1012:
                tvTitle.setText("订单即将结束");
                tvDesc.setText("请及时确认订单信息");
                break;
            // The unknown-id path still renders a card instead of leaving it blank, and logs the
            // raw text so new ids can be spotted.
            default:
                tvTitle.setText("未知消息");
                tvDesc.setText(redText);
                DemoLog.e(TAG, "unsupported data: " + redText);
                break;
        }
    }

    /**
     * Red packet card whose label depends on the claimed flag stored in the message custom string:
     * unclaimed shows a red prompt, claimed a grey label. The listener gets both the data bean and
     * the MessageInfo so it can update that flag after claiming.
     */
    public static void addRedPacketView(ICustomMessageViewGroup messageContentHolder, MessageInfo info, CustomMsgStringBean.MessageDataBean data, MessageClickListener listener) {
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_redpacket, null, false);
        TextView tvState = (TextView) view.findViewById(R.id.redPacketTvState);
        if (!CustomStrUtils.isRedPacketGet(info.getCustomStr())){
            tvState.setText("点击领取");
            tvState.setTextColor(Color.parseColor("#FD5D5B"));
        }else {
            tvState.setText("已领取");
            tvState.setTextColor(Color.parseColor("#9F9F9F"));
        }
        messageContentHolder.addMessageContentView(view);
        // The flag is checked again at click time rather than captured at bind time, so once the
        // listener has marked the packet as claimed in the custom string, further taps on the same
        // view do nothing even before the card is rebound.
        view.setOnClickListener(v -> {
            if (listener != null && !CustomStrUtils.isRedPacketGet(info.getCustomStr())) {
                listener.onClick(data, info);
            }
        });
    }


    /**
     * 添加红包卡片（custom_submeng_red）
     *
     * @param messageContentHolder holder
     * @param data                 消息数据
     */
    public static void addSubMengRedView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data) {
        // Red packet card with server-supplied html and tip, falling back to fixed texts when data
        // is null or a field is empty. isSelf is accepted but does not change the output.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_submeng_red, null, false);
        TextView tvName = (TextView) view.findViewById(R.id.submengredTvName);
        TextView tvDesc = (TextView) view.findViewById(R.id.submengredTvDesc);
        // The html field is rendered through fromHtmlCompat, so markup such as colour tags shows
        // styled rather than as raw text.
        if (null != data && !TextUtils.isEmpty(data.getHtml())) {
            tvName.setText(CommonUtils.fromHtmlCompat(data.getHtml()));
        } else {
            tvName.setText("奖励1个活跃红包");
        }
        if (null != data && !TextUtils.isEmpty(data.tip)) {
            tvDesc.setText(data.tip);
        } else {
            tvDesc.setText("奖励当前最活跃的你, 回复可获得此红包");
        }
        messageContentHolder.addMessageContentView(view);
    }

    /**
     * Sends the call invite and hands the resulting call id to the callback. Taps while the
     * throttle key is held send nothing.
     */
    public static void requestCall(final int mediaType, final String t_uid, final ChatLayoutHelper.ResultCallback callback) {
        //防止暴力多次点击
        if (!BaseApplication.dataStore.tryAcquire(1021)) {
            return;
        }

        // Body fields: target uid, media type and a fixed tp of 3. checkVideoChatFee sends the
        // same three fields, so the fee check and the invite describe the same call.
        Map<String, Object> map = new HashMap<>();
        map.put("t_uid", t_uid);
        map.put("media_tp", mediaType);
        map.put("tp", 3);

        String request = JsonUtils.toJson(map);
        // The map is serialized to a JSON string first and wrapped by HttpUtils.requestJson. The
        // response is handled only in the two callbacks below.
        RequestHelper.enqueueCall(HttpUtils.getApiService().inviteVideochat(HttpUtils.requestJson(request)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int httpCode) {
                ToastUtils.showShort("网络请求失败");
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }
            @Override
            public void httpSuccess(String data, int httpCode) {
                // Branch order matters. A parsed model with status "ok" and a res object wins.
                // Otherwise code 2035 shows the server message, 5005 opens the recharge dialog
                // with 6, and anything else shows the server message or a fixed network error.
                CallIdModel model = JsonUtils.parseString(data, CallIdModel.class);
                if (model != null && "ok".equals(model.getStatus()) && model.getRes() != null) {
                    // The boolean is true only for media type 1; for example, a MEDIA_VIDEO
                    // request reports false together with the vc_id from the response.
                    callback.onResult(mediaType == 1, model.getRes().getVc_id());
                } else if (model != null && model.getCode() == 2035) {
                    ToastUtils.showShort(model.getMsg());
                } else if (model != null && model.getCode() == 5005) {
                    RechargeMengDialog.Companion.showDialog(ActivityStackManager.getInstance().getTopActivity(), 6);
                }else{
                    ToastUtils.showShort(model != null ? model.getMsg() : "网络请求失败");
                }
                // Runs after every success-path branch, including error codes, so a rejected call
                // does not leave the throttle key held.
                BaseApplication.dataStore.resetThrottleAfterDelay(1021, 500L);
            }
        });
    }
    /**
     * Plain text card whose content is the "html" field of a JSON payload. Empty input, a missing
     * key or malformed JSON all leave html as an empty string, so the card shows no text instead
     * of failing. For example, {"html":"<b>hi</b>"} shows a bold "hi".
     */
    public static void addUrlTextView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, String urlString) {
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_url_txt, null, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tvMsgTxt);
        String html = "";
        if (!TextUtils.isEmpty(urlString)) {
            try {
                JSONObject jsonObject = new JSONObject(urlString);
                if (jsonObject.has("html")) {
                    html = jsonObject.optString("html");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tvContent.setText(CommonUtils.fromHtmlCompat(html));
        messageContentHolder.addMessageContentView(view);
    }


    /**
     * 添加子达人红包卡片
     *
     * @param messageContentHolder holder
     * @param data                 消息数据
     */
    public static void addSubDarenRedView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data) {
        // Same fallback scheme as addSubMengRedView, with different layout ids and default texts.
        // A null data bean is handled and both fixed texts are shown.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_subdaren_red, null, false);
        TextView tvName = (TextView) view.findViewById(R.id.subdarenredTvName);
        TextView tvDesc = (TextView) view.findViewById(R.id.subdarenredTvDesc);
        if (null != data && !TextUtils.isEmpty(data.getHtml())) {
            tvName.setText(CommonUtils.fromHtmlCompat(data.getHtml()));
        } else {
            tvName.setText("有1个聊天红包");
        }
        if (null != data && !TextUtils.isEmpty(data.tip)) {
            tvDesc.setText(data.tip);
        } else {
            tvDesc.setText("主动找TA聊天，可获取此红包");
        }
        messageContentHolder.addMessageContentView(view);
    }

    /**
     * Reuses the order-finished layout as a "new review" notice: the action button is hidden and
     * the money row becomes the tap target that opens the review for order_id.
     */
    public static void addNewReviewView(ICustomMessageViewGroup customMessageContentView, CustomMsgStringBean.MessageDataBean data, final Context context, final String order_id) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_order_finish, null, false);
        TextView tvTitle = view.findViewById(R.id.custom_order_finish_tv);
        TextView tvDesc = view.findViewById(R.id.custom_order_desc_tv);
        TextView tvAction = view.findViewById(R.id.custom_order_btn);
        TextView tvBottom = view.findViewById(R.id.tvBottom);
        RelativeLayout rlMoney = view.findViewById(R.id.rlMoney);
        customMessageContentView.addMessageContentView(view);

        tvTitle.setText("\u6709\u65b0\u8bc4\u4ef7");
        rlMoney.setVisibility(View.VISIBLE);
        tvAction.setVisibility(View.GONE);
        tvDesc.setText("老板对你进行了评价，赶快看看吧~");
        tvBottom.setText("查看评价");
        rlMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is anchored on the top activity from the stack manager, not on the
                // passed context. It is opened with the current user's uid and the card's order
                // id.
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                GameCommentDialog.showWithOkFlag(activity, UserSession.getUidString(), order_id, true, true);
            }
        });

    }
    /**
     * 视频&语音检查余额
     */
    public static void checkVideoChatFee(final int mediaType, final String t_uid, final ChatLayoutHelper.ResultCallback callback) {
        // Pre-flight check before a call: asks whether the user may invite, and only then goes on
        // to startCall. No throttle key is taken here, so the throttle applies only at
        // requestCall.
        Map<String, Object> map = new HashMap<>();
        map.put("t_uid", t_uid);
        map.put("media_tp", mediaType);
        map.put("tp", 3);

        // Unlike requestCall, the map is handed to requestJsonMap directly instead of being
        // serialized to a string first.
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatFee(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int httpCode) {
                ToastUtils.showShort("网络请求失败");
            }

            @Override
            public void httpSuccess(String data, int httpCode) {
                VideochatFee model = JsonUtils.parseString(data, VideochatFee.class);
                // An unparsable body is reported as a network failure and nothing else happens.
                if (model == null) {
                    ToastUtils.showShort("网络请求失败");
                    return;
                }
                // With status "ok", the invite proceeds only when res is present and reports it
                // can invite. Otherwise the recharge dialog opens: type 5 for video (media type 2)
                // and type 6 for audio or any other value.
                if ("ok".equals(model.status)) {
                    if (model.res != null && model.res.isCanInvite()) {
                          startCall(mediaType, t_uid, callback);
                    } else {
                        RechargeMengDialog.Companion.showDialog(ActivityStackManager.getInstance().getTopActivity(), (mediaType == 2 ? 5 : 6));
                    }
                } else {
                    // Prefers the server message and falls back to the generic failure text when
                    // msg is null or empty.
                    ToastUtils.showShort(TextUtils.isEmpty(model.msg) ? "网络请求失败" : model.msg);
                }

            }
        });
    }

    /**
     * 添加礼物未领取卡片
     *
     * @param messageContentHolder holder
     * @param data                 消息数据
     */
    public static void addGiftLockView(ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data) {

        // Notice that a gift was claimed. The sender sees a plain line, and the receiver sees the
        // amount highlighted. data must be non-null, since its price and sender uid are read
        // directly.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_lock, null, false);

        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ivIcon.setVisibility(View.GONE);
        // The stored price is divided by 10 to get yuan, so 55 becomes 5.5 and 100 becomes 10.0.
        // The double is concatenated as is, so whole amounts keep the ".0".
        double gift_price = data.getGift_price() / 10.0;
        String gift_prices = "价值(￥" + gift_price + "元)";
        String text = "打赏礼物" + gift_prices + "已存入钱包";
        //自己发的礼物
        if (UserSession.getUidString().equals(data.getFrom_uid())) {
            tvMessageLock.setText("对方领取了你的礼物");
        } else {
            //自己收到的礼物
            SpannableString spannableString = new SpannableString(text);
            // The span starts at 4 because the fixed prefix before the price part is four
            // characters long, and it ends after the price part. For a price of 100 the price part
            // is ten characters, so the span covers indices 4 to 14.
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FD5D5B")),
                    4,
                    4 + gift_prices.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            tvMessageLock.setText(spannableString);
        }
        messageContentHolder.addMessageContentView(view);
    }

    /**
     * Order-finished card with two faces. The sender side gets an evaluate button whose label
     * follows the evaluated flag in the custom string. The other side gets the earnings line and a
     * money row that opens the income page. Both listeners are always set, but only the visible
     * control can be tapped.
     */
    public static void addOrderFinishView(ICustomMessageViewGroup customMessageContentView, CustomMsgStringBean.MessageDataBean data, boolean isSelf, final Context context, final String order_id, final MessageInfo info) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_order_finish, null, false);
        TextView tvTitle = view.findViewById(R.id.custom_order_finish_tv);
        TextView tvDesc = view.findViewById(R.id.custom_order_desc_tv);
        TextView tvAction = view.findViewById(R.id.custom_order_btn);
        RelativeLayout rlMoney = view.findViewById(R.id.rlMoney);
        customMessageContentView.addMessageContentView(view);

        tvTitle.setText("订单已完成");
        if (isSelf) {
            rlMoney.setVisibility(View.GONE);
            tvAction.setVisibility(View.VISIBLE);
            boolean isEvaluate = CustomStrUtils.isEvaluate(info.getCustomStr());
            if (isEvaluate) {
                tvAction.setText("已评价");
            } else {
                tvAction.setText("评价");
            }
            tvDesc.setText("喜欢TA就给个评价吧");
        } else {
            rlMoney.setVisibility(View.VISIBLE);
            tvAction.setVisibility(View.GONE);
            // The amount comes from the extra message's receive count, so on this side data must
            // carry a non-null extra message.
            tvDesc.setText("订单已完成，收益:" + data.getExtraMessage().getGodReceiveBeanNum() + ("果粒已到账。接单辛苦了，保持愉快心情，再接再厉，迎接更多的订单吧~"));
        }
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time, so after a successful review the same
                // button opens the existing review instead of a new form, even before the card is
                // rebound.
                boolean isEvaluate = CustomStrUtils.isEvaluate(info.getCustomStr());
                if (isEvaluate) {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    // Already evaluated: opens the dialog in its basic form for the counterpart's
                    // uid and this order.
                    GameCommentDialog.showBasic(activity, data.getFromUid(), order_id, true);
                } else {
                    Activity activity = ActivityStackManager.getInstance().getTopActivity();
                    // Not yet evaluated: opens the dialog with a callback so the result can be
                    // written back.
                    GameCommentDialog.showWithCallback(activity, data.getFromUid(), order_id, false, new GameCommentDialog.CommentCallback() {
                        @Override
                        public void onSuccess() {
                            // On success the static ChatActivity.isActive flag is set, the
                            // evaluated flag is stored in the message custom string, and two
                            // events are posted so the notice list and message list refresh. After
                            // the refresh this card rebinds with the evaluated label.
                            ChatActivity.isActive = true;
                            info.setCustomStr(CustomStrUtils.setEvaluate(info.getCustomStr(), true));
                            EventBus.getDefault().post(new UpdateNoticeEventBus());
                            EventBus.getDefault().post(new UpdateMessageListEventBus());
                        }

                        // A failed review changes nothing, so the button keeps offering a new
                        // evaluation.
                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });
        rlMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the passed context. Starting an activity this way needs an Activity
                // context, because a non-Activity context would require FLAG_ACTIVITY_NEW_TASK on
                // the intent. The extra type_income 2 selects the income view of the cash page.
                Intent intent = new Intent(context, CashActivity.class);
                intent.putExtra("type_income", 2);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Order-finished card offering a reorder. The tap hands only the data bean to the listener,
     * with null as MessageInfo, and does nothing if no listener was given.
     */
    public static void addOrderAgainView(ICustomMessageViewGroup customMessageContentView, CustomMsgStringBean.MessageDataBean data, MessageClickListener listener) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_order_finish, null, false);
        TextView tvTitle = view.findViewById(R.id.custom_order_finish_tv);
        TextView tvDesc = view.findViewById(R.id.custom_order_desc_tv);
        TextView tvAction = view.findViewById(R.id.custom_order_btn);
        RelativeLayout rlMoney = view.findViewById(R.id.rlMoney);
        customMessageContentView.addMessageContentView(view);

        tvTitle.setText("\u8ba2\u5355\u5df2\u5b8c\u6210");
        rlMoney.setVisibility(View.GONE);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText("再来一单");
        tvDesc.setText("体验不错的话，可以再来一单哦");
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(data, null);
                }
            }
        });

    }

    /**
     * Team invite card. The logo loads with the default head image as both placeholder and error
     * image. The accept tap calls the listener with two nulls, so a listener must be supplied.
     */
    public static void addTeamInviteView(ICustomMessageViewGroup messageContentHolder, MsgTeamInviteUserBean data, MessageClickListener listener) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_team_invite, null, false);
        // This id comes from a different R class than the layout it is looked up in.
        TextView tvAccept = (TextView) view.findViewById(com.mengyuan.android.R.id.tv_apply);
        ImageView iv_team_logo = view.findViewById(R.id.iv_team_logo);
        messageContentHolder.addMessageContentView(view);
        //加载图片
        ImageLoader.load(data.getLogo(), iv_team_logo, R.drawable.head_portrait, R.drawable.head_portrait);

        tvAccept.setOnClickListener(v -> listener.onClick(null,null));
    }

    @SuppressLint("SetTextI18n")
    public static void addPkInviteView(ICustomMessageViewGroup messageContentHolder, boolean isSelf, PKInviteBean data, MessageClickListener refuseListener, MessageClickListener listener) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_team_pk_invite, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.pk_invite_title);
        ImageView iv_team_logo = view.findViewById(R.id.pk_invite_icon);
        TextView tvCoin = view.findViewById(R.id.pk_invitation_coin);
        LinearLayout llBottom = view.findViewById(R.id.pk_invitation_bottom_ll);
        RadiusTextView tvRefuse = view.findViewById(R.id.pk_invitation_refuse);
        RadiusTextView tvAgree = view.findViewById(R.id.pk_invitation_accept);
        messageContentHolder.addMessageContentView(view);
        // Cost line built from the ticket count and the win target. The unit after the target
        // depends on tmp_type: 3 selects the question unit and any other value the round unit. For
        // example, ticket 10, target 3 and tmp_type 1 give "需:10银币 | 3局".
        String cion = "需:" + data.getTicket() + "银币";
        cion += " | " + data.getWin_target() + (data.getTmp_type() == 3 ? "题" : "局");
        tvCoin.setText(cion);
        // The refuse/accept bar is shown only on received invites, so the sender cannot answer
        // their own invite.
        if (isSelf) {
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(data.getText());
        //加载图片
        ImageLoader.load(data.getLogo(), iv_team_logo, R.drawable.head_portrait, R.drawable.head_portrait);

        // Both buttons call their listener with nulls and without a null check, so both listeners
        // are required.
        tvRefuse.setOnClickListener(v -> refuseListener.onClick(null,null));
        tvAgree.setOnClickListener(v -> listener.onClick(null,null));
    }

    /**
     * One-line system tip chosen by id. An id with no case leaves the layout's default text, and
     * the card is still attached. data is read only for ids 41, 2015 and 2020, and must then be
     * non-null.
     */
    public static void addOrderTipsView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, int id, MessageInfo info, CustomMsgStringBean.MessageDataBean data) {
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_order_tips, null, false);
        TextView tvTips = view.findViewById(R.id.custom_order_tips_tv);
        messageContentHolder.addMessageContentView(view);
            switch (id){
                case 11://已领取
                    //判断是自己 还是 别人
                    if(isSelf){
                        tvTips.setText("对方已领取你送的礼物");
                    }else {
                        // The receiver's line embeds the static cachedPeerId from UikitHttp, which
                        // is whatever value was last stored there, not a field of this message.
                        tvTips.setText("你已领取"+ UikitHttp.cachedPeerId + "送的礼物");
                    }
                    break;
                case 24://已退回
                    tvTips.setText("礼物已退回");
                    break;
                case 13:
                    tvTips.setText("您领取了红包");
                    break;
                case 1009://拒绝
                    tvTips.setText("对方拒绝立即开始服务");
                    break;
                case 41:
                    tvTips.setText(data.getText());
                    break;
                case 907://拒绝邀请
                    tvTips.setText("你已拒绝对方的邀请");
                    break;
                case 2013://小小的打赏也是对大神最大的肯定和支持哦
                    SpannableString content = new SpannableString("小小的打赏也是对大神最大的肯定和支持哦");
                    // Colours only the characters at indices 3 and 4 of the fixed sentence. The
                    // whole tip is tappable.
                    content.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5E5C")),3,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    tvTips.setText(content);
                    tvTips.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //发礼物
                            EventBus.getDefault().post(new ShowGiftEventBus());
                        }
                    });
                    break;
                case 2015:
                case 2020:
                    tvTips.setText(data.getTips());
                    break;
                case 1022:
                    if(isSelf){
                        tvTips.setText("您已同意游戏邀请");
                    }else {
                        tvTips.setText("对方已同意游戏邀请");
                    }
                    break;
                case 1023:
                    if(isSelf){
                        tvTips.setText("您已拒绝游戏邀请");
                    }else {
                        tvTips.setText("您的邀请已被拒绝");
                    }
                    break;
                case 1024:
                    tvTips.setText("游戏邀请已超时");
                    break;
                case 2019:
                    tvTips.setText("请文明聊天，禁止低俗，涉黄，欺诈等行为");
                    break;
                case 2022://互关相关注
                    tvTips.setText("互相关注对方，可成为好友关系，好友之间送礼物 可直接自动获取,并且聊天免费");
                    break;
                case 2023://互关被关注
                    tvTips.setText("对方关注了你，互相关注可成为好友");
                    break;
                case 2024://互关成功
                    tvTips.setText("你们已经相互关注，恭喜你们成为好友");
                    break;
            }

    }

    /**
     * "Start service now" card. Its state code comes from the custom string: 0 shows the
     * agree/refuse buttons, 1 shows a green agreed result, 2 a red refused result, 3 a red expired
     * result, and any other value hides both rows.
     */
    public static void addServiceSoonView(ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data, MessageInfo info, ServiceSoonCallback callback) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_service_soon, null, false);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        TextView tvRefuse = (TextView) view.findViewById(R.id.tvRefuse);
        TextView tvAccept = (TextView) view.findViewById(R.id.tvAgree);
        LinearLayout llSelect = (LinearLayout) view.findViewById(R.id.llSelect);
        LinearLayout llResult = (LinearLayout) view.findViewById(R.id.llResult);
        ImageView ivresult = view.findViewById(R.id.ivResult);
        TextView tvGif = view.findViewById(R.id.tvResult);

        // The planned start time is shown only when the extra message exists. Otherwise the
        // description keeps the layout default.
        if (data.getExtraMessage() != null) {
            tvDesc.setText("订单原计划于" + data.getExtraMessage().getServiceStartTime() + "开始");
        }
        if (CustomStrUtils.isServiceSoonAgree(info.getCustomStr()) == 0) {
            llSelect.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.GONE);
        } else if (CustomStrUtils.isServiceSoonAgree(info.getCustomStr()) == 1) {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            ivresult.setImageResource(R.drawable.icon_green_right);
            tvGif.setText("已同意");
            tvGif.setTextColor(-10371051);
        } else if (CustomStrUtils.isServiceSoonAgree(info.getCustomStr()) == 2) {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            ivresult.setImageResource(R.drawable.icon_red_close);
            tvGif.setText("已拒绝");
            tvGif.setTextColor(-172709);
        } else if (CustomStrUtils.isServiceSoonAgree(info.getCustomStr()) == 3) {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
            ivresult.setImageResource(R.drawable.icon_red_close);
            tvGif.setText("已失效");
            tvGif.setTextColor(-172709);
        } else {
            llSelect.setVisibility(View.GONE);
            llResult.setVisibility(View.GONE);
        }

        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Per-button debounce through the view tag: the first tap fires and stores the
                // time, and later taps fire only when more than 2000 ms have passed since the last
                // accepted one. For example, taps at 0, 1500 and 2100 ms fire, are ignored, and
                // fire. The tag starts as null on each freshly inflated view.
                if (callback != null) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        callback.onAgree(info, data.getMessageId());
                        v.setTag(System.currentTimeMillis());
                    } else if (tag instanceof Long) {
                        long time = (Long) tag;
                        if (System.currentTimeMillis() - time > 2000) {
                            callback.onAgree(info, data.getMessageId());
                            v.setTag(System.currentTimeMillis());
                        }
                    }
                }
            }
        });

        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 2000 ms debounce as agree, kept separately on this button's own tag, so one
                // refuse right after an agree is not blocked.
                if (callback != null) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        callback.onRefuse(info, data.getMessageId());
                        v.setTag(System.currentTimeMillis());
                    } else if (tag instanceof Long) {
                        long time = (Long) tag;
                        if (System.currentTimeMillis() - time > 2000) {
                            callback.onRefuse(info, data.getMessageId());
                            v.setTag(System.currentTimeMillis());
                        }
                    }
                }
            }
        });
        // Here the view is attached only after both listeners are set. The order has no effect on
        // the result.
        messageContentHolder.addMessageContentView(view);
    }


    /**
     * Gift card showing count and name, description and image, plus a state line that depends on
     * who sent the gift and on the claim state.
     */
    public static void addGiftView(String giftText, boolean isSelf, ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data, MessageClickListener listener) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_gift, null, false);
        TextView tvName = (TextView) view.findViewById(R.id.giftTvName);
        TextView tvDesc = (TextView) view.findViewById(R.id.giftTvDesc);
        TextView tvGif = view.findViewById(R.id.giftTvState);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.giftIvIcon);

        String gift_number = "";
        //礼物个数  和名称红色
        String title = "";
        String content = "";
        SpannableString spannableString = null;
        // With null data the method returns before attaching anything, so the holder gets no
        // content view for this message.
        if (data == null) {
            return;
        }
        gift_number = "送你" + data.getNumber() + "个";
        title = data.getGift_name();
        content = gift_number + title;
        spannableString = new SpannableString(gift_number + title);
        //礼物个数 和名称 红色
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FF3633")),
                gift_number.length(),
                content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvName.setText(spannableString);
        tvDesc.setText(data.getGift_text());
        int gift_state = 0;
        // A state cached in MessageListAdapter.mGiftMap under the gift log id takes precedence
        // over the state carried in the message, so a claim made in this session shows before the
        // message data is refreshed.
        if (MessageListAdapter.mGiftMap.get(String.valueOf(data.getGift_log_id())) != null) {
            gift_state = Objects.requireNonNull(MessageListAdapter.mGiftMap.get(String.valueOf(data.getGift_log_id()))).getGift_state();
        } else {
            gift_state = data.getGift_state();
        }
        // 1 is pending, 2 claimed and 3 returned. Any other value falls to the default, which
        // shows the same text as claimed for the sender and the claim prompt for the receiver, but
        // sets no click listener.
        switch (gift_state) {
            case 1://待领取
                if (isSelf) {
                    tvGif.setText("等待对方接收");
                } else {
                    tvGif.setTextColor(Color.parseColor("#FF3633"));
                    tvGif.setText(giftText);
                    //未成为对方好友时可点击领取
                    if (data.getIf_friend()!=1){
                        view.setOnClickListener(v -> {
                            //小游戏里面不能领取
                            if (AbsChatLayout.needHideGame && TitleBarLayout.LoadMode==2){
                                Log.i("tvAccept","游戏里面点击无效");
                                ToastUtil.toastShortMessage("请先结束当前游戏，才能邀请游戏领取");
                                return;
                            }
                            if (listener != null && !isSelf) {
                                listener.onClick(data, null);
                            }
                        });
                    }
                }
                break;
            case 2://已领取
                if (isSelf) {
                    tvGif.setText("对方已领取");
                } else {
                    tvGif.setText("已领取");
                }
                break;
            case 3://已退回
                if (isSelf) {
                    tvGif.setText("对方未领取,已退回");
                } else {
                    tvGif.setText("未领取,已退回");
                }
                break;
            default:
                if (isSelf) {
                    tvGif.setTextColor(Color.parseColor("#A8A8A8"));
                } else {
                    tvGif.setTextColor(Color.parseColor("#FF3633"));
                }
                if (isSelf) {
                    tvGif.setText("对方已领取");
                } else {
                    tvGif.setText(giftText);
                }
        }
        ImageLoader.load(ivIcon, data.getGift_picture(), R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);
        messageContentHolder.addMessageContentView(view);
    }


    /**
     * Red packet card with fixed texts. The claimed flag from the custom string decides label and
     * colour, as in addRedPacketView.
     */
    public static void addRedPacketDetailView(ICustomMessageViewGroup messageContentHolder, MessageInfo info, CustomMsgStringBean.MessageDataBean data, MessageClickListener listener) {
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_redpacket, null, false);
        TextView tvState = (TextView) view.findViewById(R.id.redPacketTvState);
        TextView tvName = (TextView) view.findViewById(R.id.redPacketTvName);
        TextView tvDesc = (TextView) view.findViewById(R.id.redPacketTvDesc);
        tvName.setText("感谢您在农场辛勤工作");
        tvDesc.setText("我给你发了个红包，加油~");
        if (!CustomStrUtils.isRedPacketGet(info.getCustomStr())) {
            tvState.setText("点击领取");
            tvState.setTextColor(Color.parseColor("#FD5D5B"));
        } else {
            tvState.setText("已领取");
            tvState.setTextColor(Color.parseColor("#9F9F9F"));
        }
        messageContentHolder.addMessageContentView(view);
        // Only received packets get a click listener, so the sender's own card never calls the
        // listener. The flag is checked again at tap time so a claimed packet ignores further
        // taps.
        if (!info.isSelf()){
            view.setOnClickListener(v -> {
                if (listener != null && !CustomStrUtils.isRedPacketGet(info.getCustomStr())) {
                    listener.onClick(data, info);
                }
            });
        }


    }

    /**
     * Prompt that no chat relation exists yet. Tapping anywhere on the card calls the listener
     * with two nulls, and nothing happens if no listener was given.
     */
    public static void addChatLockView(ICustomMessageViewGroup messageContentHolder, MessageClickListener listener) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        String text = "未建立聊天关系,请点击解锁与TA的聊天关系";
        SpannableString spannableString = new SpannableString(text);
        // The text is 21 characters long, so the span from 8 to 21 colours everything after the
        // comma, which is the tappable call to action.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#FD5F5D")),
                8,
                21,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        tvMessageLock.setText(spannableString);
        messageContentHolder.addMessageContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(null, null);
                }
            }
        });

    }

    /**
     * Unlock success notice. isSelf only swaps one word in the text.
     */
    public static void addUnlockSuccessView(ICustomMessageViewGroup messageContentHolder, boolean isSelf) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        String text;
        if (isSelf){
            text = "恭喜您，礼物解锁成功啦，赶紧聊一下吧!";
        }else {
            text = "恭喜您，聊豆解锁成功啦，赶紧聊一下吧!";
        }
        ivIcon.setImageResource(R.drawable.icon_green_right);
        SpannableString spannableString = new SpannableString(text);
        // Indices 0 to 11 cover the greeting and the unlock phrase, stopping just before the
        // second comma. Both variants have the same length up to that point, so one span fits
        // either.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9000")),0,11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageLock.setText(spannableString);
        messageContentHolder.addMessageContentView(view);
    }


    public static void addRedPacketTipView(ICustomMessageViewGroup messageContentHolder) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        String text = "及时回复对方消息，可获得红包或礼物哦!";
        ivIcon.setImageResource(R.drawable.red_packt);
        SpannableString spannableString = new SpannableString(text);
        // The text is 19 characters long, so 9 to 19 colours everything after the comma, including
        // the final exclamation mark.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5F5D")),9,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageLock.setText(spannableString);
        messageContentHolder.addMessageContentView(view);
    }

    /**
     * 添加子达人 礼物卡片
     *
     * @param messageContentHolder holder
     * @param data                 消息数据
     */
    public static void addSubDarenGiftView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data) {

        // Gift card for sub-daren messages. data must be non-null, since html, tip and pic are
        // read without checks. The sender sees a fixed "sent" line instead of the tip.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_subdarengift_gift, null, false);
        TextView tvName = (TextView) view.findViewById(R.id.giftTvName);
        TextView tvDesc = (TextView) view.findViewById(R.id.giftTvDesc);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.giftIvIcon);

        tvName.setText(CommonUtils.fromHtmlCompat(data.getHtml()));
        tvDesc.setText(isSelf ? "礼物已发出" : data.tip);
        ImageLoader.load(ivIcon, data.pic, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);
        messageContentHolder.addMessageContentView(view);
    }

    /**
     * 添加亲密度 卡片
     *
     * @param messageContentHolder holder
     * @param data                 消息数据
     */
    @SuppressLint("SetTextI18n")
    public static void addIntimacyView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data, ChatLayoutHelper.ResultCallback callback) {

        // Intimacy card with server html and tip and fixed fallbacks, plus voice and video
        // shortcuts. Both shortcuts report through callback, which must be non-null. The voice
        // button reports false and the video button reports true, each with 1 as the second value.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_submeng_qinmidu, null, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.qinmidu_title);
        TextView tvDesc = (TextView) view.findViewById(R.id.qinmidu_desc);
        TextView tvVoice = (TextView) view.findViewById(R.id.qinmidu_voice);
        TextView tvViode = (TextView) view.findViewById(R.id.qinmidu_video);


        if (null != data && !TextUtils.isEmpty(data.getHtml())) {
            tvTitle.setText(CommonUtils.fromHtmlCompat(data.getHtml()));
        } else {
            tvTitle.setText("哇！你们亲密度超过了百分之80%的人！");
        }
        if (null != data && !TextUtils.isEmpty(data.tip)) {
            tvDesc.setText(data.tip);
        } else {
            tvDesc.setText("用语音或视频畅聊吧，快速提升亲密度！");
        }

        tvVoice.setOnClickListener(v -> callback.onResult(false, 1));
        tvViode.setOnClickListener(v -> {
            // An empty stored hint means the camera-setting dialog is shown first. Its result
            // saves the hint time when "don't remind" was checked, stores the chosen setting, and
            // only then starts the video. Any non-empty hint skips the dialog.
            if (TextUtils.isEmpty(PageNavigator.getCameraSettingHint())) {
                Activity activity = ActivityStackManager.getInstance().getTopActivity();
                CameraSettingDialog.Companion.show(activity, (fromVideo, noHintChecked) -> {
                    if (noHintChecked) {
                        PageNavigator.saveCameraSettingHintTime();
                    }
                    PageNavigator.saveCameraSetting(fromVideo);
                    callback.onResult(true, 1);
                });
            } else {
                callback.onResult(true, 1);
            }
        });

        messageContentHolder.addMessageContentView(view);
    }

    @SuppressLint("SetTextI18n")
    public static void addUrlMessageView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, String urlString, MessageClickListener listener) {
        // Text-only rendering of a URL message: the "htxt" JSON field is shown, and the icon and
        // URL line are hidden. Empty or malformed input leaves the text empty. isSelf and the
        // listener do not affect what is drawn.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_url, null, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tvMessageContent);
        String htxt = "";
        if (!TextUtils.isEmpty(urlString)) {
            try {
                JSONObject jsonObject = new JSONObject(urlString);
                if (jsonObject.has("htxt")) {
                    htxt = jsonObject.optString("htxt");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        view.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        TextView url = view.findViewById(R.id.tvMessageUrl);
        url.setVisibility(View.GONE);
        tvContent.setText(CommonUtils.fromHtmlCompat(htxt));
        messageContentHolder.addMessageContentView(view);
    }

    @SuppressLint("SetTextI18n")
    public static void addGoldMessageView(boolean isSelf, ICustomMessageViewGroup messageContentHolder, String urlString) {
        // Gold notice whose text is the htxt of a parsed NoticeCommonBean. Empty input or a failed
        // parse leaves the layout's default text, and the view is attached either way.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_gold, null, false);
        TextView tvContent = (TextView) view.findViewById(R.id.tvGoldMsgContent);
        if (!TextUtils.isEmpty(urlString)) {
            NoticeCommonBean data = JsonUtils.parseString(urlString, NoticeCommonBean.class);
            if (data != null) {
                tvContent.setText(CommonUtils.fromHtmlCompat(data.getHtxt()));
            }
        }
        messageContentHolder.addMessageContentView(view);
    }

    public static void addGoldGiftView(ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data) {

        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_message_lock, null, false);
        TextView tvMessageLock = (TextView) view.findViewById(R.id.tvMessageLock);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        // The amount is cast to int, which truncates, so 12.7 shows as 12.
        String text = "恭喜您，获得系统赠送的" + (int) data.getGift_price() + "金币";
        ivIcon.setImageResource(R.drawable.red_packt);
        SpannableString spannableString = new SpannableString(text);
        // The fixed four-character greeting prefix stays plain, and everything from index 4 to the
        // end, including the amount, is coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD5D5B")), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessageLock.setText(spannableString);
        messageContentHolder.addMessageContentView(view);
    }

    /**
     * 游戏邀请
     */
    public static void addGameInviteView(boolean isSelf, long approveTime, boolean isAccept, ICustomMessageViewGroup messageContentHolder,
                                         CustomMsgStringBean.MessageDataBean data, MessageInfo info, GameInviteCallback callback) {

        // Game invite card. The invite's status is resolved first from the message and the
        // adapter's pending map. A final status (1022 accepted, 1023 refused, 1024 expired)
        // renders a fixed result. Otherwise the remaining part of a 60 s window, counted from the
        // time stored in the custom string, either starts a countdown or renders the card as
        // expired.
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_game_invite, null, false);
        //随机游戏样式
        TextView titleText = (TextView) view.findViewById(R.id.invite_text_tv);
        TextView priceTv = (TextView) view.findViewById(R.id.invite_price_tv);
        ImageView inviteBg = view.findViewById(R.id.invite_game_img);

        TextView tvName = (TextView) view.findViewById(R.id.tvGameName1);
        TextView tvRefuse = (TextView) view.findViewById(R.id.tvRefuse);
        TextView tvAccept = (TextView) view.findViewById(R.id.tvAccept);
        TextView tvInviteState = (TextView) view.findViewById(R.id.tvInviteState);
        LinearLayout llInviteState = (LinearLayout) view.findViewById(R.id.llInviteState);
        LinearLayout lLAccept = (LinearLayout) view.findViewById(R.id.lLAccept);
        ImageView ivSymbol = (ImageView) view.findViewById(R.id.ivSymbol);
        ivSymbol.setVisibility(View.GONE);

        // Cancelling comes before the early return, so even a card that ends up empty does not
        // inherit the countdown of the message this holder showed before.
        cancelInviteTimer(messageContentHolder);
        // As in the detail view, nothing is added to the holder on a missing payload.
        if (null == data.getExtraMessage()) {
            return;
        }
        // Game type decides titles, name and icon through OrderInfoUtils. Type 2 also gets the
        // snake icon id on the countdown.
        int type = data.getExtraMessage().getGameType();

        int customStr = CustomStrUtils.getGameInviteStatus(info.getCustomStr());
        // When the message still has no stored status (0) but the adapter's map holds a non-zero
        // status for this order id, that status is adopted, written into the custom string, and
        // removed from the map. It is therefore consumed by exactly one bind.
        if (customStr == 0 && MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId())) != null
                && MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId())) != 0) {
            customStr = MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId()));
            //设置到本地
            info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), customStr));
            MessageListAdapter.mGameInviteMap.remove(String.valueOf(data.getExtraMessage().getOrderId()));
        }
        OrderInfoUtils.setGameFirstTitle(titleText, type, isSelf);
        priceTv.setText(OrderInfoUtils.getGameSecondTitle(type, isSelf));
        // The price subtitle is hidden on the sender's own invite.
        if (isSelf) {
            priceTv.setVisibility(View.GONE);
        }
        tvName.setText(OrderInfoUtils.getGameName(type));
        inviteBg.setImageResource(OrderInfoUtils.getGameIcon(type));
        switch (customStr) {
            case 1022://已接受
                lLAccept.setVisibility(View.GONE);
                llInviteState.setVisibility(View.VISIBLE);
                // isAccept selects the sender's wording, such as "your invite was accepted",
                // versus the receiver's wording, such as "you accepted".
                tvInviteState.setText(isAccept ? "对方已接受您的邀请" : "您已接受对方的邀请");
                // The status is written into the custom string only while nothing is stored yet,
                // so a status already persisted is never overwritten.
                if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                    info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1022));
                }
                break;
            case 1023://被拒绝
                lLAccept.setVisibility(View.GONE);
                llInviteState.setVisibility(View.VISIBLE);
                tvInviteState.setText(isAccept ? "您的邀请已被拒绝" : "您已拒绝游戏邀请");
                ivSymbol.setVisibility(View.VISIBLE);
                ivSymbol.setImageResource(R.drawable.icon_symbol_close);
                if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                    info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1023));
                }
                break;
            case 1024://过期
                lLAccept.setVisibility(View.GONE);
                llInviteState.setVisibility(View.VISIBLE);
                tvInviteState.setText(isAccept ? "您的邀请已失效" : "该邀请已失效");
                ivSymbol.setVisibility(View.VISIBLE);
                if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                    info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1024));
                }
                break;
            default:
                //判断是否超时
                long inviteTime = CustomStrUtils.getCurrentTime(info.getCustomStr());
                if (inviteTime == 0) {
                    llInviteState.setVisibility(View.VISIBLE);
                    tvInviteState.setText(isAccept ? "您的邀请已失效" : "邀请已失效");
                    tvAccept.setText(isAccept ? "" : "接受");
                    ivSymbol.setVisibility(View.VISIBLE);
                    if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                        info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1024));
                    }
                    lLAccept.setVisibility(View.GONE);
                    llInviteState.setVisibility(View.VISIBLE);
                } else {
                    // The invite expires 60 s after the stored time. For example, an invite at
                    // 1,000,000 ms seen at 1,045,000 ms starts a 15,000 ms countdown with 1 s
                    // ticks, while at 1,061,000 ms the remainder is negative and the expired
                    // branch runs.
                    long expireTime = inviteTime + 60 * 1000;
                    if ((expireTime - System.currentTimeMillis()) > 0) {
                        // The timer is given this card's own views and message. isAccept becomes
                        // its isGameWar flag, which picks the final wording.
                        GameInviteCountDown countDown = new GameInviteCountDown(isAccept, lLAccept, llInviteState, tvAccept, tvInviteState, (expireTime - System.currentTimeMillis()), 1000, info);
                        if (type == 2) {
                            countDown.setIconRes(R.drawable.icon_game_invite_snake_dark);
                        }
                        countDown.start();
                        // Registered under the holder so the next bind of this holder, or
                        // cancelInviteTimer, can stop it.
                        sInviteTimers.put(messageContentHolder, countDown);
                        // While counting, the sender sees the state line with the countdown text
                        // and the receiver sees the accept/refuse buttons.
                        lLAccept.setVisibility(isAccept ? View.GONE : View.VISIBLE);
                        llInviteState.setVisibility(isAccept ? View.VISIBLE : View.GONE);
                    } else {
                        //已过期
                        llInviteState.setVisibility(View.VISIBLE);
                        tvInviteState.setText(isAccept ? "您的邀请已失效" : "邀请已失效");
                        tvAccept.setText(isAccept ? "" : "接受");
                        ivSymbol.setVisibility(View.VISIBLE);
                        if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                            info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1024));
                            //批量设置状态,刷新会话列表
                            ConversationRepository instance = ConversationRepository.getInstance();
                            ConversationInfo conversationInfo = instance.findConversationInfo(info.getTIMMessage().getConversation().getPeer());
                            //消息相同才能刷新
                            if (conversationInfo != null && conversationInfo.getLastMessage().isSameData(info)) {
                                conversationInfo.setLastMessage(info);
                                instance.onlyUpdateUi(conversationInfo);
                            }
                        }
                        lLAccept.setVisibility(View.GONE);
                        llInviteState.setVisibility(View.VISIBLE);
                    }
                }


                break;
        }

        messageContentHolder.addMessageContentView(view);
        //拒绝
        tvRefuse.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRefuse(data);
            }
        });

        // Seeding the tag with 0 lets the first tap pass, because now minus 0 exceeds 2000. It
        // also means the cast below never sees a null tag.
        tvAccept.setTag(0L);
        //接受，2秒内不重复响应
        tvAccept.setOnClickListener(v -> {
            if (callback != null) {
                // Taps made inside a running mini game only show a toast and never reach onAccept.
                if (AbsChatLayout.needHideGame && TitleBarLayout.LoadMode==2){
                    Log.i("tvAccept","游戏里面点击无效");
                    ToastUtil.toastShortMessage("请先结束当前游戏");
                } else {
                    // Accept fires at most once per 2000 ms. The time is stored before the
                    // callback so a re-entrant tap is also gated.
                    long time1 = (long) v.getTag();
                    if (System.currentTimeMillis() - time1 > 2000) {
                        tvAccept.setTag(System.currentTimeMillis());
                        callback.onAccept(data);
                    }
                }
            }
        });
    }

    /**
     * Countdown bound to one invite card. Each tick writes the remaining whole seconds into the
     * accept button and the state line. On finish it switches the card to the expired state and,
     * if the message has no stored status yet, persists 1024 and refreshes the matching
     * conversation entry. It holds direct references to the card's views, so it must be cancelled
     * when the holder is rebound.
     */
    public static class GameInviteCountDown extends CountDownTimer {
        public int iconRes;
        public TextView acceptBtn;
        public TextView titleTv;
        public MessageInfo messageInfo;
        public LinearLayout linearLayout;
        public LinearLayout lLAccept;
        /**
         * Copied from isAccept. True selects the sender-side expiry text in onFinish.
         */
        public boolean isGameWar;

        public GameInviteCountDown(boolean isGameWar, LinearLayout lLAccept, LinearLayout linearLayout, TextView acceptBtn, TextView titleTv, long millisInFuture, long countDownInterval, MessageInfo messageInfo) {
            super(millisInFuture, countDownInterval);
            this.acceptBtn = acceptBtn;
            this.titleTv = titleTv;
            this.messageInfo = messageInfo;
            this.linearLayout = linearLayout;
            this.lLAccept = lLAccept;
            this.isGameWar = isGameWar;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        @Override
        public void onFinish() {
            // The final state mirrors the expired branch of the binders: buttons hidden and state
            // line shown with the expiry text.
            acceptBtn.setText("接受");
            titleTv.setText(isGameWar ? "您的邀请已失效" : "该邀请已失效");
            linearLayout.setVisibility(View.VISIBLE);
            lLAccept.setVisibility(View.GONE);
            //修改本地
            if (CustomStrUtils.getGameInviteStatus(messageInfo.getCustomStr()) == 0) {
                //替换customStr
                messageInfo.setCustomStr(CustomStrUtils.setGameInvite(messageInfo.getCustomStr(), 1024));
                ConversationRepository instance = ConversationRepository.getInstance();
                ConversationInfo conversationInfo = instance.findConversationInfo(messageInfo.getTIMMessage().getConversation().getPeer());
                //消息相同才能刷新
                if (null != conversationInfo && conversationInfo.getLastMessage().isSameData(messageInfo)) {
                    conversationInfo.setLastMessage(messageInfo);
                    instance.onlyUpdateUi(conversationInfo);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, so 14,999 ms left shows as 14.
            acceptBtn.setText("接受(" + (millisUntilFinished / 1000) + "s)");
            titleTv.setText("等待对方接受邀请(" + (millisUntilFinished / 1000) + "s)");
        }
    }

    /**
     * Variant of the invite card with a background per game type and a second style for random
     * invites. Random invites have a 30 s window and no refuse button, and direct invites have 60
     * s. Refused or expired cards switch to the dark background of their game type. Status
     * resolution and countdown follow addGameInviteView.
     */
    public static void addGameInviteDetailView(long approveTime, boolean isAccept, ICustomMessageViewGroup messageContentHolder, CustomMsgStringBean.MessageDataBean data, MessageInfo info, GameInviteCallback callback) {
        View view = LayoutInflater.from(YddApp.getYddApp()).inflate(R.layout.custom_game_invite, null, false);
        TextView tvName = (TextView) view.findViewById(com.mengyuan.android.R.id.tvGameName);
        TextView tvRefuse = (TextView) view.findViewById(R.id.tvRefuse);
        TextView tvAccept = (TextView) view.findViewById(R.id.tvAccept);
        TextView tvInviteState = (TextView) view.findViewById(R.id.tvInviteState);
        LinearLayout llInviteState = (LinearLayout) view.findViewById(R.id.llInviteState);
        LinearLayout lLAccept = (LinearLayout) view.findViewById(R.id.lLAccept);
        RelativeLayout rlGameIconBg = (RelativeLayout) view.findViewById(R.id.rlGameIconBg);
        RelativeLayout randomInvite = (RelativeLayout) view.findViewById(R.id.randomInvite);
        ImageView ivSymbol = (ImageView) view.findViewById(R.id.ivSymbol);
        ImageView invite_game_img = (ImageView) view.findViewById(R.id.invite_game_img);
        ivSymbol.setVisibility(View.GONE);

        cancelInviteTimer(messageContentHolder);
        // Both a null data bean and a missing extra message end the bind with nothing attached.
        // The old timer has already been cancelled.
        if (null == data || null == data.getExtraMessage()) {
            return;
        }
        int type = data.getExtraMessage().getGameType();
        tvName.setText(OrderInfoUtils.getGameName(type));
        //背景
        switch (type) {
            case 1://五子棋
                rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite);
                break;
            case 2://贪吃蛇
                rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_snake);
                break;
            default:
                rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite);
                break;
        }

        //是否为随机邀请
        String text = data.getExtraMessage().getText();
        int time;
        //随机邀请
        if (data.getExtraMessage().getGameInviteType() == 2 && !TextUtils.isEmpty(text)) {
            randomInvite.setVisibility(View.VISIBLE);
            rlGameIconBg.setVisibility(View.GONE);
            //背景切换
            switch (type) {
                case 1://五子棋
                    invite_game_img.setBackgroundResource(R.drawable.icon_chat_five_game);
                    break;
                case 2://贪吃蛇
                    invite_game_img.setBackgroundResource(R.drawable.icon_chat_snake_game);
                    break;
                default:
                    invite_game_img.setBackgroundResource(R.drawable.icon_chat_five_game);
                    break;
            }

            // A random invite can only be accepted or left to expire, so the refuse button is
            // hidden.
            tvRefuse.setVisibility(View.GONE);
            time = 30;

            TextView invite_text_tv = view.findViewById(R.id.invite_text_tv);
            TextView invite_price_tv = view.findViewById(R.id.invite_price_tv);
            invite_text_tv.setText(text);
            // Shows the server price followed by the per-round unit, for example 5 becomes
            // "5萌币/局".
            invite_price_tv.setText(data.getExtraMessage().getPrice() + "萌币/局");
        } else {
            tvRefuse.setVisibility(View.VISIBLE);
            randomInvite.setVisibility(View.GONE);
            rlGameIconBg.setVisibility(View.VISIBLE);
            time = 60;
        }

        //处理状态
        int customStr = CustomStrUtils.getGameInviteStatus(info.getCustomStr());

        // Same one-time adoption of a pending status from the adapter's map as in
        // addGameInviteView.
        if (customStr == 0 && MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId())) != null
                && MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId())) != 0) {
            customStr = MessageListAdapter.mGameInviteMap.get(String.valueOf(data.getExtraMessage().getOrderId()));
            //设置到本地
            info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), customStr));
            MessageListAdapter.mGameInviteMap.remove(String.valueOf(data.getExtraMessage().getOrderId()));
        }

        switch (customStr) {
            case 1022://对方已接受
                lLAccept.setVisibility(View.GONE);
                llInviteState.setVisibility(View.VISIBLE);
                tvInviteState.setText(isAccept ? "对方已接受您的邀请" : "您已接受对方的邀请");
                if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                    info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1022));
                }
                break;
            case 1023://被拒绝
                lLAccept.setVisibility(View.GONE);
                llInviteState.setVisibility(View.VISIBLE);
                tvInviteState.setText(isAccept ? "您的邀请已被拒绝" : "您已拒绝游戏邀请");
                switch (type) {
                    case 1://五子棋
                        rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                        break;
                    case 2://贪吃蛇
                        rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_snake_dark);
                        break;
                    default:
                        rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                        break;
                }
                ivSymbol.setVisibility(View.VISIBLE);
                ivSymbol.setImageResource(R.drawable.icon_symbol_close);
                if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                    info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1023));
                }
                break;
            case 1024://过期
                lLAccept.setVisibility(View.GONE);
                llInviteState.setVisibility(View.VISIBLE);
                tvInviteState.setText(isAccept ? "您的邀请已失效" : "该邀请已失效");
                switch (type) {
                    case 1://五子棋
                        rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                        break;
                    case 2://贪吃蛇
                        rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_snake_dark);
                        break;
                    default:
                        rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                        break;
                }
                ivSymbol.setVisibility(View.VISIBLE);
                if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                    info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1024));
                }
                break;
            default:
                //判断是否超时
                long inviteTime = CustomStrUtils.getCurrentTime(info.getCustomStr());
                if (inviteTime == 0) {
                    llInviteState.setVisibility(View.VISIBLE);
                    tvInviteState.setText(isAccept ? "您的邀请已失效" : "邀请已失效");
                    tvAccept.setText(isAccept ? "" : "接受");
                    switch (type) {
                        case 1://五子棋
                            rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                            break;
                        case 2://贪吃蛇
                            rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_snake_dark);
                            break;
                        default:
                            rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                            break;
                    }
                    ivSymbol.setVisibility(View.VISIBLE);
                    if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                        info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1024));
                    }
                    lLAccept.setVisibility(View.GONE);
                    llInviteState.setVisibility(View.VISIBLE);
                } else {
                    // The window length depends on the invite style: an invite stored at 1,000,000
                    // ms expires at 1,030,000 ms if random and at 1,060,000 ms if direct.
                    long expireTime = inviteTime + (time * 1000);
                    if ((expireTime - System.currentTimeMillis()) > 0) {
                        GameInviteCountDown countDown = new GameInviteCountDown(isAccept, lLAccept, llInviteState, tvAccept, tvInviteState, (expireTime - System.currentTimeMillis()), 1000, info);
                        if (type == 2) {
                            countDown.setIconRes(R.drawable.icon_game_invite_snake_dark);
                        }
                        countDown.start();
                        sInviteTimers.put(messageContentHolder, countDown);
                        lLAccept.setVisibility(isAccept ? View.GONE : View.VISIBLE);
                        llInviteState.setVisibility(isAccept ? View.VISIBLE : View.GONE);
                    } else {
                        //已过期
                        llInviteState.setVisibility(View.VISIBLE);
                        tvInviteState.setText(isAccept ? "您的邀请已失效" : "邀请已失效");
                        tvAccept.setText(isAccept ? "" : "接受");
                        switch (type) {
                            case 1://五子棋
                                rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                                break;
                            case 2://贪吃蛇
                                rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_snake_dark);
                                break;
                            default:
                                rlGameIconBg.setBackgroundResource(R.drawable.icon_game_invite_dark);
                                break;
                        }
                        ivSymbol.setVisibility(View.VISIBLE);
                        if (CustomStrUtils.getGameInviteStatus(info.getCustomStr()) == 0) {
                            info.setCustomStr(CustomStrUtils.setGameInvite(info.getCustomStr(), 1024));
                            //批量设置状态,刷新会话列表
                            ConversationRepository instance = ConversationRepository.getInstance();
                            ConversationInfo conversationInfo = instance.findConversationInfo(info.getTIMMessage().getConversation().getPeer());
                            //消息相同才能刷新
                            if (conversationInfo != null && conversationInfo.getLastMessage().isSameData(info)) {
                                conversationInfo.setLastMessage(info);
                                instance.onlyUpdateUi(conversationInfo);
                            }
                        }
                        lLAccept.setVisibility(View.GONE);
                        llInviteState.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        messageContentHolder.addMessageContentView(view);
        //拒绝
        tvRefuse.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRefuse(data);
            }
        });

        //接受
        tvAccept.setOnClickListener(v -> {
            if (callback != null) {
                if (AbsChatLayout.needHideGame && TitleBarLayout.LoadMode==2){
                    Log.i("tvAccept","游戏里面点击无效");
                    ToastUtil.toastShortMessage("请先结束当前游戏");
                } else {
                    callback.onAccept(data);
                }
            }
        });
    }


    /**
     * Answers to a game invite. Both methods receive the invite's data bean, and neither button
     * calls anything when the callback is null.
     */
    public interface GameInviteCallback {
        void onRefuse(CustomMsgStringBean.MessageDataBean data);

        void onAccept(CustomMsgStringBean.MessageDataBean data);
    }

    /**
     * Generic card tap. Depending on the card, data or info, or both, may be null: the team, PK
     * and chat-lock cards pass two nulls, and the reorder and gift cards pass null info.
     */
    public interface MessageClickListener {
        void onClick(CustomMsgStringBean.MessageDataBean data, MessageInfo info);
    }

    /**
     * Answers to a start-service-now request. The binder passes the message and the data bean's
     * message id, after its 2000 ms per-button debounce.
     */
    public interface ServiceSoonCallback {
        void onRefuse(MessageInfo info, String messageId);

        void onAgree(MessageInfo info, String messageId);
    }
}
