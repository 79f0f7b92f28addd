/*
 * Shows a vertically paged feed of live rooms and videos loaded page by page from a cursor-based
 * list endpoint, and runs a video upload flow when a saved flag asks for it. Every fetch goes
 * through requestVideos, whose load type decides whether results are appended, replace the list,
 * or are appended with a jump, and videoList and the pager adapter are changed together at each
 * add, clear and removal. Selecting a page updates currentPosition, switches pull-to-refresh and
 * load-more on or off, prefetches near the end, and may drop the page just left. Visibility
 * callbacks pause or resume the child fragment at currentPosition. The upload path reads the file,
 * cover, title and city from SpUtils, uploads through OssUploader with progress, then posts the
 * returned URL to the backend.
 */
package com.draravia.fruit.live.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.eventbus.NextEventBus;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.adapter.VerticalViewPagerAdapter;
import com.draravia.fruit.live.bean.TabLiveListBean;
import com.draravia.fruit.live.roomutil.widget.VerticalViewPager;
import com.draravia.ydd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.log2.FileLogger;
import app.json.JsonUtils;
import app.util.ImageLoader;
import app.util.EmptyChecker;
import app.util.SpUtils;
import app.account.OssUploader;
import app.live.dialog.LiveMenuDialog;
import app.live.dialog.PublishSuccessDialog;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

/**
 * Loading and child pause or resume are driven by the lazy-load visibility hooks of
 * LazyLoadBaseFragment rather than by the plain fragment lifecycle.
 */
public class LiveVideoListFragment extends LazyLoadBaseFragment {
    public VerticalViewPager viewPager;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout emptyLayout;
    public VerticalViewPagerAdapter pagerAdapter;
    /**
     * Data behind the pager; each change here is repeated in pagerAdapter at the same index, so
     * page N shows element N.
     */
    public List<TabLiveListBean.ResModel.ListModel> videoList = new ArrayList<>();
    /**
     * Index of the selected page, set in onPositionChanged; it picks the child fragment to pause
     * or resume and is the base for the jump after a manual load-more.
     */
    public int currentPosition = 0;
    public int lastPosition;
    /**
     * Sent as "after"; empty asks for the first page. It is replaced by new_after after each ok
     * response, and an empty new_after clears hasMore.
     */
    public String afterCursor = "";
    public int pageSize = 10;
    /**
     * Once false, both request callbacks only finish load-more with the no-more-data footer;
     * onRefresh sets it back to true.
     */
    public boolean hasMore = true;
    public ImageView coverImage;
    public TextView progressText;
    /**
     * Starts at -1 so that the first computed percentage, even 0, is shown.
     */
    public int lastProgress = -1;
    /**
     * First item as it was before a pull-to-refresh, compared with the first item of the refreshed
     * page.
     */
    public TabLiveListBean.ResModel.ListModel currentModel;

