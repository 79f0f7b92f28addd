/*
 * Shows a vertically paged feed of videos and plays one at a time, with a pull-to-refresh and
 * load-more list fed page by page from the server. Each server response comes back through
 * httpSuccess or httpFail, tagged with a request code. Page 1 replaces the adapter data, restarts
 * playback and restarts the reward countdown; later pages are appended. A single VideoView is
 * moved into whichever item is being shown. A CountDownTimer drives the red-packet button, and the
 * next claim time is kept in SpUtils so the countdown can pick up from it. The visibility
 * callbacks pause or resume the player and stop or restart the timer, and EventBus carries login
 * events in and goods clicks out.
 */
package com.draravia.fruit.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.base.BaseFragment;
import com.draravia.commlib.utils.NetworkUtils;
import com.draravia.commlib.videoplayer.controller.TikTokController;
import com.draravia.commlib.videoplayer.player.VideoView;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.commlib.widget.OnViewPagerListener;
import com.draravia.commlib.widget.ViewPagerLayoutManager;
import com.draravia.fruit.adapter.VideoAdapter;
import com.draravia.fruit.bean.GoodsTaoBaoShareBean;
import com.draravia.fruit.bean.PromotionUrlBean;
import com.draravia.fruit.bean.ReceiveRedBean;
import com.draravia.fruit.bean.VideoBean;
import com.draravia.fruit.eventbus.GoodsEventBus;
import com.draravia.fruit.utils.ThirdPlatformUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.evenbus.LoginEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.player.VideoPlayerManager;
import app.toast.ToastUtils;
import app.util.EmptyChecker;
import app.util.SpUtils;
import app.log.LongLogger;
import app.ui.dialog3.RedPacketDialog;
import app.ui.dialog3.TaobaoAuthDialog;
import app.game.download.VideoDownloadListener;
import app.config2.AppApi;
import app.config2.AppConfig;
import app.net2.RetrofitClient;
import app.core.module.floating.ResourceSaver;
import app.floating.TaobaoOpener;
import app.floating.UserSession;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own RequestCallback for the video list request; the which argument given to
 * enqueueCallWithCode tells the responses apart.
 */
public class VideoPlayerFragment extends BaseFragment implements RequestCallback {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;

    /**
     * Index of the page whose video is playing. onPageSelected compares against it so that
     * selecting the same page again does not restart it; login reloads and refresh releases set it
     * back to 0.
     */
    private int currentPosition = 0;

    /**
     * One player instance shared by all pages; playVideoAt detaches it from its old parent and
     * adds it to the current item's container.
     */
    private VideoView videoView;
    private TikTokController controller;
    private RelativeLayout redPacketLayout;
    private TextView redPacketCount;
    private ProgressBar progressBar;
    /**
     * When non-empty it is sent as videoId with every list request, not only with the first page.
     */
    private String videoId;
    private boolean videoFirst;
    /**
     * Next page to request. Value 1 means the response replaces the list; refresh and login set it
     * back to 1, and setVideoList increments it.
     */
    private int pageNum = 1;
    /**
     * Request codes passed as which, so the shared callbacks can branch on them.
     */
    private static final int REQUEST_VIDEO_LIST = 0X1;
    private static final int REQUEST_RED_PACKET = 0X4;
    private static final int REQUEST_PROMOTION_URL = 0X5;
    private LoadingLayout loadingLayout;
    private PromotionUrlBean promotionUrl;
    /**
     * Item count reported by the server; setVideoList compares it with the adapter size to decide
     * whether more pages exist.
     */
    private int total = 0;
    private static final int REQUEST_TAOBAO_SHARE = 0X8;
    /**
     * Set only once a first page with at least one item has reached the adapter; the visibility
     * callbacks play only when it is true.
     */
    private boolean hasLoaded = false;

    /**
     * Stores the arguments under the keys that onCreate reads back.
     */
    public static VideoPlayerFragment newInstance(String video,boolean videoFirst) {
        Bundle args = new Bundle();
        args.putString("video",video);
        args.putBoolean("videoFirst",videoFirst);
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_player;
    }

