// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper (device identifier service, not
// served here): this device offers no OAID, so the listener hears "not supported" with an empty id.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    /** The SDK's result code for a device that does not support the identifier. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public void shutDown() {
            }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
