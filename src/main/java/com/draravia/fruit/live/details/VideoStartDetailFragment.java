/*
 * Shows one video from a detail list in a looping player, with the poster's profile and actions to
 * follow, chat, send a gift, share, and invite them to or pay for a game. The video model arrives
 * in the fragment arguments in onCreate, and initView builds the views and the player. The base
 * class's visibility callbacks drive playback: first visibility attaches and starts the player,
 * registers for events and loads the user's skills, later visibility changes resume or pause it,
 * and onDestroyView releases it. Profile data comes from the hosting VideoDetailListActivity. The
 * invite flow shares orderId, waitDialog and ignoreCancel between the invite request, the
 * countdown callback and the event subscriber.
 */
package com.draravia.fruit.live.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.draravia.commlib.videoplayer.controller.TikTokController;
import com.draravia.commlib.videoplayer.player.VideoView;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.bean.GameStateBean;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.bean.SkillListBean;
import com.draravia.fruit.eventbus.UpdateWaitStateEventBus;
import com.draravia.fruit.flutter.GameWaitPayActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.fruit.live.ui.fragment.LazyLoadBaseFragment;
import com.draravia.fruit.model.SkillListModel;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.PublicBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.log2.FileLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.util.ImageLoader;
import app.ui.stack.ActivityStackManager;
import app.toast.ToastUtils;
import app.ui.dialog3.InvitationDialog;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.live.dialog.GiftDialog;
import app.live.dialog.SkillListDialog;
import app.live.dialog.UserBriefDialog;
import app.live.dialog.VideoMoreDialog;
import app.config2.AppConfig;
import app.net2.HttpUtils;
import app.floating.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoStartDetailFragment extends LazyLoadBaseFragment {
    public FrameLayout videoContainer;
    public VideoView videoView;
    public TikTokController controller;
    public VideoDetailBean.ResModel.ListModel videoModel;
    /**
     * Id of the pending game invite. It stays -1 until an invite request returns a result, and is
     * then passed to the cancel request when the wait countdown fires.
     */
    public int orderId = -1;
    public String playUrl = "";
    public TextView nickNameView;
    public TextView signView;
    public TextView locationView;
    public ImageView headStrokeView;
    public ImageView headView;
    public ImageView attentionView;
    /**
     * Follow state taken from the profile, -1 before binding. Only 0 shows the follow button, and
     * a successful follow sets it to 1.
     */
    public int followState = -1;
    /**
     * Null means not loaded yet, which the skills button treats as loading. An empty list means
     * the user has no skills to offer.
     */
    public List<SkillListModel> skillList;
    public InvitationDialog waitDialog;
    /**
     * Set when the invitee accepts, so the next countdown callback from the wait dialog is
     * swallowed instead of cancelling the invite.
     */
    public boolean ignoreCancel = false;

    @Override
    public void initView(View rootView) {
        // Views are looked up first because both the player setup and the profile binding write
        // into them. videoModel must already be set by onCreate, since the player reads its URL.
        bindViews(rootView);
        initVideoPlayer();
        bindUserInfo();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_start;
    }

    @Nullable
    public OtherDetailBean.ResBean getGodInfo() {
        // Profile data lives in the host activity; any other host yields null.
        FragmentActivity activity = getActivity();
        return activity instanceof VideoDetailListActivity
                ? ((VideoDetailListActivity) activity).getResBean()
                : null;
    }

    private void bindUserInfo() {
        followState = getGodInfo().getIf_follow();
        updateAttentionVisibility();

        nickNameView.setText(getGodInfo().getNickname());
        // The video's own info text is shown unless it is empty, in which case the profile's info
        // text is used.
        signView.setText(TextUtils.isEmpty(videoModel.getInfo()) ? getGodInfo().getInfo() : videoModel.getInfo());
        locationView.setText(videoModel.getCity());
        ImageLoader.load(headView, getGodInfo().getAvatar(), android.R.color.transparent, -1);
        NobleStatusUtils.setImageNobleHeadIcon(headStrokeView, getGodInfo().getWealth_level());
    }

    private void bindViews(View root) {
        videoContainer = root.findViewById(R.id.fl_video);
        nickNameView = root.findViewById(com.mengyuan.android.R.id.tv_nick_name);
        signView = root.findViewById(R.id.tv_sign_info);
        locationView = root.findViewById(R.id.tv_fragment_location);
        headStrokeView = root.findViewById(R.id.iv_video_head_stoke);
        headView = root.findViewById(R.id.iv_video_head);
        attentionView = root.findViewById(R.id.iv_video_att);
        bindClickListeners(root);
    }

    private void bindClickListeners(View root) {
        headStrokeView.setOnClickListener(v -> onFollowClicked());
        attentionView.setOnClickListener(v -> followUser());

        View returnBtn = root.findViewById(R.id.iv_return);
        returnBtn.setOnClickListener(v -> {
            // Closing is delegated to the host activity's finishActivity, which receives the
            // clicked view.
            VideoDetailListActivity activity = (VideoDetailListActivity) getActivity();
            activity.finishActivity(v);
        });

        returnBtn.setVisibility(View.VISIBLE);
        root.findViewById(R.id.iv_play_more).setVisibility(View.VISIBLE);

        root.findViewById(R.id.iv_play_more).setOnClickListener(v -> new VideoMoreDialog(getActivity(), "" + getGodInfo().getUid()));

        root.findViewById(R.id.linear_skills).setOnClickListener(v -> onSkillsClicked());
        root.findViewById(R.id.linear_mes).setOnClickListener(v -> openChat());
        root.findViewById(R.id.linear_gift).setOnClickListener(v -> sendGift());
        root.findViewById(R.id.linear_share).setOnClickListener(v -> openSharePage());
    }

    private void onSkillsClicked() {
        // There are three outcomes: null starts a reload, empty tells the user there is nothing to
        // choose, and anything else opens the choice dialog.
        if (null == skillList) {
            //数据正在加载中,挺耐心等待
            ToastUtils.showShort("数据正在加载中,挺耐心等待");
            loadGodSkills();
        } else if (skillList.size() == 0) {
            //对方没有已解锁的技能,请找别人玩吧
            ToastUtils.showShort("对方没有已解锁的技能,请找别人玩吧");
        } else {
            chooseSkill();
        }
    }

    private void onFollowClicked() {
        if (null == getGodInfo()) {
            ToastUtils.showShort("数据正在加载中,挺耐心等待");
        } else {
            requestFollowState();
        }
    }

    private void updateAttentionVisibility() {
        // Any value other than 0, including the initial -1, hides the follow button. For example,
        // after a successful follow sets 1, the button disappears.
        if (followState == 0) {//未关注
            attentionView.setVisibility(View.VISIBLE);
        } else {
            attentionView.setVisibility(View.GONE);
        }
    }

    /*
     * 初始化播放器
     */
    private void initVideoPlayer() {
        videoView = new VideoView(getActivity());
        // Looping keeps the clip repeating while the page is shown. The thumbnail is loaded from
        // the play URL so the controller has a cover before playback starts.
        videoView.setLooping(true);
        videoView.setEnableParallelPlay(true);
        controller = new TikTokController(getActivity());
        videoView.setVideoController(controller);
        playUrl = videoModel.getUrl();
        ImageLoader.load(controller.getThumb(), playUrl, android.R.color.transparent, 0);
    }

    /*
     * 开始播放
     */
    private void startPlayback() {
        if (null == videoView) {
            return;
        }
        ImageLoader.load(controller.getThumb(), playUrl, android.R.color.transparent, 0);
        // A View can have only one parent, so the player is detached from any earlier FrameLayout
        // before it is added to this page's container. Adding it while still attached would throw.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.removeView(videoView);
        }

        videoContainer.addView(videoView);
        videoView.setUrl(playUrl);
        videoView.setScreenScale(5);
        videoView.start();
        // The view-record request runs each time playback starts. Its outcome is only logged and
        // never affects the player.
        loadVideoDetail();
    }

    /**
     * 加载视频详情
     */
    private void loadVideoDetail() {

        Map<String, Object> params = new HashMap<>();
        params.put("video_id", videoModel.getVideo_id());
        String json = JsonUtils.toJson(params);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().viewUserVideo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpSuccess(String responseBodyStr, int code) {
                BaseReseponseBean bean = JsonUtils.parseString(responseBodyStr, BaseReseponseBean.class);
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    FileLogger.log("加载失败! ");
                }

            }

            @Override
            public void httpFail(String failMsg, int failCode) {
                FileLogger.log("网络请求失败");
            }

        }, 0);


    }

    private void requestFollowState() {
        // The dialog receives the current state and reports a new one through the callback, which
        // keeps the follow button in sync.
        UserBriefDialog briefDialog = new UserBriefDialog(getGodInfo(), followState);
        briefDialog.setCallback(status -> {
            followState = status;
            //更新关注状态UI显示
            updateAttentionVisibility();
        });
    }

    private void followUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("t_uid", "" + getGodInfo().getUid());
        String json = JsonUtils.toJson(params);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String failMsg, int failCode) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String responseBodyStr, int code) {
                PublicBean bean = JsonUtils.parseString(responseBodyStr, PublicBean.class);
                // Only an ok status marks the user as followed. Any other reply, or a body that
                // does not parse, leaves followState unchanged.
                if (bean != null && "ok".equals(bean.getStatus())) {
                    followState = 1;
                    ToastUtils.showLong("关注成功！");
                    updateAttentionVisibility();
                } else {
                    ToastUtils.showLong("关注失败！");
                }
            }

        }, 0);


    }

    /**
     * 发送礼物
     */
    private void sendGift() {
        //发送礼物
        GiftDialog giftDialog = new GiftDialog("" + getGodInfo().getUid(), getGodInfo().getGift());

    }

    /**
     * 聊天
     */
    private void openChat() {
        //打开聊天界面
        ChatInfo chatInfo = new ChatInfo();
        // A one-to-one conversation keyed by the user's uid, with their nickname as the title.
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId("" + getGodInfo().getUid());
        chatInfo.setChatName(getGodInfo().getNickname());
        // These static fields are set before the chat screen starts, so they hold this user's uid
        // and nickname when it opens. Each call overwrites the previous values.
        UikitHttp.chatPartnerUid = "" + getGodInfo().getUid();
        UikitHttp.cachedPeerId = getGodInfo().getNickname();
        // The intent takes the top activity from the stack as its context.
        Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), DialogChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    private void openSharePage() {
        DictBean.ResBean.CommonH5PageBean bean = UserSession.getUserPosterPage();
        if (bean != null) {
            Bundle bundle = new Bundle();
            // The uid is appended as a query parameter, so a path P and uid 42 give P?uid=42.
            String url = String.format("%s?uid=%s", bean.getPath(), "" + getGodInfo().getUid());
            bundle.putString("extras.title", bean.getName());
            bundle.putString("extras.url", url);
            // The title, URL and version travel to the web view activity under the extras.* keys.
            bundle.putInt("extras.version", bean.getVersion());
            openActivityWithExtras(ThirdPlatformWebViewActivity.class, bundle);
        } else {
            ToastUtils.showShort("分享加载失败");
        }
    }

    /**
     * 选择技能
     */
    private void chooseSkill() {
        SkillListDialog skillListDialog = new SkillListDialog(skillList);
        // The selected skill is handed to handleSkillSelected.
        skillListDialog.setCallback(model -> handleSkillSelected(model));
    }

    private void handleSkillSelected(SkillListModel model) {
        // An orderOrInvite value of 1 sends an invite directly. Any other value opens the
        // pay-and-wait screen, which receives the game and user details as extras.
        if (model.getOrderOrInvite() == 1) {
            sendInvite(model.getGameId());
        } else {
            Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), GameWaitPayActivity.class);

            intent.putExtra("gameType", model.getGameId());//游戏类型id
            intent.putExtra("price", model.getServicePrice());//游戏价格
            intent.putExtra("avatar", getGodInfo().getAvatar());//图像
            intent.putExtra("name", getGodInfo().getNickname());//昵称
            intent.putExtra("godId", "" + getGodInfo().getUid());//陪玩uid

            intent.putExtra("gameName", model.getGameName());//游戏名字
            // Accept times are sent as strings, built by concatenating each value with an empty
            // string.
            intent.putExtra("acceptWeek", "" + model.getAcceptWeek());//可接单时间周
            intent.putExtra("acceptHour", "" + model.getAcceptHour());//可接单时间小时

            startActivity(intent);
        }
    }

    private void sendInvite(int mengType) {
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        showLoadingDialog("正在加载...");

        Map<String, Object> params = new HashMap<>();
        params.put("token", UserSession.getAuthToken());
        params.put("godId", "" + getGodInfo().getUid());
        params.put("mengType", mengType);
        String json = JsonUtils.toJson(params);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/invite/meng/game", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String failMsg, int failCode) {
                dismissDialog();
                ToastUtils.showShort(failMsg);
            }

            @Override
            public void httpSuccess(String responseBodyStr, int code) {
                dismissDialog();
                GameStateBean bean = JsonUtils.parseString(responseBodyStr, GameStateBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    // An ok reply without a result sets no orderId and opens no wait dialog.
                    if (null == bean.getRes()) {
                        return;
                    }
                    // orderId is stored before the wait dialog is created, because its countdown
                    // callback reads this field when it fires.
                    orderId = bean.getRes().getId();
                    createWaitDialog();
                } else if (bean == null) {
                    return;
                } else if (bean.getCode()==4086) {
                    ToastUtils.showLong("对方正在忙,请稍后再来");
                }else if(bean.getCode()==4092){
                    ToastUtils.showShort(bean.getMsg());
                    // Besides the server message, this code also opens the recharge dialog on the
                    // top activity.
                    RechargeMengDialog.Companion.showDialog(ActivityStackManager.getInstance().getTopActivity(), 2);
                }else{
                    ToastUtils.showShort(bean.getMsg());
                }
            }

        }, 0);
    }

    private void createWaitDialog() {
        waitDialog = new InvitationDialog();
        // Each countdown callback passes a value to cancelInvite together with the current
        // orderId. A value of 0 also tells the user that the invitee did not accept.
        waitDialog.setCountdownCallback(value -> cancelInvite(value, orderId));
    }

    private void cancelInvite(int type, int orderId) {
        // The flag is one-shot: when it is set, this call clears it and returns without
        // cancelling, and later calls cancel normally. For example, after an accept event sets it,
        // one countdown callback is swallowed, and a second one would send a cancel for orderId.
        if (ignoreCancel) {
            ignoreCancel = !ignoreCancel;
            return;
        }
        //取消邀请
        if (type == 0) {
            ToastUtils.showShort("对方未接受你的邀请");
        }
        Map<String, Object> params = new HashMap<>(1);
        params.put("token", UserSession.getAuthToken());
        params.put("orderId", orderId);
        String json = JsonUtils.toJson(params);

        // The cancel request is sent for every type, including after the not-accepted message. On
        // success, only a non-ok reply is shown to the user.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/invite/cancel", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String failMsg, int failCode) {
                dismissDialog();
                ToastUtils.showLong(failMsg);
            }

            @Override
            public void httpSuccess(String responseBodyStr, int code) {
                dismissDialog();
                ApiResponse bean = JsonUtils.parseString(responseBodyStr, ApiResponse.class);
                if (bean != null && !"ok".equals(bean.getStatus())) {
                    ToastUtils.showLong(bean.getMsg());
                }
            }

        }, 0);
    }

    private void loadGodSkills() {
        Map<String, Object> pairs = new HashMap<>(1);
        pairs.put("token", UserSession.getAuthToken());
        // Unlike sendInvite, this request puts the uid in as a number rather than a string.
        pairs.put("godId", getGodInfo().getUid());
        String json = JsonUtils.toJson(pairs);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl2(AppConfig.baseUrl + "editGame/getGodGame",
                HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpSuccess(String responseBodyStr, int code) {
                SkillListBean bean = JsonUtils.parseString(responseBodyStr, SkillListBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    if (null == bean.getRes()) {
                        return;
                    }
                    // A failed request, a non-ok status or a null result leaves skillList null, so
                    // the user sees the loading message and the skills button requests the list again.
                    if (bean.getRes() != null && bean.getRes().size() > 0) {
                        // A non-empty result is stored as is. An empty one becomes a fresh empty
                        // list, so the skills button can tell "no skills" apart from "not loaded".
                        skillList = bean.getRes();
                    } else {
                        skillList = new ArrayList<>();
                    }
                }
            }

            @Override
            public void httpFail(String failMsg, int failCode) {

            }
        }, 0);
    }

    private void resumePlayback() {
        if (null != videoView) {
            ImageLoader.load(controller.getThumb(), playUrl, android.R.color.transparent, 0);
            // An existing media player is resumed where it paused. Without one, the video is
            // started again through replay(false).
            if (videoView.getMediaPlayer() != null) {
                videoView.resume();
            } else {
                videoView.replay(false);
            }
        }
    }

    @Override
    public void onFirstUserVisible() {
        FileLogger.log(" 对用户第一次可见 ");
        startPlayback();
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Skills are fetched as soon as the page is first seen, so the skills button usually finds
        // a list ready.
        loadGodSkills();
    }

    @Override
    public void onUserVisible() {
        FileLogger.log("onFragmentResume0001");
        FileLogger.log(videoView.getMediaPlayer() + "  对用户可见");
        //继续播放视频
        resumePlayback();
    }

    @Override
    public void onUserInvisible() {
        FileLogger.log(videoView.getMediaPlayer() + "  对用户不可见");
        if (null != videoView) {
            FileLogger.log("onFragmentPause0001");
            // Pausing keeps the player, so onUserVisible can resume it instead of restarting.
            videoView.pause();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // The serialized model from the arguments supplies the play URL, video id, city and
            // info text that the later setup steps read.
            videoModel = (VideoDetailBean.ResModel.ListModel) arguments.getSerializable("videoModel");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileLogger.log("  销毁" + videoView);
        if (null != videoView) {
            // Player resources are freed together with the view, and event delivery stops with the
            // unregister below.
            videoView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateWaitStateEventBus messageEvent) {
        // Events matter only while the wait dialog is showing; otherwise they are dropped.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
            // Type 0 means a rejection and only shows a message. Any other type sets ignoreCancel,
            // so the next countdown callback does not cancel the invite.
            if (messageEvent.getType() == 0) {
                ToastUtils.showShort("对方已拒绝你的邀请");
            } else {
                ignoreCancel = true;
            }
        }
    }
}
