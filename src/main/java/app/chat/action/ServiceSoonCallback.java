/*
 * Reuses the cancel dialog's listener interface for an immediate-service request. Confirming calls
 * the order service for the chat's order. On success it reloads the order and sends one tip
 * message of subtype 2015, with the tip text in its data. Cancelling does nothing.
 */
package app.chat.action;

import com.google.gson.Gson;
import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import app.net.RequestCallback;

import app.json.JsonUtils;
import app.ui.dialog3.OrderCancelDialog;

import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ServiceSoonCallback implements OrderCancelDialog.OnCancelListener {
    public final ChatLayoutHelper helper;
    public final ChatLayout layout;

    public ServiceSoonCallback(ChatLayoutHelper helper, ChatLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onConfirm() {
        ChatLayoutHelper.getOrderHttpService(helper).serviceSoon(layout.getChatInfo().getOrderId(), new RequestCallback() {
            @Override
            public void httpSuccess(String data, int result) {
                // 通过请求订单消息更新界面
                helper.loadGameOrderById(layout);
                // 发出一条立即服务的提示消息
                Gson gson = new Gson();
                CustomMsgStringBean customMsgStringBean = new CustomMsgStringBean();
                customMsgStringBean.setMsg_type(1000);
                customMsgStringBean.setMsg_type_desc(2015);
                Map<String, String> dataMap = new HashMap<>();
                // The tip text goes into msg_data as a JSON map under "tips". It tells the user
                // that immediate service has been requested and is waiting for the boss to agree.
                dataMap.put("tips", "你已发起立即服务，等待老板同意");
                customMsgStringBean.setMsg_data(JsonUtils.toJson(dataMap));
                MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean));
                // As with the finish messages, subtype 2015 is set both in the JSON and on the
                // MessageInfo, together with the custom message type.
                messageInfo.setMsgTypeSecond(2015);
                messageInfo.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                layout.sendMessage(messageInfo, false);
            }

            @Override
            public void httpFail(String msg, int error) {
                // Unlike the other callbacks, failure here uses a short platform Toast on the
                // layout's context.
                Toast.makeText(layout.getContext(), msg, Toast.LENGTH_SHORT).show();
                // The order is reloaded on failure too, so the screen still shows the server's
                // current state when the request is rejected.
                helper.loadGameOrderById(layout);
            }
        });
    }

    @Override
    public void onCancel() {
        //NO-OP
    }
}
