package com.draravia.ydd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ali.auth.third.core.context.KernelContext;
import com.baidu.location.BDLocation;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.ydd.bean.HtmlDataBean;

import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.qcloud.tim.uikit.TUIKit;
import app.account.CrashHandler;
import app.account.GameNoticeListener;
import app.call2.CallSignalListener;
import app.config2.AppConfig;
import app.db.DaoSession;
import app.db.GreenDaoMaster;
import app.db2.RedEnvelopeOpenHelper;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.lantaren.control.LantaRenManager;
import app.network2.OssManager;
import app.router.InsideVersionHandler;
import app.router.Router;
import app.toast.ToastUtils;
import app.util.SpUtils;

/**
 * The Application: KtApp starts Koin, BaseApplication keeps the app context. Here the process-wide
 * state that the screens share (the config dictionary, channel, location, match and error marks),
 * the main-thread poster, the foreground count and the database session; the chat kit (IM) and the
 * voice room get the application context, and so does the OSS client that uploads go through; the
 * call signals that come over IM are listened to; pages that the Flutter side opens natively go to Router.
 */
public class YddApp extends KtApp {

    private static YddApp yddApp;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static DictBean dictInfo;
    private static boolean enabled;
    private static String sessionKey = "";
    private static int startedActivities;

    /** Last place the location service reported, null until one arrives. */
    public static BDLocation location;
    /** Id of the match in progress, 0 when none. */
    public static long lastTime;
    /** Channel the app was installed or opened from (a deep link's cid). */
    public static String channel;
    public static String channelName = "0";
    /** Last IM error text, shown in the chat title while set. */
    public static String lastError;
    /** Device id sent with a sign-in. */
    public static String extraInfo;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        yddApp = this;
        AppConfig.init(this);
        UserSession.init(this);
        CrashHandler.INSTANCE.install();
        ToastUtils.setContext(this);
        channel = SpUtils.get(this, "cache_channel", channel);
        try {
            AppRoutes.register();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        TUIKit.init(this, 0);
        TUIKit.addIMEventListener(CallSignalListener.INSTANCE);
        TUIKit.addIMEventListener(GameNoticeListener.INSTANCE);
        LantaRenManager.INSTANCE.setContext(this);
        KernelContext.context = this;
        OssManager.getInstance().init();
        // a Flutter page opens a page by its route key (FlutterBoost's open) through the app's Router
        FlutterBoost.instance().init(new FlutterBoost.ConfigBuilder(this,
                (context, url, urlParams, requestCode, exts) -> Router.INSTANCE.route(context, url, urlParams)).build());
        FlutterChannel.INSTANCE.getSystemMethodChannel().setMethodCallHandler(new InsideVersionHandler());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static YddApp getYddApp() {
        return yddApp;
    }

    /** The database session, opened on first use. */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new GreenDaoMaster(new RedEnvelopeOpenHelper(this, "ydd.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    public static void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayedOnMainThread(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** True while no activity of the app is started. */
    public static boolean isInBackground() {
        return startedActivities <= 0;
    }

    public static DictBean getDictInfo() {
        return dictInfo;
    }

    public static void setDictInfo(DictBean info) {
        dictInfo = info;
    }

    /** The cached dictionary reply read for its H5 page links, null when none is cached. */
    public static HtmlDataBean getHtmlData() {
        return JsonUtils.parseString(SpUtils.get(getAppContext(), "sp_dict_info", ""), HtmlDataBean.class);
    }

    /** Whether the device identifier service answered as supported. */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /** The service's state and the code it answered with, kept as the session key. */
    public static void setEnabledAndUid(boolean isEnabled, int code) {
        enabled = isEnabled;
        sessionKey = String.valueOf(code);
    }

    public static String getSessionKey() {
        return sessionKey;
    }
}
