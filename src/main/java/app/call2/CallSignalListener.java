package app.call2;

import android.app.Activity;
import android.content.Context;

import com.draravia.fruit.call.model.CallStateEventBus;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.bean.CallMsgModel;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.call.ui.CallLauncher;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.ui.stack.ActivityStackManager;

/**
 * 通话信令：服务端通过 IM 发给通话双方的自定义消息（msg_type 5，msg_type_desc 为信令，msg_data 为
 * CallMsgModel）。100 是对方发起的邀请，打开通话页响铃等待接听或拒绝；其余（101 取消、102 拒绝、
 * 104 挂断、105 计费提醒、106 未接听）交给打开着的通话页（CallStateEventBus）。
 */
public class CallSignalListener extends IMEventListener {
    public static final int MSG_TYPE_CALL = 5;
    public static final int STATE_INVITE = 100;
    public static final CallSignalListener INSTANCE = new CallSignalListener();

    @Override
    public void onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            CustomMsgStringBean bean = custom(msg);
            if (bean == null || bean.getMsg_type() != MSG_TYPE_CALL) {
                continue;
            }
            if (bean.getMsg_type_desc() == STATE_INVITE) {
                ring(JsonUtils.parseString(bean.getMsg_data(), CallMsgModel.class));
            } else {
                EventBus.getDefault().post(new CallStateEventBus(bean.getMsg_type_desc(), bean.getMsg_data()));
            }
        }
    }

    /** A custom message's content (null for any other message). */
    public static CustomMsgStringBean custom(TIMMessage msg) {
        TIMElem elem = msg.getElement(0);
        return elem instanceof TIMCustomElem
                ? JsonUtils.parseString(new String(((TIMCustomElem) elem).getData()), CustomMsgStringBean.class) : null;
    }

    /** An invitation from the other party opens the call screen as the called side. */
    private static void ring(CallMsgModel call) {
        String me = UserSession.getUidString();
        if (call == null || me.equals(String.valueOf(call.getF_uid()))) {
            return;
        }
        CallUserInfo caller = new CallUserInfo(String.valueOf(call.getF_uid()), call.getF_avatar(), call.getF_nickname());
        CallUserInfo self = new CallUserInfo(me, UserSession.getAvatarUrl(), UserSession.getNickname());
        Activity top = ActivityStackManager.getInstance().getTopActivity();
        Context context = top != null ? top : YddApp.getYddApp();
        CallLauncher.startCallAfterPermission(context, call.getMedia_tp() == 1, false, me.equals(call.getPay_uid()),
                caller, self, call.getVc_id());
    }
}
