/*
 * Shows one anchor's live stream as a page in a list: it fills the anchor's name, sign text and
 * follow button from the serialized list entry, then asks the server whether that anchor is live.
 * Depending on the reply it plays the RTMP stream, starts a five-second countdown that posts a
 * NextEventBus event, or shows a blurred avatar cover. The avatar is downloaded on a worker
 * thread, handed to imageHandler, blurred with RenderScript and kept in blurredBitmap for the
 * cover and countdown screens. The fields state, liveId and liveName are set by each live-state
 * reply and read by the click handler and the pause logic. Visibility callbacks reload state only
 * while MainActivity's current page is LiveVideoListFragment, and release the player and timer
 * when hidden unless the user has just opened the full live room.
 */
package com.draravia.fruit.live.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.draravia.fruit.eventbus.NextEventBus;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.bean.LiveStateBean;
import com.draravia.fruit.live.bean.TabLiveListBean;
import com.draravia.fruit.live.ui.view.GaussianBlurPanel;
import com.draravia.fruit.live.ui.view.LiveRoomPanel;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.PublicBean;

import app.net2.HttpUtils;
import app.floating.PageNavigator;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.util.ImageLoader;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.log2.FileLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class SimpleLiveRoomFragment extends LazyLoadBaseFragment  {
    public ImageView followView;
    public LiveRoomPanel roomPanel;

    public ConstraintLayout livingLayout;
    public ConstraintLayout loadingLayout;
    public GaussianBlurPanel blurPanel;
    public ImageView coverView;
    public TextView liveTimeView;
    public ImageView avatarView;
    public TextView nickNameView;
    public TextView nickNameEndView;
    public TextView signInfoView;
    public Bitmap blurredBitmap=null;//用来存储模糊处理后的bitmap
    /**
     * Deserialized from the "listModel" argument in onCreate; bindUserInfo, followAnchor and
     * loadLiveState all dereference it, so the fragment has to be created with that argument.
     */
    public TabLiveListBean.ResModel.ListModel liveModel;
    /**
     * Live status from the last room-info reply: 1 plays the stream, 2 starts the countdown, and
     * any other value shows the blurred cover; onPanelClick also forces it to 2 when liveId is 0.
     */
    public int state=1;
    public String liveName;
    /**
     * 直播间id，-1 表示数据尚未加载，0 表示下播
     */
    public int liveId=-1;
    public AutoNextTimer autoNextTimer;//5秒倒计时，进行下一个

    /**
     * Time of the last tap that opened the live room, used to ignore further taps within 2000 ms
     * of it.
     */
    public long lastClickTime=0;


    public boolean skipNextPause=false;//进入直播间后置位，下次不可见时只取消倒计时、不释放播放器

    /**
     * Returns the cached status, which is the initial 1 until a live-state reply arrives.
     */
    public int getPlayState() {
        return state;
    }

    /**
     * When the countdown screen is active (state 2), posts NextEventBus(1) before releasing the
     * player and timer; state itself is not reset here.
     */
    public void onPauseFragment() {
        FileLogger.log("onFragmentPause22");
        if (state==2){//如果正在要切换，那么就切换下一个
            org.greenrobot.eventbus.EventBus.getDefault().post(new NextEventBus(1));
        }
        releaseRoomAndTimer();
    }

    /**
     * Each resume queries the server again instead of trusting the cached state.
     */
    public void onResumeFragment() {
        FileLogger.log("onFragmentResume22");
        loadLiveState();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_simple_live;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments liveModel stays null.
        if (arguments != null) {
            liveModel = (TabLiveListBean.ResModel.ListModel) arguments.getSerializable("listModel");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(roomPanel!=null) {
            roomPanel.exitRoom();
        }
    }

    @Override
    public void initView(View rootView) {
        bindViews(rootView);
        bindUserInfo();
    }

    private void bindViews(View rootView) {
        roomPanel = rootView.findViewById(R.id.live_room_panel);
        nickNameView = rootView.findViewById(com.mengyuan.android.R.id.tv_nick_name);
        nickNameEndView = rootView.findViewById(R.id.tv_nick_name_end);
        liveTimeView = rootView.findViewById(R.id.tv_live_room_time);
        signInfoView = rootView.findViewById(R.id.tv_sign_info);
        coverView = rootView.findViewById(R.id.iv_live_cover);
        followView = rootView.findViewById(R.id.iv_video_att);
        avatarView = rootView.findViewById(R.id.iv_video_head);
        signInfoView = rootView.findViewById(R.id.tv_sign_info);
        livingLayout = rootView.findViewById(R.id.con1);
        loadingLayout = rootView.findViewById(R.id.con2);
        blurPanel = rootView.findViewById(R.id.gbp);
        // The room listener ignores its code, message and extras and just reloads live state, so
        // any panel event triggers a fresh server query.
        if (roomPanel != null) {
            roomPanel.setOnClickListener(v -> onPanelClick());
            roomPanel.setRoomListener((code, msg, extras) -> loadLiveState());
        }
        followView.setOnClickListener(v -> followAnchor());
    }

    /**
     * 关注
     */
    private void followAnchor() {
        // The loading dialog is dismissed in both callbacks. The body is the JSON {"t_uid": uid};
        // only status "ok" hides the follow button, and any other or unparsable reply shows the
        // failure toast.
        showLoadingDialog("正在请求...");
        HashMap<String, Object> map = new HashMap<>();
        map.put("t_uid", liveModel.getUid());
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpSuccess(String res, int code) {
                dismissDialog();
                PublicBean bean = JsonUtils.parseString(res, PublicBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    followView.setVisibility(View.GONE);
                    ToastUtils.showLong("关注成功！");
                } else {
                    ToastUtils.showLong("关注失败！");
                }
            }

            @Override
            public void httpFail(String error, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

        }, 0);
    }

    private void onPanelClick() {
        // liveId keeps its initial -1 until the first live-state reply sets it.
        if (liveId==-1){
            ToastUtils.showShort("数据正在加载中,请稍后重试");
            return;
        }
        if (liveId==0){//如果是下播状态
            // Forcing state 2 here means a later onPauseFragment posts the next-item event just as
            // it would for a server-reported state 2.
            state=2;
            startCountdown();
        }else {
            // Debounce example: taps at 10000 and 11500 ms open the room once, since 1500 is not
            // over 2000. skipNextPause keeps the player alive when this page goes invisible behind
            // the room.
            if (System.currentTimeMillis()-lastClickTime>2000){
                skipNextPause=true;
                lastClickTime=System.currentTimeMillis();
                PageNavigator.enterLiveRoom(getActivity(), liveName, (long) liveId);
            }
        }
    }

    /**
     * 加载是否直播
     */
    private void loadLiveState() {
        Map<String, String> args = new HashMap<>();
        // The uid is sent as a string by concatenation with "".
        args.put("uid", "" + liveModel.getUid());
        String json = JsonUtils.toJson(args);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getLiveroomInfo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpSuccess(String res, int code) {
                LiveStateBean bean = JsonUtils.parseString(res, LiveStateBean.class);
                // Replies that fail to parse, lack status "ok" or carry a null res leave state,
                // liveId and liveName unchanged; httpFail does nothing either.
                if (bean != null && "ok".equals(bean.getStatus())) {
                    if (bean.getRes()==null){
                        return;
                    }
                    state=bean.getRes().getLive_open();//获取播放状态
                    liveId=bean.getRes().getLive_id();
                    liveName=bean.getRes().getLive_name();//保存下liveName，进入直播间时使用
                    if (state==1){//正在播放
                        applyVisibility(livingLayout,View.VISIBLE);
                        applyVisibility(loadingLayout,View.GONE);
                        applyVisibility(blurPanel,View.GONE);
                        roomPanel.setupPlayer();
                        // The title comes from the list entry's live name, not from liveName in
                        // this reply; the stream address is the reply's RTMP URL.
                        roomPanel.startPlaying(liveModel.getLive().getLive_name(),bean.getRes().getPlay_url().getRtmp());
                    }else if (state==2){//无人直播，切换
                        startCountdown();
                    }else {
                        // Covers every state other than 1 and 2. blurredBitmap can still be null
                        // here if the avatar blur has not finished or failed.
                        roomPanel.release();
                        applyVisibility(livingLayout,View.GONE);
                        applyVisibility(loadingLayout,View.GONE);
                        applyVisibility(blurPanel,View.VISIBLE);
                        blurPanel.setCoverBitmap(blurredBitmap);
                    }

                }
            }
            @Override
            public void httpFail(String error, int code) {
            }

        });
    }

    /**
     * Returns early when the view already has the requested visibility, so repeated reloads do not
     * set it again.
     */
    private void applyVisibility(View view,int visibility){
        if (view.getVisibility()==visibility){
            return;
        }
        view.setVisibility(visibility);
    }


    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {
        nickNameView.setText(liveModel.getNickname());
        // Falls back to the anchor's info text when the live name is empty.
        signInfoView.setText(TextUtils.isEmpty(liveModel.getLive().getLive_name())?liveModel.getInfo():liveModel.getLive().getLive_name());
        nickNameEndView.setText(liveModel.getNickname());
        // The follow button is shown only when if_follow is 1.
        followView.setVisibility(liveModel.getIf_follow()==1?View.VISIBLE:View.GONE);
        ImageLoader.load(avatarView, liveModel.getAvatar(),android.R.color.transparent, -1);
        // The download runs off the main thread; its result, null on failure, is posted with
        // what=0 to imageHandler, which runs on the looper of the thread that constructed the
        // fragment.
        new Thread(() -> {
            Bitmap bitmap=downloadBitmap(liveModel.getAvatar());
            Message message= Message.obtain();
            message.what=0;
            message.obj=bitmap;
            imageHandler.sendMessage(message);
        }).start();
    }
    @SuppressLint("HandlerLeak")
    public Handler imageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Failed downloads are dropped here, leaving blurredBitmap unchanged. If getActivity()
            // is null at this point, blurBitmap returns null and overwrites any earlier result.
            if (msg.what==0&&msg.obj!=null){
                Bitmap bitmap=(Bitmap) msg.obj;
                if (bitmap==null){
                    return;
                }
                blurredBitmap=blurBitmap(bitmap,getActivity());
            }
        }
    };

    /**
     * Requests live state only when the host is MainActivity and its currentFragment is a
     * LiveVideoListFragment; otherwise nothing is loaded.
     */
    private void refreshIfVisible(){
        FragmentActivity activity=getActivity();
        if (activity instanceof MainActivity){
            Fragment fragment=((MainActivity) activity).currentFragment;
            if (fragment instanceof LiveVideoListFragment){
                loadLiveState();
            }
        }
    }

    /**
     * Stops playback and cancels and clears the countdown. Both steps check for null, so it can
     * run before initView or twice in a row.
     */
    private void releaseRoomAndTimer(){
           if (roomPanel!=null)
            roomPanel.release();
           if(autoNextTimer!=null){
               autoNextTimer.cancel();
               autoNextTimer=null;
           }
    }

    /**
     * Switches to the loading layout and, when a blurred avatar exists, uses it as the cover;
     * otherwise coverView keeps its previous image. The player is stopped before counting starts.
     */
    private void startCountdown(){
        applyVisibility(livingLayout,View.GONE);
        applyVisibility(loadingLayout,View.VISIBLE);
        applyVisibility(blurPanel,View.GONE);
        if (blurredBitmap!=null){//如果刚才去下载成功了
            ImageLoader.loadBitmap(coverView,blurredBitmap,R.drawable.icon_blur_back,0);
        }
        roomPanel.release();
        // Runs for 5000 ms and ticks every 1000 ms. Any timer already held in autoNextTimer is
        // cancelled before being replaced.
        if (autoNextTimer!=null){
            autoNextTimer.cancel();
        }
        autoNextTimer=new AutoNextTimer(5000,1000);
        if (autoNextTimer!=null){
            autoNextTimer.start();
        }
    }

    @Override
    public void onFirstUserVisible() {
        FileLogger.log(SimpleLiveRoomFragment.class.getSimpleName()+"  ");
        refreshIfVisible();
    }

    @Override
    public void onUserVisible() {
        FileLogger.log(SimpleLiveRoomFragment.class.getSimpleName()+"  对用户可见");
        refreshIfVisible();
    }

    @Override
    public void onUserInvisible() {
        FileLogger.log(SimpleLiveRoomFragment.class.getSimpleName()+"  对用户不可见");
        FragmentActivity activity=getActivity();
        if (activity instanceof MainActivity){//如果是主页Activity
            Fragment fragment=((MainActivity) activity).currentFragment;//获取当前显示的Fragment
            if (fragment instanceof LiveVideoListFragment){//当前显示的Fragment是LiveVideoListFragment
                FileLogger.log("onFragmentPause2");
                if (skipNextPause){//刚进入过直播间
                    skipNextPause=false;
                    if(autoNextTimer!=null){
                        autoNextTimer.cancel();
                        autoNextTimer=null;
                    }
                }else {
                    releaseRoomAndTimer();
                }
            }
        }
    }


    /**
     * An inner class so it can write to liveTimeView and clear the outer autoNextTimer field.
     */
    public class AutoNextTimer extends CountDownTimer{

        /**
         * @param millisInFuture 共计的时间
         * @param countDownInterval 间隔时间
         */
        public AutoNextTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            // Posts NextEventBus(0) when time runs out, then drops the reference so the next
            // startCountdown creates a fresh timer.
            org.greenrobot.eventbus.EventBus.getDefault().post(new NextEventBus(0));
            if (autoNextTimer!=null){
                autoNextTimer.cancel();
                autoNextTimer=null;
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (liveTimeView!=null) {
                // Integer division truncates: 4999 ms left shows 4s and 1500 ms shows 1s.
                int succendToNext = (int) (millisUntilFinished / 1000);
                liveTimeView.setText(succendToNext + "s后进入下一条视频");
            }
        }


    }

    /**
     * Decodes the response stream into a Bitmap and disconnects HTTP connections in finally. It
     * returns null when decoding fails or any IOException occurs, including a malformed URL, since
     * MalformedURLException is an IOException subclass. It blocks, so it is called from a worker
     * thread.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            try (InputStream is = conn.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                if (conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Returns null when there is no context or RenderScript instance. Otherwise it writes the blur
     * into a new ARGB_8888 bitmap of the same size, recycles the input so callers must not use it
     * afterwards, and destroys the RenderScript context.
     */
    public Bitmap blurBitmap(Bitmap bitmap, Context context) {

        if (context==null){
            return null;
        }
        //用需要创建高斯模糊bitmap创建一个空的bitmap
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 初始化Renderscript，该类提供了RenderScript context，创建其他RS类之前必须先创建这个类，其控制RenderScript的初始化，资源管理，释放
        RenderScript rs = RenderScript.create(context);
        if (rs==null){
            return null;
        }
        // 创建高斯模糊对象
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 创建Allocations，此类是将数据传递给RenderScript内核的主要方法，并制定一个后备类型存储给定类型
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        // The output allocation is backed by outBitmap, and copyTo moves the blurred pixels into
        // it after forEach.
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        //设定模糊度(注：Radius最大只能设置25.f)
        blurScript.setRadius(25);
        // Perform the Renderscript
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        // recycle the original bitmap
        bitmap.recycle();

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();

        return outBitmap;
    }


}
