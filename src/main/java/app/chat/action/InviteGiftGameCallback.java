/*
 * Follows the same flow as the plain game invite, with two differences. The invite message's
 * custom string gets its gift-game flag set to true before sending. The chat layout comes from the
 * helper rather than from a constructor argument.
 */
package app.chat.action;

import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.utils.CustomStrUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.json.JsonUtils;

public class InviteGiftGameCallback implements RequestCallback {
    public final ChatLayoutHelper helper;

    public InviteGiftGameCallback(ChatLayoutHelper helper) {
        this.helper = helper;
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
            // 自定义字符串中将礼物游戏标志位置为true
            String customStr = messageInfo.getCustomStr();
            // Strings are immutable, so the flagged result has to be written back with
            // setCustomStr, otherwise the sent message would lack the gift-game flag.
            String giftCustomStr = CustomStrUtils.setGiftGame(customStr, true);
            messageInfo.setCustomStr(giftCustomStr);
            // Sends with the same arguments as the plain invite, including the raw response data
            // and result code.
            ChatLayoutHelper.getChatLayout(helper).sendMessage(messageInfo, false, null, data, result);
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