    /**
     * Set by pull-to-refresh. When the playing page is next released, onPageRelease restarts at
     * index 0 instead of releasing the player. A failed first page clears it.
     */
    private boolean needRefresh = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            videoId = getArguments().getString("video");
            videoFirst = getArguments().getBoolean("videoFirst",false);
        }
    }

    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setEnableOverScrollDrag(false);
        recyclerView = (RecyclerView) findView(com.mengyuan.android.R.id.recyclerView);
        loadingLayout = (LoadingLayout) findView(R.id.loading_frame);
        redPacketLayout = (RelativeLayout) findView(R.id.redPacketRl);
        redPacketCount = (TextView) findView(R.id.redPacketTvCount);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        progressBar.setProgress(0);
        adapter = new VideoAdapter();

        videoView = new VideoView(getActivity());
        // Looping keeps the current video repeating until another page is selected.
        videoView.setLooping(true);

        controller = new TikTokController(getActivity());
        videoView.setVideoController(controller);
        // Vertical paging layout; its listener callbacks, not scroll events, decide which video
        // plays.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(
                getActivity(), OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            //释放
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only releasing the page that is currently playing matters; releases of other
                // pages are ignored.
                if (currentPosition == position) {
                    if (needRefresh){
                        needRefresh = false;
                        currentPosition = 0;
                        playVideoAt(0);
                        return;
                    }
                    videoView.release();
                }
            }

            // 播放
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Returning early keeps the running video from restarting when the same page is
                // reported again.
                if (currentPosition == position) {
                    return;
                }
                currentPosition = position;
                playVideoAt(position);
            }
            //初始化完成
            @Override
            public void onInitComplete() {

            }
        });

        // The loading view stays up until the first response: httpSuccess stops it, or a failure
        // view replaces it.
        loadingLayout.startLoading();
        loadVideoList();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // tv_download saves the item's video URL into CAMERA_DIR_PATH, passing an empty string as
        // the third argument; the goods views forward the item through postGoodsEvent.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            VideoBean.ResBean.ListBean listBean = (VideoBean.ResBean.ListBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_download){
                ToastUtils.showShort("下载");
                if (listBean != null){
                    VideoDownloadListener videoDownloadListener = new VideoDownloadListener(this);
                    ResourceSaver.download(listBean.getVideoUrl(),AppConfig.CAMERA_DIR_PATH,"",videoDownloadListener);
                }
            }else if (view.getId() == R.id.layout_goods || view.getId() == R.id.tv_go_coupon){
                postGoodsEvent(listBean);
            }
        });
        // Resetting pageNum makes the response replace the list, and needRefresh makes the next
        // release of the playing page jump back to the first video.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            pageNum = 1;
            needRefresh = true;
            loadVideoList();
        });
        // Load more sends the current pageNum, which setVideoList has already moved past the last
        // loaded page.
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) refreshLayout -> loadVideoList());

        // A tap only gets through once the timer has finished, because onTick makes the layout
        // unclickable and onFinish makes it clickable again.
        redPacketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchRedPacket();
            }
        });
    }


    /**
     * Every start path cancels the previous instance before creating a new one, so at most one
     * timer from this fragment ticks at a time.
     */
    private RedPacketTimer countDownTimer;
    /**
     * Full countdown length in seconds (120); the progress bar shows elapsed seconds measured
     * against it.
     */
    private int totalSeconds = 60 * 2;
    /**
     * Updated on every tick, so a timer rebuilt after a pause continues from where the cancelled
     * one stopped instead of starting again at 120.
     */
    private int remainingSeconds = 60* 2;
    private boolean visibleToUser;
    /**
     * Ticks once per second while it updates the countdown label and progress bar, then reopens
     * the red-packet button when it finishes.
     */
    public class RedPacketTimer extends CountDownTimer {
        public RedPacketTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            redPacketLayout.setClickable(false);
            // Integer division truncates, for example 119500 ms left gives 119.
            remainingSeconds = ((int) (millisUntilFinished / 1000));
            redPacketCount.setText(String.valueOf(remainingSeconds));
            LongLogger.logLong("onTick", totalSeconds - remainingSeconds + "" );
            // Elapsed seconds, for example 120 - 90 remaining = progress 30.
            progressBar.setProgress(totalSeconds - remainingSeconds);
        }

        @Override
        public void onFinish() {
            // 倒计时结束后恢复按钮状态
            LongLogger.logLong("onTick", "onFinish");
            redPacketLayout.setClickable(true);
            // The count label is replaced by fixed text and the bar is hidden until the next
            // countdown shows it again.
            redPacketCount.setText("开");
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Posts an empty JSON object. On success it shows the reward dialog, stores the server's next
     * claim time and restarts a full countdown.
     */
    private void fetchRedPacket() {
        HashMap<String, Object> map = new HashMap<>();
        String jsonParam = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).receiveVideoRed(
                RetrofitClient.getInstance().buildJsonRequest(jsonParam)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int which) {
                showToast(msg);
            }

            @Override
            public void httpSuccess(String data, int which) {
                ReceiveRedBean receiveRedBean = JsonUtils.parseString(data, ReceiveRedBean.class);
                // A response that does not parse, has a status other than ok, or has no res shows
                // the server message, or fixed text when nothing parsed. The timer is not
                // restarted, so the button stays clickable.
                if (receiveRedBean == null || !"ok".equals(receiveRedBean.getStatus()) || receiveRedBean.getRes() == null) {//服务器返回的，没有数据
                    showToast(receiveRedBean == null ?"未知错误": receiveRedBean.getMsg());
                    return;
                }
                // 领取红包成功
                if (getActivity() != null){
                    //显示领取对话框
                    RedPacketDialog.Companion.show(getActivity(), receiveRedBean.getRes().getGold());
                }
                //保存下一次领取的时间
                SpUtils.put(BaseApplication.getAppContext(), "sp_global_red_time", receiveRedBean.getRes().getNext_time());

                // Any running timer is cancelled so two timers do not both write to the label.
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                // A new claim always starts a full 120-second cycle.
                remainingSeconds = totalSeconds;
                countDownTimer = new RedPacketTimer(remainingSeconds *1000,1000);
                countDownTimer.start();
            }
        });
    }

    @Subscribe
    public void onLoginSuccess(LoginEventBus loginEventBus){
        // The list is reloaded only when a token exists. Resetting the page and position makes the
        // response replace the list and play from the first item.
        if (!TextUtils.isEmpty(UserSession.getAuthToken())){
            pageNum = 1;
            currentPosition = 0;
            loadVideoList();
        }
    }

    /**
     * 加载视频列表
     */
    private void loadVideoList() {
        // Body holds pageNum and a fixed page size of 8. JSONObject.put declares the checked
        // JSONException; if it is thrown, the trace is printed and no request is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("pageNum", pageNum);
            json.put("pageSize", 8);
            if (!EmptyChecker.isEmpty(videoId)){
                json.put("videoId", videoId);
            }

            // Appends the path to the configured base URL and sends it with this fragment as the
            // callback, tagged REQUEST_VIDEO_LIST.
            RequestHelper.enqueueCallWithCode(RetrofitClient.getInstance().createService(AppApi.class)
                    .postDynamicUrl1(AppConfig.baseUrl+ "video/list2", RetrofitClient.getInstance().buildJsonRequest(json.toString())), this,REQUEST_VIDEO_LIST);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void httpFail(String msg, int which) {
        // A failed first page shows a retry view, while a failed later page only closes the
        // indicators. pageNum is not changed, so a retry asks for the same page.
        switch (which) {
            case REQUEST_VIDEO_LIST:
                if (pageNum == 1) {
                    refreshLayout.finishRefresh();
                    needRefresh = false;
                    showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> loadVideoList(), ""+msg);
                }else{
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                break;
        }
        // This runs after the switch for every request code, so when offline the no-network retry
        // view replaces whatever the switch showed.
        if (!NetworkUtils.isNetworkAvailable()){
            showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> loadVideoList(), "暂无网络，点击重试");
        }
    }

    @Override
    public void httpSuccess(String data, int which) {
        if (REQUEST_VIDEO_LIST == which) {
            timber.log.Timber.i("getVideoList  %s", data);
            VideoBean videoBean = JsonUtils.parseString(data, VideoBean.class);
            // The page is accepted only when it parsed, its status is ok and its list is non-null;
            // anything else takes the no-data branch.
            if (videoBean != null && "ok".equals(videoBean.getStatus()) && videoBean.getRes().getList() != null) {
                loadingLayout.stopLoading();
                total = videoBean.getRes().getTotal();
                if (pageNum == 1) {
                    // The player is released before the data is replaced, so the old video does
                    // not keep playing in a recycled view.
                    videoView.release();
                    // These calls undo a no-more-data state left by the previous list, so load
                    // more works again after a refresh.
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                    setVideoList(true, videoBean.getRes().getList());

                    /**
                     * 延迟播放，等待listview绘制完毕
                     */
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Plays the item at currentPosition, which is 0 after a refresh or
                            // login, once the 200 ms delay has given the list time to lay out its
                            // children.
                            playVideoAt(currentPosition);
                        }
                    }, 200);

                    // A stored value of 0 means no claim time has been saved yet, and the
                    // countdown keeps its in-memory remaining seconds.
                    long millis = (long) SpUtils.get(BaseApplication.getAppContext(), "sp_global_red_time", 0L);
                    if (millis != 0){
                        // For example, with 120 seconds remaining and a stored claim time 300
                        // seconds from now, now plus 120000 is earlier than the stored time, so
                        // the countdown becomes 300 seconds.
                        if (System.currentTimeMillis()+remainingSeconds*1000 < millis){ //下次领取红包的时间晚于当前倒计时结束的时间
                            remainingSeconds = (int) ((millis - System.currentTimeMillis())/1000);
                        }
                    }
                    if (countDownTimer != null){
                        countDownTimer.cancel();
                    }
                    countDownTimer = new RedPacketTimer(remainingSeconds*1000,1000);
                    countDownTimer.start();
                    if (progressBar != null){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Later pages are appended; playback and the timer are left as they are.
                    setVideoList(false, videoBean.getRes().getList());
                }
            }else{//没有数据
                // With status ok but no list, a first page shows a retry view with its own text,
                // while later pages only close the indicators.
                if (pageNum == 1) {
                    refreshLayout.finishRefresh();
                    needRefresh = false;
                    showLoadingFailed(R.drawable.not_data_icon, loadingLayout, v -> loadVideoList(), "数据加载失败");
                }else{
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        }else if (which ==REQUEST_PROMOTION_URL){
            // The item at currentPosition chooses how the link opens: platform 1 goes to the web
            // view activity and platform 3 to openJD with 50. Other platforms get nothing, and an
            // empty or failed result only shows a toast.
            dismissDialog();
            LongLogger.logLong("link  ",data);
            promotionUrl = JsonUtils.parseString(data, PromotionUrlBean.class);
            if (promotionUrl == null || !"ok".equals(promotionUrl.getStatus()) || TextUtils.isEmpty(promotionUrl.getRes())) {
                showToast("领券失败");
                return;
            }

            if (adapter.getData().get(currentPosition).getPlatform() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("extras.url",promotionUrl.getRes());
                bundle.putString("extras.title","");
                openActivity(ThirdPlatformWebViewActivity.class,bundle);
            }else if(adapter.getData().get(currentPosition).getPlatform() == 3){ //京东
                if (getActivity() != null){
                    ThirdPlatformUtils.openJD(getActivity(),promotionUrl.getRes(),50);
                }
            }
        }else if (REQUEST_TAOBAO_SHARE == which){
            // Share status 1 opens goods_url natively through TaobaoOpener, status 2 shows an
            // authorization dialog with get_code_url, and other values or a status other than ok
            // do nothing.
            dismissDialog();
            GoodsTaoBaoShareBean goodsTaoBaoShareBean = JsonUtils.parseString(data, GoodsTaoBaoShareBean.class);
            if (goodsTaoBaoShareBean == null || !"ok".equals(goodsTaoBaoShareBean.getStatus())) {
                return;
            }

            if (goodsTaoBaoShareBean.getRes().getStatus() == 1){//已经授权，直接打开淘宝领券
                if (getActivity() != null){
                    TaobaoOpener taobaoOpener = new TaobaoOpener();
                    taobaoOpener.openTaobaoUrl(getActivity(), goodsTaoBaoShareBean.getRes().getGoods_url(), OpenType.Native);
                }
            }else if (goodsTaoBaoShareBean.getRes().getStatus() == 2){
                if (getActivity() != null){
                    new TaobaoAuthDialog(getActivity(),goodsTaoBaoShareBean.getRes().getGet_code_url()).show();
                }
            }
        }
    }

    /**
     * The size check uses the adapter before this page is added, or 0 on a refresh, so pageNum
     * goes from 1 to 2 whenever total is above 0.
     */
    private void setVideoList(boolean isRefresh, List<VideoBean.ResBean.ListBean> data) {
        int size = data == null ? 0 : data.size();
        if ((isRefresh ? 0 : adapter.getData() .size()) < total) {
            pageNum++;
        }
        // An empty first page shows the empty-state view and leaves hasLoaded false, so the
        // visibility callbacks will not try to play.
        if (isRefresh) {
            if (size > 0) {
                hasLoaded = true;
                adapter.setNewData(data);
            } else {
                showLoadingText(R.drawable.not_data_icon, loadingLayout, "暂无数据", "好像去其他星球了");
            }
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }

        // Only an exact match with total stops load more. For example, with total 16, two pages of
        // 8 bring the adapter to 16 and paging ends.
        if (adapter.getData() .size() == total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Sends the item's goods id and platform over EventBus; this fragment does not handle the
     * event itself.
     */
    private void postGoodsEvent(VideoBean.ResBean.ListBean listBean) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new GoodsEventBus(listBean.getGoodsId(),listBean.getPlatform()));
    }


    /**
     * Besides its own player and timer, it also releases the player held by VideoPlayerManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        VideoPlayerManager.getInstance().release();
    }

    /**
     * Does nothing while the fragment is not visible, before any data has arrived, or before the
     * list has attached a child view. The player goes into the container of the first attached
     * child, and the URL is taken from the item at the given position.
     */
    private void playVideoAt(int position) {
        if (!visibleToUser){//当前界面不可见
            return;
        }
        if(adapter.getData().isEmpty()){
            return;
        }
        if (recyclerView.getChildCount() < 1) {
            return;
        }
        View mCoverPlayer = recyclerView.getChildAt(0);
        FrameLayout container = mCoverPlayer.findViewById(R.id.container);

        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this).load("").placeholder(android.R.color.black)).into(controller.getThumb());

        // A View can have only one parent, and addView throws if it already has one, so the player
        // is first removed from its previous container.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        container.addView(videoView);
        VideoBean.ResBean.ListBean listBean = adapter.getData().get(position);
        videoView.setUrl(listBean.getVideoUrl());
        videoView.setScreenScale(0);
        videoView.start();
    }

    /**
     * Pausing does not depend on visibility, but onResume resumes only when visibleToUser is also
     * true.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null){
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && visibleToUser){
            videoView.resume();
        }
    }

    /**
     * When the fragment becomes visible, the countdown is rebuilt from the remaining seconds or a
     * later stored claim time, the bar is shown, and playback starts if a page has loaded. When it
     * is hidden, the player pauses and the timer stops, keeping remainingSeconds for the next
     * start.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser){
            long millis = (long) SpUtils.get(BaseApplication.getAppContext(), "sp_global_red_time", 0L);
            if (millis != 0){
                if (System.currentTimeMillis()+remainingSeconds*1000 < millis){ //下次领取红包的时间晚于当前倒计时结束的时间
                    remainingSeconds = (int) ((millis - System.currentTimeMillis())/1000);
                }
            }
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
            countDownTimer = new RedPacketTimer(remainingSeconds*1000,1000);
            countDownTimer.start();
            if (progressBar != null){
                progressBar.setVisibility(View.VISIBLE);
            }
            if (hasLoaded){
                playVideoAt(currentPosition);
            }
        }else{
            if (videoView != null){
                videoView.pause();
            }
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
        }
    }

    /**
     * When shown again, this repeats the restart done in setUserVisibleHint, but only if the
     * user-visible hint is also true. When hidden, it pauses the player and stops the timer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden){
            if (videoView != null){
                videoView.pause();
            }
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
        }else{
            if (visibleToUser){
                long millis = (long) SpUtils.get(BaseApplication.getAppContext(), "sp_global_red_time", 0L);
                if (millis != 0){
                    if (System.currentTimeMillis()+remainingSeconds*1000 < millis){ //下次领取红包的时间晚于当前倒计时结束的时间
                        remainingSeconds = (int) ((millis - System.currentTimeMillis())/1000);
                    }
                }
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                countDownTimer = new RedPacketTimer(remainingSeconds*1000,1000);
                countDownTimer.start();
                if (progressBar != null){
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (hasLoaded){
                    playVideoAt(currentPosition);
                }
            }
        }

    }
}
