package com.tencent.qcloud.tim.uikit.bean;

/**
 * Event asking the open chat to send its failed messages again.
 */
public class MessageRetryEventBus {
}
