/*
 * Presents incoming order invitations as a bottom sheet and sends the user's accept or reject
 * choice to the server. The single top order can be filled from constructor arguments, from a
 * limit-state order bean or from a custom chat message, and bindView then draws it. A list of
 * pending orders is drawn through setMessages and an adapter. Both paths go through
 * confirmOperation, which asks before a rejection, and then through sendOperation, which posts the
 * choice. On success sendOperation notifies listeners, opens the game or chat screen, and hides,
 * trims or dismisses the dialog. The view fields are assigned only in onCreateView, so bindView
 * and setMessages must run after the dialog is shown.
 */
package app.ui.dialog3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.adapter.MatchGameAdapter;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.bean.LimitStateOrderBean;
import com.draravia.fruit.eventbus.OrderUpdateNoticeEventBus;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean.MessageDataBean;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;

import app.log.LongLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.ui.stack.ActivityStackManager;
import app.toast.ToastUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.config2.AppConfig;
import app.net2.HttpUtils;
import app.dialog2.LoadingDialog;
import app.account.ChatNavigator;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInvitationDialog extends BaseDialog<GameInvitationDialog> {

    /**
     * Top-order data, filled by one of the constructors or by fillFromMessage and read by bindView
     * and sendOperation.
     */
    public String avatarUrl;
    public String userName;
    public String gameType;
    public String messageId;
    public String city;
    public String price;
    public String serviceTime;
    public String orderId;
    /**
     * Also overwritten with a list row's user id when that row is accepted, so the success handler
     * posts and navigates with that row's user.
     */
    public String customerUserId;

    public ImageView avatar;
    public TextView nickname;
    public TextView gameName;
    public TextView gameTime;
    public TextView gameFee;
    public TextView gameNum;
    public View btnCancel;
    public View btnOk;
    /**
     * Optional. Only the full-argument constructor sets it, and fillFromMessage resets it to null.
     */
    public OrderConfirmListener listener;
    public String num;
    public RecyclerView list;
    public MatchGameAdapter adapter;
    public ImageView closeButton;
    /**
     * Backs the adapter. sendOperation removes rejected rows from it by their position.
     */
    public List<MessageListBean> messages;
    /**
     * Block for the top order. Its visibility tells sendOperation whether a top order is still on
     * screen when a list row is rejected.
     */
    public RelativeLayout orderLayout;
    /**
     * Passed as type for the top order: 2 starts the game screen on accept, and any other value
     * opens a chat.
     */
    public int orderType;
    /**
     * Only fillFromMessage sets these two timestamps. bindView compares their month and day to
     * decide whether to print 今天.
     */
    public long serverTime;
    public long serviceStartMillis;

    /**
     * Stores every value as given. This is the only constructor that takes a listener.
     */
    public GameInvitationDialog(Context context, String messageId, String avatarUrl, String userName,
                                String city, String gameType, String serviceTime, String price, String orderId,
                                String customerUserId, String num, int orderType, OrderConfirmListener listener) {
        super(context);
        this.messageId = messageId;
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.city = city;
        this.gameType = gameType;
        this.serviceTime = serviceTime;
        this.price = price;
        this.orderId = orderId;
        this.customerUserId = customerUserId;
        this.num = num;
        this.orderType = orderType;
        this.listener = listener;
    }

    /**
     * The game name comes from the bean's game type code. No listener and no timestamps are set
     * here.
     */
    public GameInvitationDialog(Context context, LimitStateOrderBean.ResBean bean) {
        super(context);
        messageId = bean.getMessageId();
        avatarUrl = bean.getMavatar();
        userName = bean.getMnickName();
        city = bean.getMcity();
        gameType = OrderInfoUtils.getGameName(bean.getGameType());
        serviceTime = bean.getServiceStartTime();
        price = bean.getPrice();
        orderId = bean.getId();
        customerUserId = bean.getUserId();
        num = bean.getNum();
        orderType = bean.getOrderType();
    }

    /**
     * @param messages 服务单列表
     */
    public GameInvitationDialog(Context context, List<MessageListBean> messages) {
        super(context);
        // setupList is not called here because the RecyclerView only exists once onCreateView has
        // run; setMessages builds the list later.
        this.messages = messages;

    }

    /**
     * 接受自定义的消息后服务单弹窗
     */
    public GameInvitationDialog(Context context, MessageDataBean messageDataBean) {
        super(context);
        // Posts an UpdateNoticeEventBus event on the default EventBus before reading the message,
        // as onNewMessage also does.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateNoticeEventBus());
        MessageDataBean.ExtraMessageBean extraMessage = messageDataBean.getExtraMessage();
        fillFromMessage(messageDataBean, extraMessage);
    }

    /**
     * Lets a dialog that is already showing switch to a newer message: it refills the top-order
     * fields and redraws them, which needs the views from onCreateView.
     */
    public void onNewMessage(MessageDataBean messageDataBean) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateNoticeEventBus());
        MessageDataBean.ExtraMessageBean extraMessage = messageDataBean.getExtraMessage();
        fillFromMessage(messageDataBean, extraMessage);
        bindView();
    }

    /**
     * Copies a message's fields into the top order. Clearing the listener means a listener passed
     * to an earlier constructor no longer receives results.
     */
    private void fillFromMessage(MessageDataBean messageDataBean, MessageDataBean.ExtraMessageBean extraMessage) {
        messageId = messageDataBean.getMessageId();
        avatarUrl = extraMessage.getAvatar();
        userName = extraMessage.getUserName();
        city = extraMessage.getCity();
        // An explicit game name wins. Only when it is null or empty is a name derived from the
        // game type code.
        gameType = TextUtils.isEmpty(extraMessage.getGameName()) ?
                OrderInfoUtils.getGameName(extraMessage.getGameType()) : extraMessage.getGameName();
        serviceTime = extraMessage.getServiceTime();
        price = extraMessage.getPrice();
        orderId = extraMessage.getOrderId();
        customerUserId = extraMessage.getCustomerUserId();
        num = extraMessage.getNum();
        orderType = extraMessage.getOrderType();
        serverTime = extraMessage.getServerCurrentTime();
        serviceStartMillis = extraMessage.getServiceStartTimeMillis();
        this.listener = null;
    }

    @Override
    public View onCreateView() {
        // The base dialog's containers and the window all get bottom gravity, so the content sits
        // at the bottom edge.
        mLlTop.setGravity(Gravity.BOTTOM);
        mLlControlHeight.setGravity(Gravity.BOTTOM);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        View inflate = View.inflate(mContext, R.layout.dialog_game_invitation, null);
        avatar = inflate.findViewById(com.mengyuan.android.R.id.iv_avatar);
        nickname = inflate.findViewById(R.id.tv_nickname);
        gameName = inflate.findViewById(R.id.tv_game_name);
        gameTime = inflate.findViewById(R.id.tv_game_time);
        gameFee = inflate.findViewById(R.id.tv_game_fee);
        gameNum = inflate.findViewById(R.id.tv_game_num);
        btnOk = inflate.findViewById(com.mengyuan.android.R.id.btn_ok);
        btnCancel = inflate.findViewById(com.mengyuan.android.R.id.btn_cancel);
        list = inflate.findViewById(com.mengyuan.android.R.id.recyclerView);
        closeButton = inflate.findViewById(com.mengyuan.android.R.id.ivClose);
        orderLayout = inflate.findViewById(R.id.rlCommonOrder);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Back presses and outside taps are ignored. Only the close icon and the request outcomes
        // in sendOperation dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Accepting goes through a second confirmation dialog whose callback receives this dialog.
        btnOk.setOnClickListener(v -> new OrderConfirmDialog3(getContext(), "确定要接单吗?", "", new UpdateActionCallback(this)).show());

        // Index -1 marks the top order, and its own orderType is passed as type.
        btnCancel.setOnClickListener(v -> confirmOperation(messageId, 0, orderId, orderType, -1));
    }

    /**
     * Builds a new adapter over messages and routes row buttons. Reject and accept both go through
     * confirmOperation with type 2 and the row's position.
     */
    public void setupList() {
        closeButton.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MatchGameAdapter();
        list.setAdapter(adapter);
        adapter.setNewData(messages);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageListBean bean = messages.get(position);
                if (view.getId() == com.mengyuan.android.R.id.btn_cancel) {
                    confirmOperation(bean.getMessageId(), 0, bean.getOrderId(), 2, position);
                }
                if (view.getId() == com.mengyuan.android.R.id.btn_ok) {
                    // Set before sending so the success handler posts the event and starts the
                    // game with this row's user rather than the top order's.
                    customerUserId = bean.getUserId();
                    confirmOperation(bean.getMessageId(), 1, bean.getOrderId(), 2, position);
                }
            }
        });
    }

    /**
     * Fills the top-order block and makes it visible. The avatar load is posted to the main
     * thread.
     */
    public void bindView() {
        orderLayout.setVisibility(View.VISIBLE);
        YddApp.postOnMainThread(() -> ImageLoader.load(avatar, avatarUrl, R.drawable.head_portrait, R.drawable.head_portrait, 5));
        nickname.setText(userName + "给你下了订单");
        gameName.setText(gameType + " | 服务费");
        String gameTimeText;
        // Only month and day are compared. A start on the same month-day as the server time shows,
        // for example, 今天14:30; any other start shows 03-05 14:30.
        if (DateUtils.formatTimestamp(serverTime, "MM-dd").equals(DateUtils.formatTimestamp(serviceStartMillis, "MM-dd"))) {
            String timeHour = DateUtils.formatTimestamp(serviceStartMillis, "HH:mm");
            gameTimeText = "今天" + timeHour;
            gameTime.setText(gameTimeText);
        } else {
            gameTimeText = DateUtils.formatTimestamp(serviceStartMillis, "MM-dd HH:mm");
            gameTime.setText(gameTimeText);
        }
        int gameFeeText = 0;
        try {
            // The total fee is price times hours, so price 10 and num 2 give 20. A null or
            // non-numeric value throws, is logged, and leaves 0.
            gameFeeText = Integer.valueOf(price) * Integer.valueOf(num);
        } catch (Exception e) {
            LongLogger.logLong("Exception", e.getMessage());
        }
        gameFee.setText(String.valueOf(gameFeeText));
        gameNum.setText("服务" + num + "小时");
    }

    /**
     * Shows a sample order over the top activity. bindView follows show so that onCreateView has
     * already assigned the views.
     */
    public static void showDemo(Context context) {
        GameInvitationDialog invitationDialog = new GameInvitationDialog(
                ActivityStackManager.getInstance().getTopActivity(),
                "1L",
                app.config2.AppConfig.imageBaseUrl + "assets/201909181809774256.png",
                "aaa",
                "北京",
                "五子棋",
                "12:00",
                "10",
                "",
                "",
                "2",
                1,
                null
        );
        invitationDialog.show();
        invitationDialog.bindView();
    }

    /**
     * Replaces the list and builds a fresh adapter on each call. It needs the views from
     * onCreateView.
     */
    public void setMessages(List<MessageListBean> messages) {
        this.messages = messages;
        setupList();
    }

    /**
     * 拒绝时先弹出确认框，接受时直接提交操作
     *
     * @param index 列表中服务单的位置，-1 表示顶部的订单
     */
    private void confirmOperation(String messageId, int operation, String orderId, int type, int index) {
        if (operation == 0) {
            // The rejection is sent only from the cancel dialog's confirm button. Its cancel
            // button just closes it and nothing is sent.
            OrderCancelDialog cancelDialog = new OrderCancelDialog(mContext, 2);
            cancelDialog.setListener(new OrderCancelDialog.OnCancelListener() {

                @Override
                public void onConfirm() {
                    cancelDialog.dismiss();
                    sendOperation(messageId, operation, orderId, type, index);
                }

                @Override
                public void onCancel() {
                    cancelDialog.dismiss();
                }
            });

            cancelDialog.show();
        } else {
            sendOperation(messageId, operation, orderId, type, index);
        }
    }

    /**
     * 向服务端提交接单或拒绝操作
     */
    /** Accepting after OrderConfirmDialog3 has asked: the operation is sent straight away. */
    static void confirmOperationFor(GameInvitationDialog dialog, String messageId, int operation, String orderId, int type, int index) {
        dialog.sendOperation(messageId, operation, orderId, type, index);
    }

    /**
     * Package-level accessors for the top order's message id, order id and type.
     */
    static String getMessageId(GameInvitationDialog dialog) {
        return dialog.messageId;
    }

    static String getOrderId(GameInvitationDialog dialog) {
        return dialog.orderId;
    }

    static int getOrderType(GameInvitationDialog dialog) {
        return dialog.orderType;
    }

    /**
     * Posts messageId and operation (1 to accept, 0 to reject) as JSON to the callback URL while a
     * loading dialog is showing. orderId, type and index are used only when handling the reply.
     */
    private void sendOperation(String messageId, int operation, String orderId, int type, int index) {
        LoadingDialog loading = new LoadingDialog(getContext());
        loading.showWithMessage("请求中...");
        JSONObject orderJson = new JSONObject();
        try {
            orderJson.put("messageId", messageId);
            orderJson.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
            loading.dismiss();
        }
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gobangCallbackUrl, HttpUtils.requestJson(orderJson.toString())), new RequestCallback() {
            @Override
            public void httpSuccess(String message, int code) {
                // Every outcome first closes the loading dialog.
                loading.dismiss();
                BaseResponse javaCommonBean = JsonUtils.parseString(message, BaseResponse.class);
                // Success needs a parsed body whose status is exactly ok. Anything else, including
                // a body that cannot be parsed, takes the failure branch.
                if (javaCommonBean != null && "ok".equals(javaCommonBean.getStatus())) {
                    // Announces the handled order and its customer user id on the default
                    // EventBus.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new OrderUpdateNoticeEventBus(orderId, customerUserId));
                    if (listener != null) {
                        if (operation == 1) {
                            listener.onConfirmed();
                        } else {
                            listener.onCancelled();
                        }
                    }
                    if (operation == 1) {
                        // Type 2 opens the game screen for the order and stores the customer user
                        // id in its static lastOrderId. Other types open a chat with that user
                        // instead.
                        if (type == 2) {
                            FiveGameActivity.start(mContext, orderId);
                            FiveGameActivity.lastOrderId = customerUserId;
                            LongLogger.logLong("FiveGameActivity", "mCustomerUserId = " + customerUserId);
                        } else {
                            ChatNavigator.startChat(customerUserId, orderId, userName);
                        }
                    }

                    if (operation == 0) {
                        // For a rejected top order, the dialog stays open with only the top block
                        // hidden if any list rows remain (for example three rows). With no rows
                        // left it closes.
                        if (index == -1) {
                            if (messages != null && messages.size() > 0) {
                                orderLayout.setVisibility(View.GONE);
                            } else {
                                dismiss();
                            }

                        } else {
                            // 列表最多剩一条且顶部订单已隐藏时直接关闭弹窗，否则移除该条目
                            if (messages.size() <= 1 && orderLayout.getVisibility() != View.VISIBLE) {
                                dismiss();
                            } else {
                                // Removes the row at the position given at click time, then
                                // refreshes the whole list.
                                messages.remove(index);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    } else {
                        // 接单成功后直接关闭弹窗
                        dismiss();
                    }
                    if (type == 1) {
                        int currentOperation = operation;
                    }
                } else {
                    // The server's msg is appended when a body was parsed, and the dialog closes
                    // either way.
                    ToastUtils.showLong(String.format(Locale.CHINA, "操作失败！%s", javaCommonBean != null ? javaCommonBean.getMsg() : ""));
                    dismiss();
                }
            }

            @Override
            public void httpFail(String error, int code) {
                // A transport failure shows a fixed toast and closes both the loading dialog and
                // this one.
                loading.dismiss();
                ToastUtils.showLong("网络请求失败");
                dismiss();
            }
        }, 0);
    }

}
