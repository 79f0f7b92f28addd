package com.tencent.qcloud.tim.uikit.utils.common;

/**
 * What a chat event posted on the event bus asks the app to do.
 */
public enum CommTimEvenBusEnum {
    Common_Tim_OthersHomePage_Notice,
    Common_Tim_AudioPlayer_Notice
}
