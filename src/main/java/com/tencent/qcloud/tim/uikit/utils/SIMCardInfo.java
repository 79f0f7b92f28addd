/*
 * Reads the device's phone number and carrier name through the system TelephonyManager, which the
 * constructor fetches once and both methods reuse. Each method checks runtime permissions before
 * calling the telephony API.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class SIMCardInfo {
    public String IMSI;
    public TelephonyManager telephonyManager;

    public SIMCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getNativePhoneNumber(Context context) {
        String NativePhoneNumber = null;
        // The number is read if any one of the three permissions is granted; the method returns
        // early only when all three are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "TODO";
        }
        NativePhoneNumber = telephonyManager.getLine1Number();
        return NativePhoneNumber;
    }

    public String getProvidersName(Context context) {
        String ProvidersName = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "TODO";
        }
        // The subscriber id is also kept in the public IMSI field.
        IMSI = telephonyManager.getSubscriberId();
        // A non-empty id that matches none of the listed prefixes leaves the result null; a null
        // or empty id returns a fixed failure message instead.
        if (IMSI != null && !"".equals(IMSI)) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "中国移动";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "中国联通";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "中国电信";
            }
        } else {
            ProvidersName = "获取手机号码失败";
        }
        return ProvidersName;
    }
}
