/*
 * Asks the user to accept or reject the start of a service order described by a message.
 * onCreateView shows the planned start time and an optional title. Each button posts messageId
 * with operation 1 or 0 to a configured callback URL and closes the dialog at once, while a
 * loading indicator covers the request. A reply with status ok and success true posts
 * UpdateNoticeEventBus, informs the optional listener and, on accept, opens a chat from the
 * message's extra data. Any other reply shows a failure toast.
 */
package app.ui.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import app.config2.AppConfig;
import app.account.ChatNavigator;
import app.dialog2.LoadingDialog;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.json.JsonUtils;
import app.util.EmptyChecker;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务开始确认弹窗
 */
public class ServiceStartDialog extends BaseDialog<ServiceStartDialog> {
    public TextView timeView;
    /**
     * Read from messageData in both constructors, so a null messageData throws there.
     */
    public String messageId;
    public TextView sureButton;
    public TextView cancelButton;
    public CustomMsgStringBean.MessageDataBean messageData;
    public ServiceStartListener listener;
    /**
     * Replaces the layout's title only when it is non-empty.
     */
    public String title;

    public ServiceStartDialog(Context context, CustomMsgStringBean.MessageDataBean messageData) {
        super(context);
        this.messageData = messageData;
        this.messageId = messageData.getMessageId();
    }

    public ServiceStartDialog(Context context, CustomMsgStringBean.MessageDataBean messageData, String title) {
        super(context);
        this.messageData = messageData;
        this.messageId = messageData.getMessageId();
        this.title = title;
    }

    /**
     * Static accessors used from the anonymous request callback.
     */
    public static ServiceStartListener getListener(ServiceStartDialog dialog) {
        return dialog.listener;
    }

    public static CustomMsgStringBean.MessageDataBean getMessageData(ServiceStartDialog dialog) {
        return dialog.messageData;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_service_start, null);
        timeView = view.findViewById(R.id.service_time);
        sureButton = view.findViewById(R.id.confirmTvSure);
        cancelButton = view.findViewById(R.id.confirmTvCancel);
        TextView titleView = view.findViewById(R.id.service_title);
        // The planned start time comes from the message's extra data when the view is created.
        timeView.setText(new StringBuilder().append("订单原计划于")
                .append(messageData.getExtraMessage().getServiceStartTime()).append("开始"));
        if(!EmptyChecker.isEmpty(title)){
            titleView.setText(title);
        }

        return view;
    }

    @Override
    public void setUiBeforShow() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        widthScale(0.8f);

        // The listener is called only from httpSuccess, once the server accepts.
        sureButton.setOnClickListener(v -> {
            // dismiss runs right after the request is queued, so the outcome is reported by toast,
            // event, listener and chat, not by this dialog.
            submitOperation(messageId, 1);
            dismiss();
        });

        cancelButton.setOnClickListener(v -> {
            submitOperation(messageId, 0);
            dismiss();
        });
    }

    /**
     * Convenience for building and showing in one call; no listener can be set this way.
     */
    public static void showWithTitle(Context context, CustomMsgStringBean.MessageDataBean messageData, String title) {
        new ServiceStartDialog(context, messageData, title).show();
    }

    public static void showDialog(Context context, CustomMsgStringBean.MessageDataBean messageData) {
        new ServiceStartDialog(context, messageData).show();
    }

    public void setListener(ServiceStartListener listener) {
        this.listener = listener;
    }

    /**
     * 提交同意(1)或拒绝(0)操作
     * */
    private void submitOperation(String messageId, int operation){
        // Built on the dialog's context and closed in both callbacks before anything else happens.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showWithMessage("请求中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", messageId);
            jsonObject.put("operation", operation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts to AppConfig.gobangCallbackUrl as a JSON body.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl2(AppConfig.gobangCallbackUrl, HttpUtils.requestJson(jsonObject.toString())), new RequestCallback() {
            @Override
            public void httpFail(String msg, int errorCode) {
                loadingDialog.dismiss();
                ToastUtils.showLong("网络请求失败");
                ServiceStartDialog.this.dismiss();
            }

            @Override
            public void httpSuccess(String jsonStr, int backCode) {
                loadingDialog.dismiss();
                BaseResponse body = JsonUtils.parseString(jsonStr, BaseResponse.class);
                // All three checks must pass: a parsed body, status ok and isSuccess.
                if (body != null && "ok".equals(body.getStatus()) && body.isSuccess()) {
                    EventBus.getDefault().post(new UpdateNoticeEventBus());
                    if (getListener(ServiceStartDialog.this) != null) {
                        // The listener method is chosen by the operation that was sent.
                        if(1 == operation) {
                            getListener(ServiceStartDialog.this).onAccept();
                        }else {
                            getListener(ServiceStartDialog.this).onReject();
                        }
                    }
                    // A chat opens only on accept, after the listener has run, using the god user
                    // id, order id and opponent nickname.
                    if(1 == operation){
                        ChatNavigator.startChat(getMessageData(ServiceStartDialog.this).getExtraMessage().getGodUserId(),
                                getMessageData(ServiceStartDialog.this).getExtraMessage().getOrderId(),
                                getMessageData(ServiceStartDialog.this).getExtraMessage().getOpponentNickName()
                        );
                    }
                } else {
                    // Shows the server message after a fixed prefix, or the prefix alone when the
                    // body could not be parsed.
                    ToastUtils.showLong(String.format(Locale.CHINA, "操作失败！%s", body != null ? body.getMsg() : ""));
                }
                ServiceStartDialog.this.dismiss();
            }
        }, 0);
    }

    public interface ServiceStartListener {
        void onAccept();
        void onReject();
    }
}
