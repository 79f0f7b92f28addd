/*
 * Shows a user's videos in a vertical pager, starting from the list and index passed in the intent
 * and loading further videos from the server 10 at a time. init reads the extras and then requests
 * the author's profile; the adapter is only built when that request succeeds, so the pager stays
 * empty until then. Pulling down on the first item reloads page 1. Pulling up on the last item
 * loads the next page. Landing on the third-from-last item prefetches the next page. These
 * triggers share pageNumber, hasMore, videoList and the adapter with loadVideos, whose mode picks
 * how a result is merged.
 */
package com.draravia.fruit.live.details;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.live.adapter.VideoVerticalViewPagerAdapter;
import com.draravia.fruit.live.roomutil.widget.VerticalViewPager;
import com.draravia.ydd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.util.EmptyChecker;
import app.net2.HttpUtils;
import app.log2.FileLogger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailListActivity extends BaseActivity {
    /**
     * Taken from the "toUserId" extra and sent as uid in both the profile request and every video
     * page request.
     */
    public String userId;
    /**
     * Positions are compared against this size in onPageChanged, so it must keep growing as pages
     * are appended.
     */
    public List<VideoDetailBean.ResModel.ListModel> videoList = new ArrayList<>();
    /**
     * Filled by loadAuthorInfo before the pager is built and exposed through getResBean.
     */
    public OtherDetailBean.ResBean resBean;

    public VerticalViewPager viewPager;
    public SmartRefreshLayout refreshLayout;

    public VideoVerticalViewPagerAdapter adapter;
    /**
     * Starts at the "index" extra and then follows the selected page; a mode-2 load moves the
     * pager to this value plus one.
     */
    public int currentIndex = 0;
    /**
     * Cleared only by an empty mode-3 page; onRefresh sets it again.
     */
    public boolean hasMore = true;
    /**
     * The last page number requested. Mode 2 and mode 3 increment it before sending, and onRefresh
     * resets it to 1.
     */
    public int pageNumber = 1;

    public OtherDetailBean.ResBean getResBean() {
        return resBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail_list;
    }

    @Override
    public void init() {
        // The order matters. Views must be found before readIntentExtras toggles refreshLayout,
        // and userId must come from the extras before loadAuthorInfo sends it.
        hideTitleBarView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        viewPager = findViewById(R.id.live_view_pager);
        initRefreshListeners();
        readIntentExtras();
        loadAuthorInfo(userId);
    }

    /**
     * 初始化刷新监听器
     */
    private void initRefreshListeners() {
        if (refreshLayout != null) {
            // All pulling starts disabled; readIntentExtras and onPageChanged turn it on according
            // to the current position.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
            // The listener's onRefresh goes to onRefresh and its onLoadMore to onLoadMore.
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    VideoDetailListActivity.this.onRefresh(refreshLayout);
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    VideoDetailListActivity.this.onLoadMore(refreshLayout);
                }
            });
        }
    }

    /**
     * 读取intent参数
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            userId = bundle.getString("toUserId");
            String listStr = bundle.getString("videos");
            FileLogger.log("vvvvvvvv"+listStr);
            // The passed videos seed videoList before any request, so the first screen needs no
            // video fetch.
            List<VideoDetailBean.ResModel.ListModel> videos = JsonUtils.parseList(listStr, VideoDetailBean.ResModel.ListModel.class);
            videoList.addAll(videos);
            currentIndex = bundle.getInt("index");
            // A single video allows no pulling at all. Otherwise only refresh is enabled, and only
            // when starting on the first item; load-more waits until the last item is selected.
            if (videoList.size() == 1) {
                refreshLayout.setEnableAutoLoadMore(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
            } else {
                if (currentIndex == 0) {
                    refreshLayout.setEnableRefresh(true);
                }
            }
            // Pages hold 10 items, the limit sent in loadVideos, so this counts the pages already
            // present, a partial last page included. For example, 20 videos give 2, and the next
            // increment then requests page 3; 5 videos give 1.
            pageNumber = (videoList.size() + 9)/10;
        }
    }

    /**
     * On "ok" with a non-null res, stores the profile and builds the pager. On "ok" with a null
     * res, closes the activity. On any other status it only shows a message, leaving the pager
     * unbuilt.
     */
    private void loadAuthorInfo(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        String data = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int errorType) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String content, int errorType) {
                OtherDetailBean other = JsonUtils.parseString(content, OtherDetailBean.class);
                if (other != null && "ok".equals(other.getStatus())) {
                    if (other.getRes() == null) {
                        ToastUtils.showLong("加载失败！");
                        finish();
                        return;
                    }
                    resBean = other.getRes();
                    setupViewPager(videoList);
                } else {
                    ToastUtils.showLong("加载失败！");
                }
            }
        }, 0);
    }

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging and empties videoList before asking for page 1; the adapter keeps its old
        // items until the response resets them.
        pageNumber = 1;
        hasMore = true;
        videoList.clear();
        loadVideos(1);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNumber++;
        loadVideos(2);
    }

    private void setupViewPager(final List<VideoDetailBean.ResModel.ListModel> videos) {
        adapter = new VideoVerticalViewPagerAdapter(getSupportFragmentManager(), videos);
        // Keeps five pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.setOnPageChangeListener(mOnPageChangeListener);
        // Jumps to the starting index without animation, before any page change has been reported.
        viewPager.setCurrentItem(currentIndex, false);
        adapter.notifyDataSetChanged();
    }


    /**
     * Example with 20 videos and pageNumber 2: selecting position 17 equals 20 - 3, so pageNumber
     * becomes 3 and page 3 is prefetched. Selecting position 19 enables pull-up instead. Once 10
     * more videos arrive, the prefetch point moves to 27.
     */
    private void onPageChanged(int position) {
        currentIndex = position;
        if (position == 0) {
            refreshLayout.setEnableRefresh(true);
        } else {
            refreshLayout.setEnableRefresh(false);
        }
        if (position == videoList.size() - 1) {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
            if (hasMore && position == videoList.size() - 3) {
                pageNumber++;
                loadVideos(3);
            }
        }
    }

    /**
     * @param mode 1:刷新  2:上拉  3:滑动
     */
    private void loadVideos(final int mode) {
        // Mode 1 replaces the adapter items and returns to the top. Mode 2 appends and advances
        // one page. Mode 3 appends without moving.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", userId);
        param.put("limit", 10);
        param.put("page", pageNumber);
        String data = JsonUtils.toJson(param);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserVideoList(HttpUtils.requestJson(data)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int errorType) {
                ToastUtils.showLong("网络请求失败");
                finishLoading(mode);
            }

            @Override
            public void httpSuccess(String content, int errorType) {
                // hasMore is cleared only by an empty mode-3 page and is set back by a refresh.
                // Until then, every response is dropped here.
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                VideoDetailBean detailBean = JsonUtils.parseString(content, VideoDetailBean.class);
                if (detailBean != null && "ok".equals(detailBean.getStatus())) {
                    // Ends the refresh or load-more animation as failed; mode 3 has none to end.
                    if (detailBean.getRes() == null) {
                        finishLoading(mode);
                        return;
                    }
                    // Animations end before the list is checked, so an empty page still stops the
                    // spinner. In mode 2 an empty page shows the no-more-data footer.
                    if (1 == mode) {
                        refreshLayout.finishRefresh();
                    } else if (2 == mode) {
                        updateRefreshState(detailBean.getRes().getList());
                    }
                    if (!EmptyChecker.isEmpty(detailBean.getRes().getList())) {
                        // Appended in every mode; in mode 1 onRefresh has already emptied
                        // videoList.
                        videoList.addAll(detailBean.getRes().getList());
                        if (mode == 1) {
                            // The adapter is still null if the profile request has not yet
                            // succeeded.
                            if (adapter != null) {
                                adapter.resetItems(detailBean.getRes().getList());
                                adapter.notifyDataSetChanged();
                            }
                            viewPager.setCurrentItem(0);
                        } else if (2 == mode) {
                            adapter.addItems(detailBean.getRes().getList());
                            adapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(currentIndex+1);
                        } else if (3 == mode) {
                            adapter.addItems(detailBean.getRes().getList());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty mode-2 page only changes the footer, through
                        // updateRefreshState. hasMore stays true, so a later mode-3 prefetch may
                        // still run.
                        if (3 == mode) {
                            hasMore = false;
                        }
                    }
                } else {
                    ToastUtils.showLong("加载失败！");
                    finishLoading(mode);
                }
            }
        }, 0);

    }

    /**
     * 刷新动作结束
     */
    private void updateRefreshState(List<VideoDetailBean.ResModel.ListModel> list) {
        // An empty or null page marks load-more as exhausted; otherwise load-more simply finishes.
        if (refreshLayout != null) {
            if (list == null || list.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Marks the refresh or load-more as failed in the layout. Mode 3 runs without any layout
     * animation, so nothing is done for it.
     */
    private void finishLoading(int mode) {
        if (1 == mode) {
            refreshLayout.finishRefresh(false);
        } else if (2 == mode) {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void setListeners() {
    }

}
