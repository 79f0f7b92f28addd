// Stand-in for the MSA OAID SDK's older entry com.bun.miitmdid.core.MdidSdk (not served here); it
// answers as MdidSdkHelper does.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, false, listener);
    }
}
