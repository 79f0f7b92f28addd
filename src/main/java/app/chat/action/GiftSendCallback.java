/*
 * Receives gift-send results from the gift picker. A successful server reply becomes a gift
 * message in the chat. A reply with code 5010 shows its own message and opens the recharge dialog.
 * Anything else ends in a generic toast.
 */
package app.chat.action;

import android.app.Activity;

import com.draravia.fruit.dialog.GiftSelectDialog;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.helper.ChatLayoutHelper;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.json.JsonUtils;
import com.draravia.fruit.dialog.RechargeMengDialog;

import org.jetbrains.annotations.NotNull;

public class GiftSendCallback implements GiftSelectDialog.GiftSelectListener {
    public final ChatLayoutHelper helper;
    public final ChatLayout layout;

    public GiftSendCallback(ChatLayoutHelper helper, ChatLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onSendFailListener(@NotNull String msg, int code) {
        ToastUtil.toastLongMessage(msg);
    }

    @Override
    public void onSendSucListener(GiftListBean.ResBean.GiftBean gift, @NotNull String data, int code) {
        // Success needs three things: a parsed bean, status "ok" and a non-null res. The gift log
        // id taken from res goes into the gift message together with the chosen gift.
        MsgBean msgBean = JsonUtils.parseString(data, MsgBean.class);
        if (msgBean != null && "ok".equals(msgBean.getStatus()) && msgBean.getRes() != null) {
            // 礼物的ID
            MessageInfo messageInfo = MessageInfoUtil.buildGiftMessage(gift, msgBean.getRes().getGift_log_id());
            layout.sendMessage(messageInfo, false, null, data, code);
        } else if (msgBean != null && msgBean.getCode() == 5010) {
            ToastUtil.toastLongMessage(msgBean.getMsg());
            // The helper's context is cast to Activity, so this branch needs the helper to hold an
            // Activity context or the cast throws ClassCastException.
            RechargeMengDialog.Companion.showDialog((Activity) ChatLayoutHelper.getContext(helper), 2);
        } else {
            // Reached when the data could not be parsed, or when the reply has a non-ok status and
            // any code other than 5010.
            ToastUtil.toastLongMessage("未知错误");
        }
    }
}
