// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize.utils.SocializeUtils), which no registry here serves.
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {
    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
