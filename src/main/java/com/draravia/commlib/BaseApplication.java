/*
 * Holds process-wide state for the app: a static application context that is set in onCreate, a
 * shared ThrottleHandler and a leak watcher created on first request. The static block registers
 * default SmartRefreshLayout header and footer factories before any refresh layout is built.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package com.draravia.commlib;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.draravia.commlib.widget.YddRefreshSquareHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import app.throttle.ThrottleHandler;
import com.squareup.leakcanary.RefWatcher;

public class BaseApplication extends Application {
    public static Context appContext;
    public static ThrottleHandler dataStore = new ThrottleHandler();

    public RefWatcher refWatcher;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    //SmartRefresh全局默认样式
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new YddRefreshSquareHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20.0f));
    }

    private RefWatcher createRefWatcher() {
        return com.squareup.leakcanary.LeakCanary.install(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * Casts the application context, so the manifest application must be a BaseApplication; the
     * first call installs the watcher and later calls reuse the cached field.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        RefWatcher watcher = application.refWatcher;
        if (watcher == null) {
            watcher = application.createRefWatcher();
            application.refWatcher = watcher;
        }
        return watcher;
    }
}
