package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean

/**
 * 对方接受游戏邀请后自动开局
 */
class GameAutoStartEventBus(var data: CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean) : JsonInterface
