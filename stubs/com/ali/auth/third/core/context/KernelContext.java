// Stand-in for the Alibaba sign-in kernel's com.ali.auth.third.core.context.KernelContext (part of the
// Baichuan SDK, not served here): holds the application context that the SDK's set-up stores.
package com.ali.auth.third.core.context;

import android.content.Context;

public class KernelContext {
    public static volatile Context context;

    public static Context getApplicationContext() {
        return context;
    }
}
