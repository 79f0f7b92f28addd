/*
 * Base activity that registers each instance in ActivityStackManager through a weak reference,
 * colours the status and navigation bars, and attaches one static IM event listener shared by
 * every subclass. The listener answers a lost connection, a forced offline and an expired user
 * signature by logging, toasting and posting EventBus events. logout stores the auto_login
 * preference before announcing ExitLoginEventBus. showFragment swaps a fragment into a container.
 */
package com.draravia.fruit.im;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draravia.fruit.eventbus.ExitLoginEventBus;
import com.draravia.fruit.eventbus.ImReLoginEventBus;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.DemoLog;
import app.log.LongLogger;
import app.ui.stack.ActivityStackManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {
    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * The same object is kept so onDestroy removes exactly what onCreate added. WeakReference does
     * not override equals, so a fresh reference would not match the registered one.
     */
    public WeakReference<Activity> activityRef;

    //uikit监听
    public static IMEventListener imEventListener = new IMEventListener() {

        @Override
        public void onDisconnected(int code, String desc) {
            super.onDisconnected(code, desc);
            LongLogger.logLong("IMEventListener", "连接断开");
        }

        @Override
        public void onForceOffline() {
            ToastUtil.toastLongMessage("您的帐号已在其它终端登录");
            // The stored auto_login flag is set to false, then the exit event is posted.
            logout(YddApp.getYddApp(),false);
        }


        @Override
        public void onUserSigExpired() {
            super.onUserSigExpired();
            // This listener only announces the expiry; subscribers to ImReLoginEventBus must do
            // any signing in again.
            EventBus.getDefault().post(new ImReLoginEventBus());
            ToastUtil.toastLongMessage("用户票据过期");
        }
    };


    //切换登录状态
    public static void logout(Context context, boolean mauto_login){
        DemoLog.i(TAG, "logout");
        // Readers of this flag must use the same "userInfo" file name and "auto_login" key.
        SharedPreferences.Editor pref = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        pref.putBoolean("auto_login", mauto_login);
        // commit writes synchronously, so the new value is already stored when the exit event
        // below reaches its subscribers.
        pref.commit();
        //退出登录后发送消息
        EventBus.getDefault().post(new ExitLoginEventBus());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DemoLog.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        ActivityStackManager.getInstance().addActivity(activityRef);

        // 设置状态栏和导航栏颜色，并使用浅色背景下的深色图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            // The current flags are read first, so the OR below adds bits without clearing ones
            // already set.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            int flagLF = 0x2000;
            int flagDT = 0x00000010;

            flags = flags | flagLF;
            flags = flags | flagDT;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        // Every created activity passes the same static listener, so its callbacks are not tied to
        // any one screen.
        TUIKit.addIMEventListener(imEventListener);
    }


    @Override
    public void onDestroy() {
        DemoLog.i(TAG, "onDestroy");
        // This runs before super.onDestroy so the stack stops listing the activity while it is
        // torn down.
        ActivityStackManager.getInstance().removeActivity(activityRef);
        super.onDestroy();
    }


    public void showFragment(@IdRes int resId, Fragment fragment) {
        // A null fragment is ignored silently and the container is left unchanged.
        if (fragment == null) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes any fragment already in resId. commitAllowingStateLoss does not throw
        // after onSaveInstanceState, but such a change can be lost if the activity is later
        // restored.
        fragmentManager.beginTransaction().replace(resId, fragment).commitAllowingStateLoss();
    }

}
