/*
 * Reloads the game order through the shared helper when a request succeeds, so the chat screen
 * shows the server's latest order state, and shows the server's message as a long toast when it
 * fails.
 */
package app.chat.action;

import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatRefreshCallback implements RequestCallback {
    public final ChatLayoutHelper helper;
    public final ChatLayout layout;

    public ChatRefreshCallback(ChatLayoutHelper helper, ChatLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void httpSuccess(String data, int result) {
        // 通过请求订单消息更新界面
        helper.loadGameOrderById(layout);
    }

    @Override
    public void httpFail(String msg, int error) {
        ToastUtil.toastLongMessage(msg);
    }
}
