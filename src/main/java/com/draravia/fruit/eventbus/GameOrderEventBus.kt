package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean

/**
 * 游戏订单应答（同意 / 拒绝）
 */
class GameOrderEventBus(var isAgree: Boolean, var data: CustomMsgStringBean.MessageDataBean) : JsonInterface
