/*
 * Shows the signed-in user's personal center and acts as the presenter that PersonalCenterLayout
 * calls back into when one of its entries is tapped. onCreateView inflates the page, hands this
 * fragment to the layout and fills it from UserSession. A MainUserInfoEventBus event refills it
 * while the fragment is registered on the EventBus, from onCreate to onDestroy. Each open method
 * starts another screen, many of them CommonLocalWebviewAct with a bundle built from UserSession
 * or from the dict resources; some show a toast or write a log when that dict entry is missing.
 * Scrolling the content shows or hides the toolbar.
 */
package com.draravia.fruit.im.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.draravia.fruit.activity.EarnMenCoinActivity;
import com.draravia.fruit.activity.StoreWebActivity;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.flutter.CashActivity;
import com.draravia.fruit.flutter.CustomServiceActivity;
import com.draravia.fruit.flutter.DailyInteractionActivity;
import com.draravia.fruit.flutter.EditInfoAct;
import com.draravia.fruit.flutter.FriendShipActivity;
import com.draravia.fruit.flutter.GameOrderActivity;
import com.draravia.fruit.flutter.IdCardAuthActivity;
import com.draravia.fruit.flutter.LookingForTAActivity;
import com.draravia.fruit.flutter.MineHomePageAct;
import com.draravia.fruit.flutter.MyWalletActivity;
import com.draravia.fruit.flutter.RealNameActivity;
import com.draravia.fruit.flutter.SeeMeActivity;
import com.draravia.fruit.flutter.SeeNoMeActivity;
import com.draravia.fruit.flutter.SettingActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.draravia.ydd.activity.order.YddOrderManagementActivity;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import app.toast.CustomToast;
import app.account.UiHelper;
import app.ui.item.PersonalCenterContract;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.log2.LogDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalCenterFragment extends BaseFragment implements PersonalCenterContract.Presenter {

    /**
     * Toolbar title; refreshUserInfo sets it to the nickname, so the collapsed toolbar repeats the
     * name shown in the layout.
     */
    public TextView titleView;
    /**
     * Set in onCreateView; onEvent checks it for null, so events that arrive before the view
     * exists are ignored.
     */
    public PersonalCenterLayout personalCenterLayout;
    public NestedScrollView contentScrollView;
    /**
     * Shown or hidden by the scroll listener in onCreateView; tapping it opens the user's home
     * page.
     */
    public ConstraintLayout toolbar;

    /**
     * Copies the current UserSession values into the layout and the title. It reads getUserInfo()
     * and its getCommon() many times without null checks, so both must be loaded before
     * onCreateView or an event calls this. Int flags become visibility by comparison: a
     * group_right of 0 hides the group entry, 1 shows it, and 2 also shows the group task entry.
     */
    private void refreshUserInfo() {
        personalCenterLayout.setIvAvatar(UserSession.getAvatarUrl());
        personalCenterLayout.setNickName(UserSession.getNickname());
        titleView.setText(UserSession.getNickname());
        personalCenterLayout.setUid(String.format("ID:%s", UserSession.getUidString()));
        personalCenterLayout.setAvatarAuth(UserSession.isAvatarStatOk());
        personalCenterLayout.setGoldCoin(String.valueOf(UserSession.getUserInfo().getCommon().getPea_blance()));
        personalCenterLayout.setAdorableGold(String.valueOf(UserSession.getUserInfo().getCommon().getMeng_blance()));
        personalCenterLayout.setVIP(UserSession.isVip());
        personalCenterLayout.setMembershipLevel(UserSession.getUserInfo().getVip_level());
        personalCenterLayout.setRankLevel(UserSession.getUserInfo().getWealth_level());
        personalCenterLayout.setMembershipLevel(UserSession.getUserInfo().getVip_level());
        personalCenterLayout.setRankLevel(UserSession.getUserInfo().getWealth_level());
        personalCenterLayout.setFruitGrain(String.valueOf(UserSession.getUserInfo().getCommon().getGuo_blance()));
        personalCenterLayout.setFollowNum(UserSession.getUserInfo().getFollow_count());
        personalCenterLayout.setSeeMeNum(UserSession.getUserInfo().getView_count());
        // Each of these flags shows its section only when it equals 1; any other value hides it.
        personalCenterLayout.setHeaderVisible(UserSession.getUserInfo().getHave_sociaty() == 1);
        personalCenterLayout.setVoiceMasterVisible(UserSession.getUserInfo().getVoice_master() == 1);
        // The interaction entry is shown only while UserSession reports that the gender is not
        // known.
        personalCenterLayout.setInteractVisible(UserSession.isGenderKnown()==false);
        personalCenterLayout.setGroupVisible(UserSession.getUserInfo().getGroup_right()!=0);
        personalCenterLayout.setHostTaskVisible(UserSession.getUserInfo().getVoice_master()==1);
        personalCenterLayout.setQunTaskVisible(UserSession.getUserInfo().getGroup_right()==2);
        // The first argument shows the task entry for a peiwan user or a zhenren value of 1, and
        // the second passes the zhenren check alone; for example isPeiwan true with zhenren 0
        // gives (true, false).
        personalCenterLayout.setPeiwanTaskVisible(UserSession.getUserInfo().isPeiwan() || UserSession.getUserInfo().getZhenren() == 1, UserSession.getUserInfo().getZhenren() == 1);
        personalCenterLayout.setYinCoin(String.valueOf(UserSession.getUserInfo().getCommon().getYin_blance()));
        personalCenterLayout.setFamilyUsersVisible(UserSession.getUserInfo().getMatch_family()==1);
    }

    @Override
    public void openStore() {
        startActivity(new Intent(getContext(), StoreWebActivity.class));
    }

    @Override
    public void openMineHomePage() {
        UiHelper.startActivityWithAnim(getContext(), MineHomePageAct.class);
    }

    /**
     * VIP users go to SeeMeActivity and all others to SeeNoMeActivity; ProfileLayout makes the
     * same split for its see-me row.
     */
    @Override
    public void openSeeMe() {
        if (UserSession.isVip()) {
            UiHelper.startActivityWithAnim(getContext(), SeeMeActivity.class);
        } else {
            UiHelper.startActivityWithAnim(getContext(), SeeNoMeActivity.class);
        }
    }

    /**
     * The whole bundle comes from UserSession.getCommonBundle and is copied into the intent as
     * extras for the local web view.
     */
    @Override
    public void openCommonWebPage() {
        Bundle bundle = UserSession.getCommonBundle();
        Intent intent = new Intent(getContext(), CommonLocalWebviewAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts the web view through the host activity with the extras from getMyVideoBundle;
     * getActivity() is dereferenced twice, so the fragment must be attached when this runs.
     */
    @Override
    public void openWebPageWithTransition() {
        Intent intent = new Intent(getActivity(), CommonLocalWebviewAct.class);
        intent.putExtras(UserSession.getMyVideoBundle());
        getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        getActivity().startActivity(intent);
    }

    /**
     * Checks both the dict resources and their match-VIP entry before building an H5 bundle from
     * that entry; if either is null, a toast is shown instead of the page. openEarnPage,
     * openAnchorIncome, openGroupHome and openInviteMoney follow the same pattern with their own
     * entries.
     */
    @Override
    public void openMatchVip() {

        if (null != UserSession.getDictRes() && null != UserSession.getDictRes().getMatchVip()) {
            Intent intent = new Intent(getActivity(), CommonLocalWebviewAct.class);
            intent.putExtras(UserSession.buildH5Bundle(UserSession.getDictRes().getMatchVip()));
            requireActivity().startActivity(intent);
        } else {
            CustomToast.showToast(requireContext(),"配置信息获取失败");
        }
    }

    @Override
    public void openEarnMenCoin() {
        UiHelper.startActivityWithAnim(getContext(), EarnMenCoinActivity.class);
    }

    @Override
    public void openWebPageV() {
        Bundle bundle = UserSession.getNobilityBundle();
        Intent intent = new Intent(getContext(), CommonLocalWebviewAct.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openRealName() {
        UiHelper.startActivityWithAnim(getContext(), RealNameActivity.class);
    }

    @Override
    public void openCustomService() {
        UiHelper.startActivityWithAnim(getContext(), CustomServiceActivity.class);
    }

    /**
     * The caller's type is passed to CashActivity as the int extra type_income.
     */
    @Override
    public void openCash(int type) {
        Intent intent = new Intent(requireContext(), CashActivity.class);
        intent.putExtra("type_income", type);
        UiHelper.startActivityWithAnim(requireContext(), intent);
    }

    @Override
    public void openGodCenter() {
        PageNavigator.openSelectSkill(getContext());
    }

    @Override
    public void openWallet() {
        UiHelper.startActivityWithAnim(getContext(), MyWalletActivity.class);
    }

    @Override
    public void openGameOrder() {
        UiHelper.startActivityWithAnim(getContext(), GameOrderActivity.class);
    }

    @Override
    public void openSettings() {
        UiHelper.startActivityWithAnim(getContext(), SettingActivity.class);
    }

    @Override
    public void openGuide() {
        PageNavigator.showPetDialog(requireContext());
    }

    /**
     * Uses the same null guards as openMatchVip, but a missing entry only writes an error log
     * through LogDispatcher and shows the user nothing. The page is started through getActivity()
     * without the animation helper.
     */
    @Override
    public void openMatchUser() {
        if (null != UserSession.getDictRes() && null != UserSession.getDictRes().getMatchUser()) {
            Intent intent = new Intent(getActivity(), CommonLocalWebviewAct.class);
            intent.putExtras(UserSession.buildH5Bundle(UserSession.getDictRes().getMatchUser()));
            getActivity().startActivity(intent);
        } else {
            LogDispatcher.errorIf("YddUtils.getDictResBean()", "goMyEvent", "PersonalCenterFragment", "jdoe", "2020/11/5");
        }
    }

    @Override
    public void openEditInfo() {
        UiHelper.startActivityWithAnim(getContext(), EditInfoAct.class);
    }

    /**
     * Inflates the page, looks up its views and attaches the scroll listener, then sets this
     * fragment as the layout's presenter before the first refreshUserInfo. The title id comes from
     * a different R class than the other ids.
     */
    @Nullable
    @Override
    @RequiresApi(api = 23)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        personalCenterLayout = view.findViewById(R.id.personal_center_layout);

        contentScrollView = view.findViewById(R.id.content_scroll_view);
        toolbar = view.findViewById(R.id.square_toolbar);
        titleView = view.findViewById(com.mengyuan.android.R.id.tv_title);
        contentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogDispatcher.filteredEvent("scrollY: " + scrollY + ",  oldScrollY: " + oldScrollY, "onCreateView", "PersonalCenterFragment", "jdoe", "2020/9/17");
                // The two thresholds leave a band: above 100 px the toolbar shows, below 50 it
                // hides, and from 50 to 100 it keeps its current state, so it does not flicker
                // around a single edge. For example, scrolling down through 80 keeps it hidden
                // until scrollY reaches 101, and scrolling back up through 80 keeps it visible
                // until 49.
                if (scrollY > 100) {
                    toolbar.setVisibility(View.VISIBLE);
                } else if (scrollY < 50) {
                    toolbar.setVisibility(View.GONE);
                }
            }
        });
        // This must be set before the user can tap the layout, because its entries call back into
        // this presenter; onDestroyView clears it again.
        personalCenterLayout.setPresenter(this);
        toolbar.setOnClickListener(v -> openMineHomePage());
        refreshUserInfo();
        return view;
    }

    /**
     * The isRegistered check skips registration when this instance is already subscribed, because
     * EventBus rejects a duplicate register.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters before the superclass teardown, matching the register in onCreate, so the bus
     * keeps no reference to the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the layout's presenter, so its entries stop calling into this fragment once the view
     * is gone; the layout field itself is kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        personalCenterLayout.setPresenter(null);
    }

    /**
     * No thread mode is set, so EventBus delivers this on the posting thread, and events must be
     * posted from the main thread for these view updates. Before onCreateView the layout is null
     * and the event is dropped; onCreateView then calls refreshUserInfo on its own. After
     * refreshing, this also calls setupToolMenu on the layout.
     */
    @Subscribe
    public void onEvent(MainUserInfoEventBus messageEquate) {
        if (personalCenterLayout != null) {
            refreshUserInfo();
            personalCenterLayout.setupToolMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        personalCenterLayout.onResume();
    }

    @Override
    public void openDailyInteraction() {
        UiHelper.startActivityWithAnim(getContext(), DailyInteractionActivity.class);
    }

    @Override
    public void openEarnPage() {
        if (null != UserSession.getDictRes() && null != UserSession.getDictRes().getEarnPage()) {
            Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getEarnPage());
            UiHelper.startActivityWithAnim(requireActivity(), CommonLocalWebviewAct.class, bundle);
        } else {
            CustomToast.showToast(requireContext(),"配置信息获取失败");
        }
    }

    @Override
    public void openOrderManagement() {
        UiHelper.startActivityWithAnim(getContext(), YddOrderManagementActivity.class);
    }

    @Override
    public void openAnchorIncome() {
        if (null != UserSession.getDictRes() && null != UserSession.getDictRes().getAnchorIncome()) {
            Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getAnchorIncome());
            UiHelper.startActivityWithAnim(requireActivity(), CommonLocalWebviewAct.class, bundle);
        } else {
            CustomToast.showToast(requireContext(),"配置信息获取失败");
        }
    }

    @Override
    public void openGroupHome() {
        if (null != UserSession.getDictRes() && null != UserSession.getDictRes().getGroupHome()) {
            Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getGroupHome());
            UiHelper.startActivityWithAnim(requireActivity(), CommonLocalWebviewAct.class, bundle);
        } else {
            CustomToast.showToast(requireContext(),"配置信息获取失败");
        }
    }

    @Override
    public void openLookingForTA() {
        UiHelper.startActivityWithAnim(getContext(), LookingForTAActivity.class);
    }

    /**
     * Uses a plain startActivity on requireActivity() rather than the animation helper used by
     * most entries here.
     */
    @Override
    public void openFriendship() {
        startActivity(new Intent(requireActivity(), FriendShipActivity.class));
    }

    @Override
    public void openInviteMoney() {
        if (null != UserSession.getDictRes() && null != UserSession.getDictRes().getInviteMoney()) {
            Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getInviteMoney());
            UiHelper.startActivityWithAnim(requireActivity(), CommonLocalWebviewAct.class, bundle);
        } else {
            CustomToast.showToast(requireContext(),"配置信息获取失败");
        }
    }

    @Override
    public void openIdCardAuth() {
        UiHelper.startActivityWithAnim(getContext(), IdCardAuthActivity.class);
    }

    /**
     * A null item shows a load-failure toast, and a disabled item shows a not-yet-open toast.
     * Otherwise the item's path, version, download URL and local path go into the extras.* keys
     * for the local web view. openH5Page builds the same four keys from a CommonH5PageBean and
     * reads disabled as a field instead of through a getter.
     */
    @Override
    public void openPersonalMenu(DictBean.PersonalMenuBean personalMenuBean) {
        if (personalMenuBean == null) {
            CustomToast.showToast(requireContext(), "加载失败");
            return;
        }
        if (personalMenuBean.isDisabled()) {
            CustomToast.showToast(requireContext(), "功能暂未开放，敬请期待");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extras.url", personalMenuBean.getPath());
        bundle.putInt("extras.version", personalMenuBean.getVersion());
        bundle.putString("extras.downloadurl", personalMenuBean.getDownUrl());
        bundle.putString("extras.localpath", personalMenuBean.getLocalPath());
        UiHelper.startActivityWithAnim(getContext(), CommonLocalWebviewAct.class, bundle);
    }

    @Override
    public void openH5Page(DictBean.ResBean.CommonH5PageBean h5PageBean) {
        if (h5PageBean == null) {
            CustomToast.showToast(requireContext(), "加载失败");
            return;
        }
        if (h5PageBean.disabled) {
            CustomToast.showToast(requireContext(), "功能暂未开放，敬请期待");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extras.url", h5PageBean.getPath());
        bundle.putInt("extras.version", h5PageBean.getVersion());
        bundle.putString("extras.downloadurl", h5PageBean.getDownUrl());
        bundle.putString("extras.localpath", h5PageBean.getLocalPath());
        UiHelper.startActivityWithAnim(getContext(), CommonLocalWebviewAct.class, bundle);
    }
}
