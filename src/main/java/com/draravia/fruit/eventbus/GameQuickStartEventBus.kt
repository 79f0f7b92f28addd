package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean

/**
 * 游戏快速开局消息
 */
class GameQuickStartEventBus(var data: CustomMsgStringBean.MessageDataBean) : JsonInterface
