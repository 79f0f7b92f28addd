/*
 * Builds the game square screen: one tab per entry in the dictionary tab bar, each a
 * CommonLocalWebviewFragment, bound to a ViewPager and a SlidingTabLayout. Only the first page is
 * created with its flag set true. Any other page is loaded when first selected, either by setting
 * isShow in its arguments if its view does not exist yet, or by setting it up and loading it at
 * once. shown2 and markShown keep a page from loading twice. A SwitchTabEventBus event on the main
 * thread moves the pager when the event accepts this class. EventBus registration runs from
 * onCreate to onDestroy.
 */
package com.draravia.fruit.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.draravia.commlib.base.LazyLoadFragment;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.eventbus.SwitchTabEventBus;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.corelib.smarttablayout.ViewFragmentPagerAdapter;
import com.draravia.ydd.R;

import app.floating.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

/**
 * description：游戏广场
 */
public class GameSquareFragment extends LazyLoadFragment implements ViewPager.OnPageChangeListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ViewFragmentPagerAdapter pagerAdapter;

    /**
     * Set once, on the first resume while visible and while the host's current bottom fragment is
     * this one.
     */
    public boolean tabShown = false; // 是否已作为宿主当前Tab显示过

    public static GameSquareFragment newInstance(Bundle bundle) {
        GameSquareFragment fragment = new GameSquareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_square;
    }

    @Override
    public void loadData() { }

    /**
     * 更新 Tab 的文字大小及颜色
     * 规则：字号 18sp，选中为 1B1B1B，未选中为 ACACAC
     */
    private void updateTabStyle(int selectedPosition) {
        // 设置字号与选中/未选中颜色
        tabLayout.setTextsize(18);
        tabLayout.setTextSelectColor(ContextCompat.getColor(getContext(), R.color.color_1B1B1B));
        tabLayout.setTextUnselectColor(ContextCompat.getColor(getContext(), R.color.color_ACACAC));

        // 强制将当前选中索引处的 Tab 文本设为 18sp
        tabLayout.getTitleView(selectedPosition).setTextSize(18);
    }

    @Override
    public void init() {
        //防止点击穿透
        findView(R.id.fragment_game_title).setOnClickListener(null);
        // tabLayout must be found before updateTabStyle runs at the end of init.
        tabLayout = findView(com.mengyuan.android.R.id.tabLayout);
        viewPager = findView(R.id.square_pager);

        viewPager.addOnPageChangeListener(this);

        List<app.modules.core.tab.TabItem> pages = new ArrayList<>();
        // Without a dictionary tab bar the pager gets an empty list, and the style step below is
        // skipped.
        if (UserSession.getDictRes() != null && UserSession.getDictRes().getTabBar() != null) {
            List<DictBean.ResBean.CommonH5PageBean> tabBar = UserSession.getDictRes().getTabBar();
            for (int i = 0; i < tabBar.size(); i++) {
                // The second argument is true only at index 0, so only the first tab is flagged at
                // creation; the rest wait for onPageSelected.
                pages.add(new app.modules.core.tab.TabItem(
                        tabBar.get(i).getName(),
                        CommonLocalWebviewFragment.newInstance(UserSession.buildH5Bundle(tabBar.get(i)), i == 0)
                ));
            }
        }

        // The pages are added to the activity's fragment manager, not this fragment's child
        // manager.
        pagerAdapter = new ViewFragmentPagerAdapter(requireActivity().getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);

        // SlidingTabLayout takes its titles from the pager's adapter, so the adapter is set first.
        tabLayout.setViewPager(viewPager);

        // 初始设置一次选中样式
        if (!pages.isEmpty()) {
            // updateTabStyle calls getTitleView on the given index, which needs at least one tab.
            updateTabStyle(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // ViewPager 回调
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    @Override public void onPageSelected(int position) {
        // 切页时更新 Tab 的字号与颜色
        updateTabStyle(position);

        // 切页时加载当前页 WebView
        Fragment page = pagerAdapter.getItem(position);
        if (page instanceof CommonLocalWebviewFragment) {
            CommonLocalWebviewFragment webFragment = (CommonLocalWebviewFragment) page;
            // A page loads at most once through this branch, since markShown is called right after
            // initView and loadPage.
            if (!webFragment.shown2 && webFragment.rootView == null) {
                // Selected before the pager's first layout made the page: it loads as it is made.
                webFragment.requireArguments().putBoolean("isShow", true);
            } else if (!webFragment.shown2) {
                webFragment.initView();
                webFragment.loadPage();
                webFragment.markShown();
            }
        }
        // 点击 Tab 标题请求切页时也会走到这里
    }

    @Override public void onPageScrollStateChanged(int state) { }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, but tabShown can only go from false to true.
        if (isVisible() && isCurrentTab() && !tabShown) {
            tabShown = true;
        }
    }

    /**
     * 判断当前 Fragment 所在宿主页面的底部导航是否为"游戏广场"
     * @return true - 宿主当前选择的底部 Tab 为游戏广场；否则 false
     */
    private boolean isCurrentTab() {
        FragmentActivity host = getActivity();
        // True only when the host is MainActivity and its currentFragment is a GameSquareFragment.
        return (host instanceof MainActivity)
                && ((MainActivity) host).currentFragment instanceof GameSquareFragment;
    }

    /**
     * 切换Fragment的tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEventBus eventBus) {
        // canConsume filters events by target class; the tab id is used directly as the pager
        // index.
        if (eventBus.canConsume(GameSquareFragment.class)) {
            viewPager.setCurrentItem(eventBus.getTabId());
        }
    }
}
