/*
 * Listener for the order-cancel dialog. Confirming sends a cancel request for the chat's current
 * order id. On success the order is reloaded through the helper to refresh the screen, and on
 * failure a toast is shown. Dismissing the dialog does nothing.
 */
package app.chat.action;

import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.ui.dialog3.OrderCancelDialog;

public class OrderCancelCallback implements OrderCancelDialog.OnCancelListener {
    public final ChatLayoutHelper helper;
    public final ChatLayout layout;

    public OrderCancelCallback(ChatLayoutHelper helper, ChatLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onConfirm() {
        // The order id is read from the chat info when the user confirms, not when this callback
        // is built.
        ChatLayoutHelper.getOrderHttpService(helper).orderCancel(layout.getChatInfo().getOrderId(), new RequestCallback() {
            @Override
            public void httpSuccess(String data, int result) {
                // 通过请求订单消息更新界面
                helper.loadGameOrderById(layout);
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
