package com.draravia.fruit.im.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.fruit.bean.ActionBean;
import com.draravia.fruit.eventbus.ExitLoginEventBus;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.flutter.MainTabFragment;
import com.draravia.fruit.fragment.GameSquareFragment;
import com.draravia.fruit.im.conversation.ConversationFragment;
import com.draravia.fruit.im.profile.PersonalCenterFragment;
import com.draravia.fruit.live.ui.fragment.LiveVideoListFragment;
import com.draravia.fruit.socket.StatusClient;
import com.draravia.fruit.utils.ARouterUtils;
import com.draravia.fruit.utils.NotificationsUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.evenbus.UpUserEvenBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import app.account.GameOrderHelper;
import app.account.LoginHelper;
import app.call.callback.ActionCallback;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.popup.DailyPopupManager;
import app.ui.dialog3.WinnerInviteDialog;
import app.ui.stack.ActivityStackManager;

/**
 * The main screen: five tabs (home, game square, live list, conversations, personal center) under
 * one bar, switched by a tap or by a SwitchTabEventBus addressed to this class.
 */
@Route(path = ARouterUtils.PAGE_MAIN)
public class MainActivity extends AppCompatActivity {

    /** Users this session already answered a game order from, so each is answered once. */
    public static final Set<String> recentUserIds = new HashSet<>();
    /** Set when the main screen was opened right after registration. */
    public static boolean isNewUser;

    private static final int[] TABS = {R.id.main_btn_group, R.id.square_btn_group, R.id.live_btn_group,
            R.id.conversation_btn_group, R.id.myself_btn_group};

    public Fragment currentFragment;
    private int currentTab;
    /** This screen's entry in the activity stack, which the chat opener reads the top of. */
    private final WeakReference<Activity> activityRef = new WeakReference<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(activityRef);
        setContentView(R.layout.activity_main);
        isNewUser = getIntent().getBooleanExtra("isNew", false);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(v -> selectTab(v.getId()));
        }
        selectTab(R.id.main_btn_group);
        EventBus.getDefault().register(this);
        handleIntent(getIntent());
        LoginHelper.checkAppUpdate(this, false);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getAction(HttpUtils.requestJson("{}")), new ActionCallback(this));
        DailyPopupManager.INSTANCE.showIfNeeded(this);
        StatusClient.getInstance().start(Integer.parseInt(UserSession.getUidString()), UserSession.getAuthToken());
    }

    /** Game orders waiting for this user's answer (as the player) or end (as the buyer) show each time. */
    @Override
    protected void onResume() {
        super.onResume();
        GameOrderHelper.showReceivableOrder(this);
        GameOrderHelper.queryLimitStateOrder(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        StatusClient.getInstance().stop();
        EventBus.getDefault().unregister(this);
        ActivityStackManager.getInstance().removeActivity(activityRef);
        super.onDestroy();
    }

    /** A notification's tap opens its tab; a deep link handed on by the splash is routed now. */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(NotificationsUtils.EXTRAS_FROM_NOTIFY, false)) {
            selectTab(R.id.conversation_btn_group);
        } else if (intent.getBooleanExtra(NotificationsUtils.EXTRAS_TO_FAMILY, false)) {
            selectTab(R.id.square_btn_group);
            EventBus.getDefault().post(new SwitchTabEventBus(2, GameSquareFragment.class));
        }
        Uri uri = intent.getData();
        if (uri != null && !ARouterUtils.PAGE_IDNEX.equals(uri.getHost())) {
            intent.setData(null);
            ARouterUtils.INSTANCE.handleRoute(this, uri);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(SwitchTabEventBus event) {
        if (event.canConsume(MainActivity.class)) {
            selectTab(event.getTabId());
        }
    }

    /**
     * The user's data changed on the server (a profile edit, a payment, a verification passed): the
     * profile with its balances and VIP is fetched again, and the screens that show it hear MainUserInfoEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(UpUserEvenBus event) {
        PageNavigator.refreshUserInfo(this);
    }

    /** The status socket's offline notice (signed in elsewhere) signs out as IM's does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusOffline(CommonObjectEvenBus event) {
        if (event.getEvenBusEnum() == CommonEvenBusEnum.Common_Main_T_Offline) {
            onExitLogin(null);
        }
    }

    /** Signed out (the IM forced this device offline): the session goes and the login chooser opens. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitLogin(ExitLoginEventBus event) {
        UserSession.logout(this);
        finishOnLogout(this);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Shows the tab's fragment, made on its first selection, and marks its button selected. */
    public void selectTab(int tabId) {
        String tag = "tab" + tabId;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        for (int id : TABS) {
            Fragment other = getSupportFragmentManager().findFragmentByTag("tab" + id);
            if (other != null && other != fragment) {
                transaction.hide(other);
            }
        }
        if (fragment == null) {
            fragment = createTab(tabId);
            transaction.add(R.id.main_content, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
        currentTab = tabId;
        for (int id : TABS) {
            findViewById(id).setSelected(id == tabId);
        }
    }

    private Fragment createTab(int tabId) {
        if (tabId == R.id.square_btn_group) {
            return GameSquareFragment.newInstance(new Bundle());
        } else if (tabId == R.id.live_btn_group) {
            return new LiveVideoListFragment();
        } else if (tabId == R.id.conversation_btn_group) {
            return new ConversationFragment();
        } else if (tabId == R.id.myself_btn_group) {
            return new PersonalCenterFragment();
        }
        return new MainTabFragment(getIntent().getIntExtra("gender", UserSession.getUserInfo().getGender()), isNewUser);
    }

    /** Runs the action the server handed back for this user: an invite to a shared fleet room. */
    public static void handleActionBean(MainActivity main, ActionBean.ResBean res) {
        ActionBean.ResBean.ActionParamBean param = res.getAction_param();
        if (param != null && param.getBlack_fleet_id() != 0) {
            WinnerInviteDialog.Companion.fetchAndShow(main, param.getBlack_fleet_id(), param.getShare_uid());
        }
    }

    public static void finishOnVideoError(MainActivity main) {
        main.finish();
    }

    public static void finishOnCallBusy(MainActivity main) {
        main.finish();
    }

    public static void finishOnIntentExit(MainActivity main) {
        main.finish();
    }

    public static void finishOnLogout(MainActivity main) {
        main.finish();
    }
}
