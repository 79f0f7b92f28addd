/*
 * Sign-up step where the user picks a gender and an age, the age turned into a January-first
 * birthday in a shared TempUserInfo. Unless isNeedComplete is set, init requires the login result
 * from user_res and finishes without it. Choosing gender 1 submits nickname, birthday and gender
 * straight away. Any other chosen gender opens LoginCompleteInfoAct with the draft and either
 * user_res or isNeedComplete. The activity also closes itself when a FinishLoginEventBus with type
 * 0 arrives, which LoginCompleteInfoAct posts on success.
 */
package com.draravia.cute.registerlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.cute.custom.AutoLocateHorizontalView;
import com.draravia.cute.registerlogin.adapter.LoginAgeAdapter;
import com.draravia.cute.registerlogin.bean.TempUserInfo;
import com.draravia.fruit.eventbus.OtherDetailEventBus;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;

import app.net.RequestHelper;
import app.login.LoginResultCallback;
import app.net2.HttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class LoginInfoAct extends BaseActivity {
    public LoginInfoBean.ResBean loginUser;
    public ImageView maleAvatar, femaleAvatar;
    public TextView maleName, femaleName;
    public boolean needComplete;
    /**
     * Age labels for the horizontal picker, filled in init with "18" through "65", 48 entries.
     */
    public List<String> ages = new ArrayList<>();

    /**
     * Draft profile handed to LoginCompleteInfoAct under tempUserInfoKey, or read directly when
     * gender 1 submits here.
     */
    public TempUserInfo userInfo = new TempUserInfo();

    @Override
    public int getLayoutId() {
        return R.layout.act_login_info;
    }

    /**
     * Posts user and detail refresh events plus the type 0 finish event, then opens MainActivity
     * and closes this screen.
     */
    private void loginSuccess() {
        EventBus.getDefault().post(new UpUserEvenBus());
        EventBus.getDefault().post(new OtherDetailEventBus());
        EventBus.getDefault().post(new FinishLoginEventBus(0));
        jumpActivity(MainActivity.class);
        finish();
    }

    @Override
    public void init() {
        hideTitleBarView();
        needComplete = getIntent().getBooleanExtra("isNeedComplete", false);
        if (!needComplete) {
            loginUser = (LoginInfoBean.ResBean) getIntent().getSerializableExtra("user_res");
            if (null == loginUser) {
                finish();
                return;
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Upper bound 66 is exclusive, so the last age is 65.
        for (int i = 18; i < 66; i++) {
            ages.add(String.valueOf(i));
        }
        maleAvatar = (ImageView) findView(R.id.login_info_choose_gender_male_avatar);
        maleName = (TextView) findView(R.id.login_info_choose_gender_male_name);
        femaleAvatar = (ImageView) findView(R.id.login_info_choose_gender_female_avatar);
        femaleName = (TextView) findView(R.id.login_info_choose_gender_female_name);
        AutoLocateHorizontalView choose_age = (AutoLocateHorizontalView) findViewById(R.id.login_info_choose_age);
        LoginAgeAdapter adapter = new LoginAgeAdapter(this, ages);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        choose_age.setLayoutManager(linearLayoutManager);
        // Stores the chosen age and derives a birthday from the current year. For example, age
        // "24" gives (current year minus 24) + "-01-01". A parse failure is only logged, leaving
        // age set and birthday as before.
        choose_age.setOnSelectedPositionChangedListener(position -> {
            String age = ages.get(position);
            if (TextUtils.isEmpty(age)) {
                return;
            }
            try {
                userInfo.age = age;
                int year = Calendar.getInstance().get(Calendar.YEAR);
                userInfo.birthday = (year - Integer.parseInt(age)) + "-01-01";
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Position 6 in ages is "24"; the start position is set before the adapter is attached.
        choose_age.setInitPos(6);
        choose_age.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No thread mode is given, so it runs on the poster's thread; type 0 comes from
     * LoginCompleteInfoAct.onLoginSuccess and closes this step of the flow.
     */
    @Subscribe
    public void onEvent(FinishLoginEventBus finishLoginEventBus) {
        if (finishLoginEventBus.type == 0) {
            finishActivity();
        }
    }

    @Override
    public void setListeners() {
        findView(R.id.iv_login_left).setOnClickListener((view -> {
            finishActivity();
        }));
        // Both gender buttons swap icons and text colours between the two options and record the
        // choice, 1 or 2, in userInfo.gender.
        findView(R.id.login_info_choose_gender_male).setOnClickListener(view -> {
            maleAvatar.setImageResource(R.mipmap.icon_default_male_selected);
            maleName.setTextColor(ContextCompat.getColor(this, R.color.color_0191FC));
            femaleAvatar.setImageResource(R.mipmap.icon_default_female);
            femaleName.setTextColor(ContextCompat.getColor(this, R.color.color_9F9F9F));
            userInfo.gender = 1;
        });
        findView(R.id.login_info_choose_gender_female).setOnClickListener(view -> {
            maleAvatar.setImageResource(R.mipmap.icon_default_male);
            maleName.setTextColor(ContextCompat.getColor(this, R.color.color_9F9F9F));
            femaleAvatar.setImageResource(R.mipmap.icon_default_female_selected);
            femaleName.setTextColor(ContextCompat.getColor(this, R.color.color_FD4064));
            userInfo.gender = 2;
        });
        findView(R.id.login_info_confirm).setOnClickListener(view -> {
            // -1 means no gender has been chosen yet.
            if (userInfo.gender == -1) {
                toastShort("请选择性别");
                return;
            }
            // Gender 1 skips the completion page: it submits nickname, birthday and gender here
            // and leaves the reply to LoginResultCallback.
            if (userInfo.gender == 1) {
                Map<String, Object> params = new HashMap<>();
                params.put("nickname", userInfo.name);
                params.put("birthday", userInfo.birthday);
                params.put("gender", userInfo.gender);
                RequestHelper.enqueueCall(HttpUtils.getApiService().setUserInfo2(HttpUtils.requestJsonMap(params)),
                        new LoginResultCallback(LoginInfoAct.this));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("tempUserInfoKey", userInfo);
            // LoginCompleteInfoAct needs user_res in its plain mode; without it, isNeedComplete
            // makes it accept the draft on its own.
            if (!needComplete) {
                bundle.putSerializable("user_res", loginUser);
            } else {
                bundle.putBoolean("isNeedComplete", true);
            }
            jumpActivity(LoginCompleteInfoAct.class, bundle);
        });
    }

    /**
     * Static helpers that expose loginUser, needComplete, jumpActivity and toastShort to code that
     * holds the activity; each toast variant only calls toastShort.
     */
    public static LoginInfoBean.ResBean getLoginUser(LoginInfoAct activity) {
        return activity.loginUser;
    }

    public static boolean isNeedComplete(LoginInfoAct activity) {
        return activity.needComplete;
    }

    public static void jumpTo(LoginInfoAct activity, Class target) {
        activity.jumpActivity(target);
    }

    public static void jumpToPage(LoginInfoAct activity, Class target) {
        activity.jumpActivity(target);
    }

    public static void showToastTip(LoginInfoAct activity, String message) {
        activity.toastShort(message);
    }

    public static void showToastMessage(LoginInfoAct activity, String message) {
        activity.toastShort(message);
    }

    public static void showToastError(LoginInfoAct activity, String message) {
        activity.toastShort(message);
    }

    public static void showToastNotice(LoginInfoAct activity, String message) {
        activity.toastShort(message);
    }

    public static void showToastWarning(LoginInfoAct activity, String message) {
        activity.toastShort(message);
    }

    public static void showToastInfo(LoginInfoAct activity, String message) {
        activity.toastShort(message);
    }
}
