/*
 * Listener for the finish-order dialog. Confirming asks the order service to mark the chat's order
 * finished. On success it reloads the order and then sends three custom messages. Each message is
 * a CustomMsgStringBean with msg_type 1000, serialized by Gson, with its subtype (2011, 2013 or
 * 2014) set both in the JSON and on the built MessageInfo. Failure only shows a toast, and
 * cancelling the dialog does nothing.
 */
package app.chat.action;

import com.google.gson.Gson;
import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.json.JsonUtils;
import app.ui.dialog3.OrderFinishDialog;

import java.util.HashMap;
import java.util.Map;

public class OrderFinishCallback implements OrderFinishDialog.OnConfirmListener {
    public final ChatLayoutHelper helper;
    public final ChatLayout layout;

    public OrderFinishCallback(ChatLayoutHelper helper, ChatLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onConfirm() {
        ChatLayoutHelper.getOrderHttpService(helper).sureFinish(layout.getChatInfo().getOrderId(), new RequestCallback() {
            @Override
            public void httpSuccess(String data, int result) {
                // 需要通过请求订单消息更新界面
                helper.loadGameOrderById(layout);
                // 订单完成后发出三条自定义消息
                Gson gson = new Gson();
                CustomMsgStringBean customMsgStringBean = new CustomMsgStringBean();
                customMsgStringBean.setMsg_type(1000);
                customMsgStringBean.setMsg_type_desc(2011);
                Map<String, String> dataMap = new HashMap<>();
                // Only the first message carries data, a JSON map holding the order id under
                // "orderId". The other two leave msg_data unset.
                dataMap.put("orderId", layout.getChatInfo().getOrderId());
                customMsgStringBean.setMsg_data(JsonUtils.toJson(dataMap));
                MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean));
                messageInfo.setMsgTypeSecond(2011);
                // The subtype and the custom message type are set on the MessageInfo as well as
                // inside the JSON, so the local message object carries both.
                messageInfo.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                // The two-argument sendMessage is called three times, in the order 2011, 2013 and
                // then 2014.
                layout.sendMessage(messageInfo, false);
                CustomMsgStringBean customMsgStringBean2 = new CustomMsgStringBean();
                customMsgStringBean2.setMsg_type(1000);
                customMsgStringBean2.setMsg_type_desc(2013);
                MessageInfo messageInfo2 = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean2));
                messageInfo2.setMsgTypeSecond(2013);
                messageInfo2.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                layout.sendMessage(messageInfo2, false);
                CustomMsgStringBean customMsgStringBean3 = new CustomMsgStringBean();
                customMsgStringBean3.setMsg_type(1000);
                customMsgStringBean3.setMsg_type_desc(2014);
                MessageInfo messageInfo3 = MessageInfoUtil.buildCustomMessage(gson.toJson(customMsgStringBean3));
                messageInfo3.setMsgTypeSecond(2014);
                messageInfo3.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                layout.sendMessage(messageInfo3, false);
            }

            @Override
            public void httpFail(String msg, int error) {
                ToastUtil.toastLongMessage(msg);
            }
        });
    }

    @Override
    public void onCancel() {
        //NO-OP;
    }
}
