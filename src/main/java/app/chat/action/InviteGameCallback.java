/*
 * Handles the game-invite request. A successful reply stores its returned time in
 * ChatLayoutHelper.gameOrderTime and sends a custom invite message, built from the reply, into the
 * chat. Otherwise it toasts the server's message, or a fixed fallback text when the reply could
 * not be parsed.
 */
package app.chat.action;

import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.json.JsonUtils;

public class InviteGameCallback implements RequestCallback {
    public final ChatLayoutHelper helper;
    public final ChatLayout layout;

    public InviteGameCallback(ChatLayoutHelper helper, ChatLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void httpSuccess(String data, int result) {
        // 发起游戏之后
        InviteGiftGameBean inviteGiftGameBean = JsonUtils.parseString(data, InviteGiftGameBean.class);
        if (inviteGiftGameBean != null && "ok".equals(inviteGiftGameBean.getStatus()) && inviteGiftGameBean.getRes() != null) {
            // 保存返回的时间
            ChatLayoutHelper.gameOrderTime = inviteGiftGameBean.getTm();
            // 构建一条自定义消息发送出去
            MessageInfo messageInfo = MessageInfoUtil.buildInviteGameMessage(inviteGiftGameBean);
            layout.sendMessage(messageInfo, false, null, data, result);
        } else {
            String msg;
            if (inviteGiftGameBean != null) {
                msg = inviteGiftGameBean.getMsg();
            } else msg = "发送游戏邀请失败";
            ToastUtil.toastLongMessage(msg);
        }
    }

    @Override
    public void httpFail(String msg, int error) {
        ToastUtil.toastLongMessage(msg);
    }
}
