/*
 * Builds the profile screen in code. Each constructor inflates profile_layout into this view,
 * looks up the child views, makes this object their click listener and binds user data from
 * UserSession. refresh repeats only the binding step, so a host calls it after the session
 * changes. onClick drops rapid repeat taps using one shared timestamp, then maps the clicked
 * view's id to the screen it opens.
 */
package com.draravia.fruit.im.profile;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.fruit.flutter.CustomServiceActivity;
import com.draravia.fruit.flutter.DailyInteractionActivity;
import com.draravia.fruit.flutter.EditInfoAct;
import com.draravia.fruit.flutter.GameOrderActivity;
import com.draravia.fruit.flutter.MyWalletActivity;
import com.draravia.fruit.flutter.RealNameActivity;
import com.draravia.fruit.flutter.SeeMeActivity;
import com.draravia.fruit.flutter.SeeNoMeActivity;
import com.draravia.fruit.flutter.SettingActivity;
import com.draravia.fruit.im.userinfo.UserDetailActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.order.YddOrderManagementActivity;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import app.util.ImageLoader;
import app.account.UiHelper;
import app.floating.PageNavigator;
import app.floating.UserSession;

public class ProfileLayout extends LinearLayout implements View.OnClickListener {
    public static final String TAG = ProfileLayout.class.getSimpleName();

    public TitleBarLayout titleBar;
    public ImageView avatarView;
    /**
     * Shown in place of the auth flag while the avatar status is not OK.
     */
    public View avatarTipsLayout;
    public TextView nicknameView;
    public TextView uidView;
    public TextView editView;
    public RadiusTextView authFlagView;
    public TextView uploadAvatarView;

    public TextView walletView;//钱包
    public TextView storeOrderView;//商城订单
    public TextView realNameAuthView;//实名认证
    public TextView realNameAuthStatusView;//实名认证
    public TextView gameOrderView;//游戏订单
    public TextView gameGodView;//游戏大神
    public TextView gameGodStatusView;
    public TextView settingView;//设置
    public TextView serverView;//客服

    public TextView seeMeView;

    /**
     * Epoch-millisecond time of the last accepted click. It starts at 0, so the first tap always
     * passes the interval check.
     */
    public long lastClickTime;
    /**
     * Minimum gap between accepted clicks; a tap exactly 1000 ms after the last accepted one is
     * still ignored, because the check uses <=.
     */
    public long clickIntervalMs = 1000L;

    public ProfileLayout(Context context) {
        super(context);
        initViews();
    }

    public ProfileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProfileLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors, so the view is fully wired and bound whether it is built
     * in code or inflated from XML.
     */
    private void initViews() {
        // 初始化View
        inflate(getContext(), R.layout.profile_layout, this);

        // 获取相关控件
        titleBar = findViewById(R.id.self_info_title_bar);
        // Both side groups are hidden and the title is left empty, so the bar shows as a blank
        // header.
        titleBar.getLeftGroup().setVisibility(GONE);
        titleBar.getRightGroup().setVisibility(GONE);
        titleBar.setTitle("", ITitleBarLayout.POSITION.MIDDLE);
        // The avatar id comes from a different R class, and onClick matches that same constant.
        avatarView = findViewById(com.mengyuan.android.R.id.iv_avatar);
        nicknameView = findViewById(R.id.tv_nickname);
        uidView = findViewById(R.id.tv_uid);
        editView = findViewById(R.id.tv_edit);
        //头像提示
        avatarTipsLayout = findViewById(R.id.ly_upload_avatar_tips);
        uploadAvatarView = findViewById(R.id.tv_upload_avatar);
        authFlagView=findViewById(R.id.tv_auth_flag);

        walletView = findViewById(R.id.tv_wallet);
        storeOrderView = findViewById(R.id.tv_store_order);
        realNameAuthView = findViewById(R.id.tv_real_name_auth);
        realNameAuthStatusView = findViewById(R.id.tv_real_name_auth_status);
        gameOrderView = findViewById(R.id.tv_game_order);
        gameGodView = findViewById(R.id.tv_game_god);
        gameGodStatusView = findViewById(R.id.tv_game_god_status);
        settingView = findViewById(R.id.tv_setting);
        serverView = findViewById(R.id.tv_server);
        seeMeView = findViewById(R.id.tv_see_me);

        // These three are kept only as locals because they need nothing beyond a listener; onClick
        // identifies them by id.
        View serverTips = findViewById(R.id.tv_server_tips);
        View linearSeeMe = findViewById(R.id.linear_see_me);
        View linearDailyInteraction = findViewById(R.id.linear_daily_interaction);

        serverTips.setOnClickListener(this);
        linearSeeMe.setOnClickListener(this);
        linearDailyInteraction.setOnClickListener(this);

        realNameAuthStatusView.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        editView.setOnClickListener(this);
        uploadAvatarView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        storeOrderView.setOnClickListener(this);
        realNameAuthView.setOnClickListener(this);
        gameOrderView.setOnClickListener(this);
        gameGodView.setOnClickListener(this);
        gameGodStatusView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        serverView.setOnClickListener(this);
        bindData();
    }

