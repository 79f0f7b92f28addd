/*
 * Hosts the live room. It makes sure a downloadable web page bundle for the live view is present
 * locally, then shows either the room setup fragment or the room fragment. init takes the shared
 * LiveRoom engine, pauses it, attaches RoomCallback and calls loadLivePage. That method reads the
 * dictionary and fetches it when missing (httpSuccess then retries), compares the stored page
 * version with the announced one and downloads through PageCache when they differ or the folder is
 * empty; onSuccess stores the new version and loops back. Once files are found, showRoomFragment
 * picks the fragment from the EnterLiveRoom intent extra, and engine callbacks reach only a
 * visible RoomFragment.
 */
package com.draravia.fruit.live.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.widget.LoadingLayout;
import com.draravia.cute.registerlogin.LoginTypeActivity;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.live.bean.EnterLiveRoom;
import com.draravia.fruit.live.config.ProfileManager;
import com.draravia.fruit.live.roomutil.commondef.AnchorInfo;
import com.draravia.fruit.live.roomutil.commondef.RoomInfo;
import com.draravia.fruit.live.roomutil.misc.CommonAppCompatActivity;
import com.draravia.fruit.utils.webserver.WebServiceConfig;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.evenbus.UpUserEvenBus;

import app.net.RequestCallback;
import app.toast.CustomToast;
import app.util.SpUtils;
import app.config2.AppConfig;
import app.floating.UserSession;
import app.account.DictHelper;
import app.account.PageCache;
import app.live.player.LiveRoom;
import app.live.player.RoomCallbacks;
import app.live.module.room.session.LiveSession;
import app.live.setting.BeautyKitAdapter;
import app.live.setting.LiveRoomSettingFragment;
import app.live.setting.RoomFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveRoomActivity extends CommonAppCompatActivity implements LiveSession, RequestCallback, PageCache.PageListener {
    public static final String TAG = LiveRoomActivity.class.getName();

    /**
     * Set by loadLivePage to the local page URL, or lazily by getName from the dictionary path
     * while still empty.
     */
    public String livePagePath;
    /**
     * Created with the activity on the main thread, so report can append to the log view from any
     * thread.
     */
    public final Handler handler = new Handler();
    public TextView logView;
    public ScrollView logScrollView;
    public ProgressBar progressBar;
    public LoadingLayout loadingLayout;

    /**
     * Wraps the same engine that roomManager holds; fragments reach both through getBeautyKit and
     * getLiveEngine.
     */
    public BeautyKitAdapter roomPresenter;
    public LiveRoom roomManager;
    /**
     * Version the dictionary currently announces; onSuccess stores it under spDirKey after a
     * finished download so the next loadLivePage can skip downloading.
     */
    public int pageVersion;
    /**
     * Also names the PageCache instance used for downloads, so the version record and the cache
     * share one key.
     */
    public String spDirKey = "sp_common_dir";


    @Override
    public void onPermissionsDenied() {
        // The dialog's only button closes the activity.
        new AlertDialog.Builder(this, R.style.MlvbRtmpRoomDialogTheme)
                .setMessage(getString(R.string.mlvb_permission_hint))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LiveRoomActivity.this.finish();
                            }
                        }).show();

    }

    /**
     * Left empty; the page load is started by init, not by the permission result.
     */
    @Override
    public void onPermissionsGranted() {
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void init() {
        hideTitleBarView();
        logView = findViewById(R.id.mlvb_liveroom_global_log_textview);
        // A long press offers to clear the on-screen log; returning true consumes the press.
        logView.setOnLongClickListener(v -> {
            new AlertDialog.Builder(LiveRoomActivity.this, R.style.MlvbRtmpRoomDialogTheme)
                    .setTitle(getString(R.string.mlvb_global_log))
                    .setMessage(getString(R.string.mlvb_clear_log))
                    .setNegativeButton(getString(R.string.mlvb_cancel),
                            (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(getString(R.string.mlvb_clear), (dialog, which) -> {
                        logView.setText("");
                        dialog.dismiss();
                    })
                    .show();
            return true;
        });
        logScrollView = findViewById(R.id.mlvb_liveroom_global_log_container);
        progressBar = findView(R.id.webView_loading_progress_bar);
        loadingLayout = findView(R.id.loading_frame);
        loadingLayout.startLoading();
        // Shared engine instance; onDestroy detaches the callback again so the engine stops
        // calling into a finished activity.
        roomManager = LiveRoom.getInstance(getApplicationContext());
        roomManager.setRoomCallback(new RoomCallback());
        roomManager.pause();
        roomPresenter = new BeautyKitAdapter(roomManager);

        // 显示fragment
        loadLivePage();
    }

    @Override
    public boolean shouldCheckPermissions() {
        return true;
    }

    /**
     * Hides the loading views and chooses a fragment from the EnterLiveRoom extra, which must be
     * present. Anchor creating a new room: setup fragment. Anchor whose room is set up
     * (isAddCreateRoom): RoomFragment with the saved live name and -1 for the four numeric
     * arguments. Viewer: RoomFragment for liveId. Each branch returns early when a given fragment
     * type already sits in the container, so repeated calls after reloads do not replace it.
     */
    private void showRoomFragment() {
        loadingLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
        EnterLiveRoom mEnterLiveRoom = (EnterLiveRoom) getIntent().getSerializableExtra("enterLiveRoom");

        if (mEnterLiveRoom.mCreateRoom) {// 主播创建房间
            if (!mEnterLiveRoom.isAddCreateRoom) {// 创建房间
                // Skips the setup screen when a RoomFragment is already in place.
                if (fragment instanceof RoomFragment) return;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.mlvb_rtmproom_fragment_container, LiveRoomSettingFragment.newInstance());
                // commitAllowingStateLoss lets this run from download callbacks even after the
                // state was saved, at the cost of the change being lost on restore.
                transaction.commitAllowingStateLoss();
            } else {// 加载创建房间
                // Keeps a setup fragment in place instead of replacing it.
                if (fragment instanceof LiveRoomSettingFragment) return;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.live_name = ProfileManager.getInstance().live_name;
                transaction.replace(R.id.mlvb_rtmproom_fragment_container, RoomFragment.newInstance(roomInfo,
                        -1, -1, -1, -1, true));
                transaction.commitAllowingStateLoss();
            }
        } else {// 观众进入直播间
            String mLiveName = mEnterLiveRoom.liveName;
            long mLiveId = mEnterLiveRoom.liveId;
            // A liveId of 0 or less shows nothing and leaves the container as it was.
            if (mLiveId > 0) {
                if (fragment instanceof LiveRoomSettingFragment) return;
                RoomInfo roomInfo = new RoomInfo();
                // An empty name leaves RoomInfo's own default name in place.
                if (!TextUtils.isEmpty(mLiveName)) {
                    roomInfo.live_name = mLiveName;
                }
                roomInfo.live_id = mLiveId;
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.mlvb_rtmproom_fragment_container, RoomFragment.newInstance(roomInfo));
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public String getName() {
        // Falls back to the dictionary's page path when loadLivePage has not yet set a URL; the
        // result is kept in livePagePath.
        if (TextUtils.isEmpty(livePagePath)) {
            DictBean dictInfo = YddApp.getDictInfo();
            livePagePath = dictInfo.getRes().getLivePage().getPath();
        }
        return livePagePath;
    }

    @Override
    public String getToken() {
        return ProfileManager.getInstance().getUserName();
    }

    @Override
    public String getUserId2() {
        return ProfileManager.getInstance().getUserId();
    }

    @Override
    public BeautyKitAdapter getBeautyKit() {
        return roomPresenter;
    }

    @Override
    public LiveRoom getLiveEngine() {
        return roomManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mlvb_activity_live_room;
    }

    @Override
    public void httpSuccess(String result, int requestId) {
        timber.log.Timber.i("html  %s", result);
        // Request 1 is the dictionary fetch started by loadLivePage: the reply is saved and
        // loadLivePage runs again with the new data.
        if (requestId == 1) {
            DictHelper.saveDict(result);
            loadLivePage();
        }
    }

    @Override
    public void httpFail(String errorInfo, int requestId) {
        timber.log.Timber.i("html  %s", errorInfo);
        // A failed dictionary request ends in the failed state, as a failed page download does.
        if (requestId == 1)
            loadingLayout.failedLoading(R.drawable.ic_empty_data, this::finish, "发生异常", "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Announces UpUserEvenBus on the default EventBus, then detaches the engine callback
        // before the base teardown runs.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpUserEvenBus());
        if (roomManager != null) {
            roomManager.setRoomCallback(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity unless a visible RoomFragment is in the container;
        // super.onKeyDown is never called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (!(fragment instanceof RoomFragment && fragment.isVisible())) {
                finish();
            }
        }
        return false;
    }

    @Override
    public void onSuccess(boolean success) {
        // Reposted to the main thread because it touches views. On success the announced version
        // is stored under spDirKey and loadLivePage runs again; with the version now matching and
        // the folder filled, it reaches showRoomFragment. On failure the loading view shows an
        // error whose action finishes the activity.
        YddApp.postOnMainThread(() -> {
            if (success) {
                SpUtils.put(BaseApplication.getAppContext(), spDirKey, pageVersion);
                loadingLayout.stopLoading();
                loadLivePage();
            } else {
                loadingLayout.failedLoading(R.drawable.ic_empty_data,
                        this::finish, "发生异常", "");
            }
        });
    }

    /**
     * Chooses between fetching the dictionary, leaving for the login type screen, downloading the
     * page bundle and showing the room. Example: stored version 3 and announced version 4 lead to
     * a download; once onSuccess stores 4, the next call passes the version check and inspects the
     * folder.
     */
    public void loadLivePage() {
        DictBean dictInfo = YddApp.getDictInfo();
        if (dictInfo == null || dictInfo.getRes() == null) {
            DictHelper.fetchDict(this, 1);
            return;
        }
        DictBean.LivePageBean livePageBean = dictInfo.getRes().getLivePage();
        if (livePageBean == null) {
            DictHelper.fetchDict(this, 1);
            return;
        }
        String downUrl = livePageBean.getDownUrl();
        String pagePath = livePageBean.getPath();
        String localPath = livePageBean.getLocalPath();
        pageVersion = livePageBean.getVersion();
        // Without a path or a download URL the room is not shown; jumpActivity is called with
        // LoginTypeActivity instead.
        if (TextUtils.isEmpty(pagePath) || TextUtils.isEmpty(downUrl)) {
            jumpActivity(LoginTypeActivity.class);
            return;
        }

        // -1 when nothing was stored yet, which forces a first download unless the dictionary
        // itself announces -1.
        int dirVersion = (int) SpUtils.get(BaseApplication.getAppContext(), spDirKey, -1);
        if (dirVersion != pageVersion) {
            // 下载
            downloadLivePage(downUrl);
            return;
        }
        // 检测文件是否存在
        String uriPath = UserSession.getUriPath(localPath);
        // The folder is built from the cache root, the common directory and the URI part of
        // localPath.
        File dir = new File(AppConfig.webCacheDir
                + WebServiceConfig.LastUrl.getCommonDir()
                + uriPath);
        if (!dir.exists()) {
            downloadLivePage(downUrl);
            return;
        }

        // listFiles returns null when dir is not a directory or cannot be read; that case, like an
        // empty folder, downloads again.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            // The URL given to the page is built from localPath, not from pagePath.
            livePagePath = UserSession.buildH5Url(WebServiceConfig.LastUrl.getCommonUrl(localPath), null, -1);

            showRoomFragment();
        } else {
            downloadLivePage(downUrl);
        }
    }

    private void downloadLivePage(String url) {
        // Registers this activity for the url before starting the download, so PageCache can
        // report progress and the result back to the listener methods here.
        PageCache.getInstance(spDirKey).addListener(url, this);
        PageCache.getInstance(spDirKey).downloadPage(url);
    }

    @Override
    public void report(final String msg, final Object... args) {
        // Formats msg with args, stamps the local time as HH:mm:ss and appends the line on the
        // handler's thread. Example: report("%s", "joined") at 14:05:09 appends "[14:05:09]
        // joined" followed by a newline. The log scrolls to its end only while its container is
        // not GONE.
        handler.post(() -> {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = new Date();
            String content = String.format("[%s] %s\n", dateFormat.format(date), String.format(msg, args));
            logView.append(content);
            if (logScrollView.getVisibility() != View.GONE) {
                logScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onProgress(int progress) {
        YddApp.postOnMainThread(() -> {
            // Shows the bar again on each step, since showRoomFragment and onDone hide it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        });
    }

    @Override
    public void onDone(boolean result) {
        // Ends the loading views; a failed result only shows a toast and leaves the activity open,
        // unlike the failure path in onSuccess.
        YddApp.postOnMainThread(() -> {
            progressBar.setVisibility(View.GONE);
            loadingLayout.stopLoading();
            if (!result) {
                CustomToast.showToast(BaseApplication.getAppContext(), "加载失败！");
            }
        });
    }

    /**
     * Relays engine events to the RoomFragment in the container, and only while it is visible;
     * events that arrive while the setup fragment is shown or the room is hidden are dropped.
     * onRoomUpdate goes to the on-screen log instead, and push events are ignored.
     */
    public final class RoomCallback implements RoomCallbacks {

        @Override
        public void onStreamUrl(String url) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onStreamUrl(url);
            }
        }

        @Override
        public void onPlayEvent(int event, String msg, Bundle bundle) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onPlayEvent(event, msg, bundle);
            }
        }

        @Override
        public void onPushEvent(int event, String msg, Bundle bundle) {
        }

        @Override
        public void onRoomUpdate(String message) {
            report("%s", message);
        }

        @Override
        public void onAnchorRemove(AnchorInfo anchorInfo) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onAnchorRemove(anchorInfo);
            }
        }

        @Override
        public void onAnchorUpdate(AnchorInfo anchorInfo) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onAnchorUpdate(anchorInfo);
            }
        }

        @Override
        public void onAnchorJoinWithUrl(AnchorInfo anchorInfo, String url) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onAnchorJoinWithUrl(anchorInfo, url);
            }
        }

        @Override
        public void onAnchorLeave(AnchorInfo anchorInfo) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onAnchorLeave(anchorInfo);
            }
        }

        @Override
        public void onAnchorJoin(AnchorInfo anchorInfo) {
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onAnchorJoin(anchorInfo);
            }
        }

        @Override
        public void onStop() {
            // The engine's stop is passed on as the fragment's onRoomStop.
            final Fragment fragment = getFragmentManager().findFragmentById(R.id.mlvb_rtmproom_fragment_container);
            if (fragment instanceof RoomFragment && fragment.isVisible()) {
                ((RoomFragment) fragment).onRoomStop();
            }
        }
    }
}
