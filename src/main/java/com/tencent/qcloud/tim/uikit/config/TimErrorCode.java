/*
 * Two IM error-code constants, kept apart from the message-type codes.
 */
package com.tencent.qcloud.tim.uikit.config;

/**
 * Description: im错误码
 **/
public class TimErrorCode {

    public static final int ERR_NO_VERIFY = 2038;
    public static final int ERR_VC_NO_SET = 2039;  //设置水印错误验证未设置
}
