package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 聊天锁
 */
public class ChatLockBean implements JsonInterface {
}