    @Override
    public void onFirstUserVisible() {
        // The isRegistered guard stops a second registration if this hook runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (EmptyChecker.isEmpty(videoList)) {
            requestVideos(1);
        }
    }

    @Override
    public void onUserInvisible() {
        if (pagerAdapter == null)
            return;
        // The cast requires the host to be MainActivity; pausing is skipped while its
        // currentFragment is this class, so only a change to another fragment pauses the child
        // page.
        if (((MainActivity) getActivity()).currentFragment instanceof LiveVideoListFragment)
            return;
        List<Fragment> fragmentList = pagerAdapter.getFragments();
        if (fragmentList == null || fragmentList.size() <= 0)
            return;
        final Fragment fragment = fragmentList.get(currentPosition);
        if (fragment == null)
            return;
        FileLogger.log("onFragmentPause");
        // Only these two child types are handled, and each has its own pause method name.
        if (fragment instanceof VideoStartListFragment)
            ((VideoStartListFragment) fragment).onFragmentPause();
        else if (fragment instanceof SimpleLiveRoomFragment)
            ((SimpleLiveRoomFragment) fragment).onPauseFragment();
    }

    @Override
    public void onUserVisible() {
        // Retries from scratch while the list is still empty, for example after the first load
        // failed, since a failure adds nothing to videoList.
        if (videoList == null || videoList.size() == 0) {
            requestVideos(1);
        }

        //发布检测
        boolean isPub = (boolean) SpUtils.get(getActivity().getApplicationContext(), "isPub", false);
        if (isPub) {
            // The flag is cleared before startUpload, so one flag set starts one upload rather
            // than one per later visibility change.
            SpUtils.put(getActivity().getApplicationContext(), "isPub", false);
            //开始上传
            startUpload();
        }

        // Same check as in onUserInvisible: resuming happens only when the host's current fragment
        // is something other than this class.
        if (((MainActivity) getActivity()).currentFragment instanceof LiveVideoListFragment)
            return;
        resumeCurrentFragment();
    }

    public void resumeFragment() {
        // Public entry to the resume logic for callers outside the visibility hooks.
        resumeCurrentFragment();
    }

    /**
     * Mirrors the pause path: finds the child at currentPosition and calls its resume method,
     * returning quietly while the adapter or its fragment list is not ready.
     */
    private void resumeCurrentFragment() {
        if (pagerAdapter == null)
            return;
        List<Fragment> fragmentList = pagerAdapter.getFragments();
        if (fragmentList == null || fragmentList.size() <= 0)
            return;
        final Fragment fragment = fragmentList.get(currentPosition);
        if (fragment == null)
            return;
        FileLogger.log("onFragmentResume");
        if (fragment instanceof VideoStartListFragment)
            ((VideoStartListFragment) fragment).onFragmentResume();
        else if (fragment instanceof SimpleLiveRoomFragment)
            ((SimpleLiveRoomFragment) fragment).onResumeFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_video_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        viewPager = (VerticalViewPager) view.findViewById(R.id.live_view_pager);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
        emptyLayout = (LinearLayout) view.findViewById(R.id.item_recycle_empty);
        coverImage = (ImageView) view.findViewById(R.id.iv_video_cover);
        progressText = (TextView) view.findViewById(R.id.tv_up_progress);
        //进入语音直播
        view.findViewById(R.id.tv_tab_title2).setOnClickListener(v -> openActivity(LantaRenActivity.class));

        //弹出发布流程
        view.findViewById(R.id.iv_up_live_video).setOnClickListener(this::showUploadEntry);

        //拦截空视图的点击
        emptyLayout.setOnClickListener(v -> {

        });
        // Both setup calls must come after the findViewById calls, because they use viewPager and
        // refreshLayout.
        setupViewPager();
        setupRefresh();
    }

    @Subscribe
    public void onEvent(NextEventBus nextEventBus) {
        if (nextEventBus == null) {
            return;
        }
        // State 0 animates to the next page and the page listener then updates currentPosition;
        // state 3 removes the current page only if its play state is 2, then selects the same
        // index, which after a removal holds the following item. Any other state does nothing.
        if (nextEventBus.getState() == 0) {    //索引加一
            viewPager.setCurrentItem(currentPosition + 1, true);
        } else if (nextEventBus.getState() == 3) {
            removeVideoAt(currentPosition);
            viewPager.setCurrentItem(currentPosition);
        }
    }

    private void setupViewPager() {
        pagerAdapter = new VerticalViewPagerAdapter(getActivity().getSupportFragmentManager());
        // Keeps three pages on each side of the selected one attached, so neighbouring child
        // fragments are built ahead of time.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Holds the position most recently reported while scrolling. onPageSelected hands
                // it to removeVideoAt as the page being left.
                lastPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // Order matters: currentPosition is updated first, then the page reported during
                // the scroll is checked for removal. Scrolling forward from page 2 to 3 reports
                // position 2 while dragging, so lastPosition is 2 and page 2 is the one examined.
                onPositionChanged(position);
                removeVideoAt(lastPosition);
                FileLogger.log("111111111onPageSelected--position" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                FileLogger.log("onPageScrollStateChanged--state" + state);
            }
        };
        viewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * The videoList index and the adapter index both come from the argument, so the two lists stay
     * aligned. Removal happens only when the page at that index is a SimpleLiveRoomFragment whose
     * play state is 2.
     */
    private void removeVideoAt(int currentPosition) {
        // The parameter shadows the currentPosition field; callers pass either lastPosition or the
        // field's value.
        FileLogger.log("222222222222-last" + lastPosition + "  --current--" + currentPosition);
        Fragment fragment = pagerAdapter.getFragments().get(currentPosition);
        if (fragment instanceof SimpleLiveRoomFragment) {
            if (((SimpleLiveRoomFragment) fragment).getPlayState() == 2) {
                videoList.remove(currentPosition);
                pagerAdapter.removeItem(currentPosition);
            }
        }
    }

    private void setupRefresh() {
        if (refreshLayout != null) {
            // All three start off; onPositionChanged turns refresh on only at page 0 and load-more
            // only on the last page, and a successful first load also turns refresh on.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // A pull-up on the last page uses type 4, which appends and moves to the first
                    // new page.
                    loadMore(refreshLayout);
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    LiveVideoListFragment.this.onRefresh(refreshLayout);
                }
            });
        }
    }

    private void loadMore(RefreshLayout refreshLayout) {
        requestVideos(4);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the cursor and setting hasMore again makes the request fetch the first page,
        // even after an empty new_after had ended paging.
        afterCursor = "";
        if (videoList.size() > 0) {
            //保存第一条基础数据,已便对比相同的数据
            currentModel = videoList.get(0);
        }
        hasMore = true;
        requestVideos(2);
    }

    private void onPositionChanged(int position) {
        currentPosition = position;
        if (position == 0) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }

        // With 10 items, selecting index 9 enables manual load-more, while selecting index 7 (size
        // minus 3) silently fetches the next page with type 3. The prefetch fires only on landing
        // exactly on that index.
        if (position == videoList.size() - 1) {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);

            if (hasMore) {
                if (position == videoList.size() - 3) {
                    //倒数第3条就开始加载下一页数据
                    requestVideos(3);
                }
            }
        }
    }

    private void finishLoading(List<TabLiveListBean.ResModel.ListModel> list) {
        //如果没有数据, 等同于加载完毕
        if (refreshLayout != null) {
            // An empty or null page shows the no-more-data footer; otherwise the footer simply
            // closes.
            if (list == null || list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void finishRefresh() {
        // With items, a pending load-more is closed as well as the refresh, since either gesture
        // may be running; with none, only the refresh is closed.
        if (videoList != null && videoList.size() > 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishRefresh();
        }

    }

    private boolean hasItems(List list) {
        return list != null && list.size() > 0;
    }

    /**
     * @param loadType 1 首次初始化加载
     *                 2 下拉刷新
     *                 3 配合上拉加载更多,用于添加数据到底部
     *                 4 上拉加载更多
     */
    private void requestVideos(final int loadType) {
        if (loadType == 1) {
            // Only the first load shows a blocking dialog, which is why both callbacks dismiss it
            // only for type 1.
            showLoadingDialog("加载中...");
        }

        // The body is serialised to JSON as the cursor under "after" and the page size under
        // "size".
        Map map = new HashMap();
        map.put("after", afterCursor);
        map.put("size", pageSize);

        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(
                HttpUtils.getApiService().getVideoList(
                        HttpUtils.requestJson(json)),
                new RequestCallback() {
                    @Override
                    public void httpFail(String msg, int errorCode) {
                        if (loadType == 1) {
                            dismissDialog();
                        }
                        updateEmptyView();
                        // Once paging has ended, a failure only shows the no-more-data footer,
                        // with no toast and no refresh finish.
                        if (!hasMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        ToastUtils.showShort("网络请求失败");
                        finishRefresh();
                    }

                    @Override
                    public void httpSuccess(String data, int requestId) {
                        if (loadType == 1) {
                            dismissDialog();
                        }
                        // After paging has ended, a response is dropped without parsing until
                        // onRefresh resets the cursor and hasMore.
                        if (!hasMore) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            updateEmptyView();
                            return;
                        }
                        TabLiveListBean bean = JsonUtils.parseString(data, TabLiveListBean.class);
                        if (bean != null && "ok".equals(bean.getStatus())) {
                            if (bean.getRes() == null) {
                                // A null res ends the refresh and leaves the empty view untouched.
                                finishRefresh();
                                return;
                            }
                            // The cursor moves on before the list is checked, so a response with
                            // an empty list still advances paging.
                            afterCursor = bean.getRes().getNew_after();
                            if (TextUtils.isEmpty(afterCursor)) {

                                hasMore = false;

                            }

                            //加载更多结束
                            if (loadType == 2) {
                                // Type 2 closes the refresh header and type 4 the load-more
                                // footer; types 1 and 3 leave the refresh layout as it is.
                                refreshLayout.finishRefresh();
                            } else if (loadType == 4) {
                                finishLoading(bean.getRes().getList());
                            }
                            List<TabLiveListBean.ResModel.ListModel> list = bean.getRes().getList();
                            if (hasItems(list)) {
                                //返回的数据有效
                                switch (loadType) {
                                    case 1:
                                        refreshLayout.setEnableRefresh(true);
                                        appendVideos(bean.getRes().getList(), 0);
                                        break;
                                    case 2:
                                        isDifferentVideo(list.get(0));
                                        videoList.clear();
                                        videoList.addAll(bean.getRes().getList());
                                        // videoList is cleared just before, so after addAll it
                                        // matches the adapter's replaced items.
                                        pagerAdapter.resetItems(bean.getRes().getList());
                                        pagerAdapter.notifyDataSetChanged();
                                        viewPager.setCurrentItem(0);
                                        break;
                                    case 3:
                                        videoList.addAll(bean.getRes().getList());
                                        pagerAdapter.addItems(bean.getRes().getList());
                                        pagerAdapter.notifyDataSetChanged();
                                        break;
                                    case 4:
                                        appendVideos(bean.getRes().getList(), currentPosition + 1);
                                        break;
                                }
                            }


                        } else {

                            finishRefresh();
                        }
                        // Runs after every ok or failed parse except the null-res return, so the
                        // empty view follows the final list size.
                        updateEmptyView();
                    }
                }, 0);
    }

    private boolean isDifferentVideo(TabLiveListBean.ResModel.ListModel listModel) {
        // Items are compared by live_id when the saved item's video_stat is 1, otherwise by
        // video_id; matching ids give false.
        if (currentModel.getVideo_stat() == 1) {
            if (currentModel.getLive().getLive_id() == listModel.getLive().getLive_id()) {
                return false;
            }
        } else {
            if (currentModel.getVideo().getVideo_id() == listModel.getVideo().getVideo_id()) {
                return false;
            }
        }
        return true;
    }

    private void appendVideos(List<TabLiveListBean.ResModel.ListModel> list, int position) {
        videoList.addAll(list);
        pagerAdapter.addItems(list);
        // notifyDataSetChanged comes before setCurrentItem so the pager works with the new page
        // count when the position is set.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }

    private void updateEmptyView() {
        // Exactly one of the empty view and the refresh layout is visible, chosen by whether
        // videoList has items.
        if (videoList == null || videoList.size() <= 0) {
            setViewVisibility(emptyLayout, View.VISIBLE);
            setViewVisibility(refreshLayout, View.GONE);
        } else {
            setViewVisibility(emptyLayout, View.GONE);
            setViewVisibility(refreshLayout, View.VISIBLE);
        }
    }

    private void setViewVisibility(View view, int visibility) {
        // Visibility is written only when it differs from the current value.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /*------------------------   作品上传   ------------------------------------------------------------------------------------*/
    private void startUpload() {
        // Views are looked up from rootView again; they stay visible until handleVideoUrl or
        // submitVideoInfo hides them.
        coverImage = (ImageView) rootView.findViewById(R.id.iv_video_cover);
        progressText = (TextView) rootView.findViewById(R.id.tv_up_progress);
        coverImage.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        //上传第一步 上传视频文件
        String filePath = (String) SpUtils.get(getActivity().getApplicationContext(), "video_url", "");
        // Without a saved cover, the user's avatar URL is used, both here and in the success
        // dialog.
        String avatarUrl = (String) SpUtils.get(getActivity().getApplicationContext(), "video_cover_url", UserSession.getAvatarUrl());
        ImageLoader.load(coverImage, avatarUrl, R.drawable.game_icon_default, 6);
        progressText.setText("上传中");

        // Progress callbacks go to updateProgress, and the final URL goes to handleVideoUrl, which
        // treats an empty URL as a failed upload.
        OssUploader.uploadFile(OssUploader.personalVideosPath, filePath, true,
                (request, currentSize, totalSize) -> {
                    updateProgress(currentSize, totalSize);
                },
                url -> {
                    handleVideoUrl(url);
                });
    }

    private void updateProgress(long currentSize, long totalSize) {
        if (progressText != null) {
            // Multiplying before dividing keeps the percentage in long arithmetic: 3,500,000 of
            // 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35.
            int progress = (int) (100 * currentSize / totalSize);
            FileLogger.log("-111111111-----" + lastProgress + "---" + currentSize + "---------int---------" + progress);
            //进度比上一次的大才刷新
            if (progress > lastProgress) {
                progressText.setText(progress + "%");
            }
            // lastProgress is overwritten even when the label is not, so it holds the latest
            // computed value rather than the highest shown.
            lastProgress = progress;
        }
    }

    private void handleVideoUrl(String url) {
        FileLogger.log("1111111request-urlurlurl-" + url);
        // An empty URL hides the progress views and submits nothing.
        if (TextUtils.isEmpty(url)) {
            coverImage.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            return;
        }
        submitVideoInfo(url);
    }

    /**
     * 单独上传后台的接口
     */
    private void submitVideoInfo(String url) {
        // Sends the uploaded URL with the saved title as "info" and the saved city; both default
        // to empty strings.
        Map map = new HashMap();
        String title = (String) SpUtils.get(getActivity().getApplicationContext(), "video_title", "");
        String city = (String) SpUtils.get(getActivity().getApplicationContext(), "video_city", "");
        map.put("url", url);
        map.put("info", title);
        map.put("city", city);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(
                HttpUtils.getApiService().addUserVideo(HttpUtils.requestJson(json)),
                new RequestCallback() {
                    @Override
                    public void httpFail(String msg, int errorCode) {
                        // Both callbacks dismiss the dialog and hide the cover and progress label,
                        // so the upload UI never stays on screen after the request ends.
                        dismissDialog();
                        ToastUtils.showShort("网络请求失败");
                        coverImage.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                    }

                    @Override
                    public void httpSuccess(String data, int requestId) {
                        //发布完成,弹个对话框
                        dismissDialog();
                        ApiResponse tabLiveBean = JsonUtils.parseString(data, ApiResponse.class);
                        // A parsed ok response opens the success dialog with the saved cover or
                        // avatar.
                        if (tabLiveBean != null && "ok".equals(tabLiveBean.getStatus())) {
                            String avatarUrl = (String) SpUtils.get(getActivity().getApplicationContext(), "video_cover_url", UserSession.getAvatarUrl());
                            new PublishSuccessDialog(getActivity(), avatarUrl);
                        } else {
                            // A parsed non-ok response shows the server's message; an unparsable
                            // body shows the generic failure text.
                            ToastUtils.showShort(tabLiveBean != null ? tabLiveBean.getMsg() : "网络请求失败");
                        }

                        coverImage.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                    }
                }, 0);
    }

    private void showUploadEntry(View view) {
        // Bound as a method reference to the upload button, so the clicked view is passed to the
        // menu dialog.
        new LiveMenuDialog(view, getActivity());
    }
}
