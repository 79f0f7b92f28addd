package app.account;

import android.app.Activity;

import com.draravia.fruit.eventbus.GameAdEventBus;
import com.draravia.fruit.eventbus.GameOrderEventBus;
import com.draravia.fruit.eventbus.GameQuickStartEventBus;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.call2.CallSignalListener;
import app.json.JsonUtils;
import app.ui.dialog3.GameChatInvitationDialog;
import app.ui.stack.ActivityStackManager;

/**
 * 游戏通知：服务端通过 IM 发给玩家的游戏自定义消息（msg_type 1000）。1013 是快速匹配成功，交给等待中的
 * 匹配页（GameQuickStartEventBus）；1034 五子棋、1031 贪吃蛇开局（邀请已被接受）在当前页面上弹出
 * GameChatInvitationDialog，由玩家开始游戏；1038 对方已准备、1039 对方已退出交给等待对方的页面
 * （GameAdEventBus，粘性）；1008 大神接单、1003 大神拒绝交给付费匹配（GameOrderEventBus）。
 */
public class GameNoticeListener extends IMEventListener {
    public static final GameNoticeListener INSTANCE = new GameNoticeListener();

    @Override
    public void onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            CustomMsgStringBean bean = CallSignalListener.custom(msg);
            if (bean == null || bean.getMsg_type() != CustomMsgConfig.IM_MSG_GAME) {
                continue;
            }
            int type = bean.getMsg_type_desc();
            Activity top = ActivityStackManager.getInstance().getTopActivity();
            CustomMsgStringBean.MessageDataBean data = JsonUtils.parseString(bean.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
            if (type == CustomMsgConfig.IM_QUICK_START_ORDER) {
                EventBus.getDefault().post(new GameQuickStartEventBus(data));
            } else if (type == CustomMsgConfig.TX_MSG_AD_FINISH || type == CustomMsgConfig.TX_MSG_AD_QUIT) {
                EventBus.getDefault().postSticky(new GameAdEventBus(type == CustomMsgConfig.TX_MSG_AD_FINISH,
                        data.getOrderId(), msg.timestamp() * 1000));
            } else if (type == CustomMsgConfig.IM_AGREE_ORDER || type == CustomMsgConfig.IM_REFUSE_ORDER) {
                EventBus.getDefault().post(new GameOrderEventBus(type == CustomMsgConfig.IM_AGREE_ORDER, data));
            } else if ((type == CustomMsgConfig.IM_MSG_GOBANG_START_GAME || type == CustomMsgConfig.IM_MSG_SNAKE_START_GAME)
                    && top != null) {
                MessageInfo info = new MessageInfo();
                info.setElement(msg.getElement(0));
                new GameChatInvitationDialog(top, info).show();
            }
        }
    }
}