    /**
     * Avatar status drives two views in opposite ways: when it is OK, the auth flag shows and the
     * upload tips hide; otherwise it is the reverse. The uid gets an "ID:" prefix, and the
     * verification text comes straight from UserSession.
     */
    private void bindData() {
        ImageLoader.load(this.avatarView, UserSession.getAvatarUrl(), R.drawable.head_portrait, -1);
        authFlagView.setVisibility(UserSession.isAvatarStatOk() ? View.VISIBLE : View.GONE);
        avatarTipsLayout.setVisibility(UserSession.isAvatarStatOk() ? View.GONE : View.VISIBLE);

        nicknameView.setText(UserSession.getNickname());

        //uid
        this.uidView.setText(String.format("ID:%s", UserSession.getUidString()));

        //认证
        realNameAuthStatusView.setText(UserSession.getVerifiedText());
    }

    public void refresh() {
        bindData();
    }

    /**
     * Every listener set in initViews ends up here. A click that comes no more than
     * clickIntervalMs after the last accepted one is dropped before the switch, and lastClickTime
     * moves only on accepted clicks. For example, taps at 5000 and 5800 ms open one screen, and a
     * tap at 6100 opens another, because it is 1100 ms after 5000. Several ids share a case, so a
     * row and its status text open the same screen.
     */
    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // 忽略间隔过短的重复点击
        if ((now - lastClickTime) <= clickIntervalMs) {
            return;
        }
        lastClickTime = now;

        switch (view.getId()) {
            case R.id.tv_wallet:
                //钱包
                UiHelper.startActivityWithAnim(getContext(), MyWalletActivity.class);
                break;
            case R.id.tv_store_order:
                //商城订单
                UiHelper.startActivityWithAnim(getContext(), YddOrderManagementActivity.class);
                break;
            case R.id.tv_upload_avatar:
                //上传头像
                UiHelper.startActivityWithAnim(getContext(), EditInfoAct.class);
                break;
            case R.id.tv_real_name_auth:
            case R.id.tv_real_name_auth_status:
                //实名认证
                UiHelper.startActivityWithAnim(getContext(), RealNameActivity.class);
                break;
            case R.id.tv_game_order:
                //游戏订单
                UiHelper.startActivityWithAnim(getContext(), GameOrderActivity.class);
                break;
            case R.id.tv_game_god:
            case R.id.tv_game_god_status:
                //游戏大神
                PageNavigator.openSelectSkill(getContext());
                break;
            case R.id.tv_setting:

                //设置
                UiHelper.startActivityWithAnim(getContext(), SettingActivity.class);
                break;
            case R.id.tv_server:
            case R.id.tv_server_tips:
                //客服
                UiHelper.startActivityWithAnim(getContext(), CustomServiceActivity.class);
                break;

            // The avatar and the edit label both open the user detail page for the current uid,
            // passed as extra_uid; the upload-avatar label goes to the edit screen instead.
            case com.mengyuan.android.R.id.iv_avatar:
            case R.id.tv_edit:
                Bundle bundle = new Bundle();
                bundle.putString("extra_uid", UserSession.getUidString());
                UiHelper.startActivityWithAnim(getContext(), UserDetailActivity.class, bundle);
                break;
            // The same VIP split as in PersonalCenterFragment.openSeeMe.
            case R.id.linear_see_me:

                if (UserSession.isVip()) {
                    UiHelper.startActivityWithAnim(getContext(), SeeMeActivity.class);
                } else {
                    UiHelper.startActivityWithAnim(getContext(), SeeNoMeActivity.class);
                }
                break;
            case R.id.linear_daily_interaction:
                UiHelper.startActivityWithAnim(getContext(), DailyInteractionActivity.class);
                break;
            default:
                break;
        }
    }
}
