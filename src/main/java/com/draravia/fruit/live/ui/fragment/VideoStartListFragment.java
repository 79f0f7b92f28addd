/*
 * Shows one user's video in a swipeable list, with their profile, a follow button and actions for
 * skills, chat, gifts and sharing. onCreate reads listModel from the arguments, and initView binds
 * the views, builds the player and fills in the profile. onFirstUserVisible starts playback,
 * registers with EventBus and requests the skill list and user detail. Those replies fill
 * skillList, otherDetail and followState, which the click handlers check before they act. Picking
 * a skill either opens a pay screen or posts an invite whose countdown dialog later cancels the
 * order, unless an UpdateWaitStateEventBus event has set suppressCallback first.
 */
package com.draravia.fruit.live.ui.fragment;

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
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.bean.TabLiveListBean;
import com.draravia.fruit.model.SkillListModel;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.PublicBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.ui.stack.ActivityStackManager;
import app.toast.ToastUtils;
import app.json.JsonUtils;
import app.util.ImageLoader;
import app.ui.dialog3.InvitationDialog;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.live.dialog.GiftDialog;
import app.live.dialog.UserBriefDialog;
import app.live.dialog.SkillListDialog;
import app.config2.AppConfig;
import app.net2.HttpUtils;
import app.floating.UserSession;
import app.log2.FileLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoStartListFragment extends LazyLoadBaseFragment {
    public VideoView videoView;

    public TikTokController tikTokController;

    public FrameLayout videoContainer;

    public TabLiveListBean.ResModel.ListModel listModel;
    public TextView nickNameView;
    public TextView signView;
    public TextView locationView;
    /**
     * Stays -1 until sendInvite gets an "ok" reply carrying an id; the invite dialog's countdown
     * callback reads it when it calls cancelOrder.
     */
    public int orderId = -1;
    /**
     * Null means not loaded yet, so a skills tap requests it again; an empty list means the user
     * has no skills to offer.
     */
    public List<SkillListModel> skillList;
    public ImageView headStrokeView;
    public ImageView headView;
    public ImageView attentionView;

    public InvitationDialog inviteDialog;
    public String videoUrl = "";
    /**
     * Starts at -1 before the detail reply arrives; updateAttentionVisibility shows the follow
     * icon only for 0, so -1 and 1 both keep it hidden.
     */
    public int followState = -1; // 获取state是否已关注 1已关 0未关

    /**
     * Null until loadUserDetail succeeds; the head tap and the gift button both wait on it.
     */
    public OtherDetailBean.ResBean otherDetail;

    /**
     * Set by onEvent when a wait-state event is not a rejection; cancelOrder consumes it once and
     * skips the cancel request.
     */
    public boolean suppressCallback = false;

    /**
     * 请求关注用户
     */
    private void followUser() {
        // Sends the target uid as a string; an "ok" reply sets followState to 1, which makes
        // updateAttentionVisibility hide the follow icon.
        Map<String, Object> params = new HashMap<>();
        params.put("t_uid", listModel.getUid() + "");
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String ex, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String resStr, int code) {
                PublicBean publicBean = JsonUtils.parseString(resStr, PublicBean.class);
                if (publicBean != null && "ok".equals(publicBean.getStatus())) {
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
     * 记录浏览量
     */
    private void recordVideoView() {
        // Runs on every playVideo call, so each play counts as one view; failures are only written
        // to the file log.
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", listModel.getVideo().getVideo_id());
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().viewUserVideo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String ex, int code) {
                FileLogger.log("网络请求失败");
            }

            @Override
            public void httpSuccess(String resStr, int code) {
                BaseReseponseBean baseReseponseBean = JsonUtils.parseString(resStr, BaseReseponseBean.class);
                if (baseReseponseBean == null || !"ok".equals(baseReseponseBean.getStatus())) {
                    FileLogger.log("加载失败! ");
                }
            }
        }, 0);
    }

    /**
     * 打开礼物弹窗
     */
    private void openGiftDialog() {
        if (otherDetail == null) {
            ToastUtils.showShort("数据正在加载中,挺耐心等待");
            return;
        }
        // The dialog gets the target uid and the gift data from otherDetail, and no reference to
        // it is kept here.
        new GiftDialog(listModel.getUid() + "", otherDetail.getGift());
    }

    private void openChat() {
        // Opens a one-to-one chat keyed by the user's uid and also writes the uid and nickname
        // into static UikitHttp fields before the chat screen starts.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(listModel.getUid() + "");
        chatInfo.setChatName(listModel.getNickname());
        UikitHttp.chatPartnerUid = listModel.getUid() + "";
        UikitHttp.cachedPeerId = listModel.getNickname();
        Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), DialogChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    /**
     * 跳转分享
     */
    private void shareLive() {
        DictBean.ResBean.CommonH5PageBean mResBean = UserSession.getUserPosterPage();
        if (mResBean == null) {
            ToastUtils.showShort("分享加载失败");
            return;
        }
        Bundle bundle = new Bundle();
        // For a poster page path P and uid 42 this yields "P?uid=42", which the web view receives
        // together with the page's name and version.
        String url = String.format("%s?uid=%s", mResBean.getPath(), listModel.getUid() + "");
        bundle.putString("extras.title", mResBean.getName());
        bundle.putString("extras.url", url);
        bundle.putInt("extras.version", mResBean.getVersion());
        openActivityWithExtras(ThirdPlatformWebViewActivity.class, bundle);
    }

    /**
     * 显示技能列表弹窗
     */
    private void showSkillPicker() {

        // Only reached from onSkillsClick after skillList is known to be non-empty; the chosen
        // item goes to onSkillSelected.
        SkillListDialog mSkillListDialog = new SkillListDialog(skillList);
        mSkillListDialog.setCallback(item -> {
            onSkillSelected(item);
        });
    }

    /**
     * 用户详情弹窗
     */
    private void chooseFollowState() {

        // The dialog receives the current follow state and reports back a new one, which is stored
        // and applied to the follow icon.
        new UserBriefDialog(otherDetail, followState).setCallback(state -> {
            followState = state;
            updateAttentionVisibility();
        });
    }


    /**
     * 加载用户详情
     */
    private void loadUserDetail() {

        // Failures are ignored; a successful reply fills otherDetail and followState together, so
        // the gated taps and the follow icon come alive together.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", listModel.getUid() + "");
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String ex, int code) {
            }

            @Override
            public void httpSuccess(String resStr, int code) {
                OtherDetailBean baseBean = JsonUtils.parseString(resStr, OtherDetailBean.class);
                if (baseBean != null && "ok".equals(baseBean.getStatus())) {
                    if (baseBean.getRes() == null) {
                        return;
                    }
                    otherDetail = baseBean.getRes();
                    followState = baseBean.getRes().getIf_follow();
                    updateAttentionVisibility();
                }
            }
        }, 0);
    }

    /**
     * 加载技能
     */
    private void loadSkills() {

        final HashMap<String, Object> resultMap = new HashMap<>(1);
        resultMap.put("token", UserSession.getAuthToken());
        // godId is sent as a number here, while sendInvite sends it as a string.
        resultMap.put("godId", listModel.getUid());

        String json = JsonUtils.toJson(resultMap);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl2(AppConfig.baseUrl + "editGame/getGodGame", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String ex, int code) {
            }

            @Override
            public void httpSuccess(String resStr, int code) {
                SkillListBean baseBean = JsonUtils.parseString(resStr, SkillListBean.class);
                // A reply whose status is not "ok" leaves skillList unchanged.
                if (baseBean != null && "ok".equals(baseBean.getStatus())) {
                    // Returning here keeps skillList null, so taps show the loading toast rather
                    // than the no-skills one and ask for the list again.
                    if (baseBean.getRes() == null) {
                        return;
                    }
                    // A non-null but empty result becomes an empty list, which makes onSkillsClick
                    // show the no-skills toast instead of loading again.
                    if (baseBean.getRes() != null && baseBean.getRes().size() > 0) {
                        skillList = baseBean.getRes();
                    } else {
                        skillList = new ArrayList<>();
                    }
                }
            }
        }, 0);
    }


    /**
     * 呼叫请求
     */
    private void showInviteDialog() {

        // Each invite replaces the held dialog. When the countdown reports a state, it is passed
        // to cancelOrder together with whatever orderId holds at that moment.
        inviteDialog = new InvitationDialog();
        inviteDialog.setCountdownCallback(state -> {
            cancelOrder(state, orderId);
        });

    }


    private void bindProfile() {
        nickNameView.setText(listModel.getNickname());
        // Prefers the video's own text and falls back to the user's info when the video text is
        // null or empty.
        signView.setText(TextUtils.isEmpty(listModel.getVideo().getInfo()) ? listModel.getInfo() : listModel.getVideo().getInfo());
        locationView.setText(listModel.getCity());
        ImageLoader.load(headView, listModel.getAvatar(), android.R.color.transparent, -1);
        NobleStatusUtils.setImageNobleHeadIcon(headStrokeView, listModel.getWealth_level());
    }

    /**
     * 初始化视频播放器
     */
    private void initVideoPlayer() {
        // Looping playback; parallel play is enabled on the player.
        videoView = new VideoView(getActivity());
        videoView.setLooping(true);
        videoView.setEnableParallelPlay(true);

        //增加封面
        tikTokController = new TikTokController(getActivity());
        videoView.setVideoController(tikTokController); //设置控制器

        int mI = listModel.getVideo().getUrl().length();
        if (listModel.getVideo().getUrl().startsWith("https")) {
            videoUrl = listModel.getVideo().getUrl().substring(0, mI);
        } else {
            videoUrl = listModel.getVideo().getUrl();
        }

        // The cover image is loaded from the video URL into the controller's thumbnail.
        ImageView thumb = tikTokController.getThumb();
        ImageLoader.load(thumb, videoUrl, android.R.color.transparent, 0);
    }


    /*
     *技能点击
     */
    private void onSkillsClick() {
        // Three outcomes: still null shows a loading toast and requests the list again, empty
        // shows a no-skills toast, and anything else opens the picker.
        if (skillList == null) {
            ToastUtils.showShort("数据正在加载中,挺耐心等待");
            loadSkills();
            return;
        }

        if (skillList.size() == 0) {
            ToastUtils.showShort("对方没有已解锁的技能,请找别人玩吧");
            return;
        }

        showSkillPicker();
    }


    /**
     * 点击头像
     */
    private void onHeadClick() {
        // The brief dialog needs otherDetail, so taps before the detail reply arrives only show a
        // toast.
        if (otherDetail == null) {
            ToastUtils.showShort("数据正在加载中,挺耐心等待");
            return;
        }

        chooseFollowState();
    }

    /**
     * 暂停视频播放
     */
    private void pauseVideo() {
        if (videoView != null) {
            FileLogger.log("onFragmentPause1");
            // A playing video is paused so it can resume later. Otherwise the player is released
            // only when its state code is one that isPlayableState accepts, and any other state is
            // left as is.
            if (videoView.isPlaying()) {
                videoView.pause();
            } else if (isPlayableState(videoView.getCurrentPlayState())) {
                videoView.release();
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks(View root) {
        // The head frame view takes the tap, not the inner avatar view.
        headStrokeView.setOnClickListener(v -> {
            onHeadClick();
        });
        attentionView.setOnClickListener(v -> {
            followUser();
        });
        root.findViewById(R.id.linear_skills).setOnClickListener(v -> {
            onSkillsClick();
        });
        root.findViewById(R.id.linear_mes).setOnClickListener(v -> {
            openChat();
        });
        root.findViewById(R.id.linear_gift).setOnClickListener(v -> {
            openGiftDialog();
        });
        root.findViewById(R.id.linear_share).setOnClickListener(v -> {
            shareLive();
        });

    }

    /**
     * Returns true only for the six listed player state codes; pauseVideo uses it to decide
     * whether to release a player that is not playing.
     */
    private boolean isPlayableState(int state) {
        return state == 1
                || state == 2
                || state == 6
                || state == 7
                || state == -1
                || state == 0;
    }

    /**
     * 恢复视频播放
     */
    private void resumeVideo() {
        // Reloads the cover, then resumes when a media player already exists and starts playback
        // otherwise.
        if (videoView != null) {

            //增加封面
            ImageView thumb = tikTokController.getThumb();
            ImageLoader.load(thumb, videoUrl, android.R.color.transparent, 0);
            if (videoView.getMediaPlayer() != null) {
                videoView.resume();
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video_start;
    }

    /**
     * Must run before bindProfile and updateAttentionVisibility, which write to the views found
     * here.
     */
    private void initViews(View root) {
        videoContainer = root.findViewById(R.id.fl_video);
        nickNameView = root.findViewById(com.mengyuan.android.R.id.tv_nick_name);
        signView = root.findViewById(R.id.tv_sign_info);
        locationView = root.findViewById(R.id.tv_fragment_location);
        headStrokeView = root.findViewById(R.id.iv_video_head_stoke);
        headView = root.findViewById(R.id.iv_video_head);
        attentionView = root.findViewById(R.id.iv_video_att);
        bindClicks(root);
    }


    /**
     * 根据关注状态更新UI
     */
    private void updateAttentionVisibility() {
        // Only an explicit "not followed" state of 0 shows the follow icon.
        if (followState == 0) {
            attentionView.setVisibility(View.VISIBLE);
        } else {
            attentionView.setVisibility(View.GONE);
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        if (videoView == null) {
            return;
        }

        //增加封面
        ImageView thumb = tikTokController.getThumb();
        ImageLoader.load(thumb, videoUrl, android.R.color.transparent, 0);

        // A View can have only one parent, so the player is detached from any earlier FrameLayout
        // before being added to this page's container; otherwise addView would throw.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        videoContainer.addView(videoView);
        videoView.setUrl(videoUrl);
        videoView.setScreenScale(5);
        videoView.start();
        // The view is recorded after start is requested, whether or not playback succeeds.
        recordVideoView();
    }

    /**
     * Fragment被滑到第一次的时候调用
     */
    @Override
    public void onFirstUserVisible() {
        FileLogger.log(" 对用户第一次可见 ");
        playVideo();
        // The check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both requests run in parallel and fill their own fields independently.
        loadSkills();
        loadUserDetail();
    }

    /**
     * Fragment被滑走的时候调用
     */
    @Override
    public void onUserInvisible() {
        FileLogger.log(videoView.getMediaPlayer() + "  对用户不可见");
        FragmentActivity activity = getActivity();
        // Does nothing when the host is not MainActivity or its current fragment is some other
        // type.
        if (activity instanceof MainActivity && ((MainActivity) activity).currentFragment instanceof LiveVideoListFragment) { //只有当前Fragment是该Fragment时需要关闭视频
            pauseVideo();
        }

    }

    /**
     * Fragment被滑到的时候调用
     */
    @Override
    public void onUserVisible() {

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity && ((MainActivity) activity).currentFragment instanceof LiveVideoListFragment) { //只有当前Fragment是该Fragment时需要恢复视频
            FileLogger.log("onFragmentResume1");
            FileLogger.log(videoView.getMediaPlayer() + "  对用户可见");
            resumeVideo();
        }
    }

    /**
     * Fragment被切走的时候调用
     */
    public void onFragmentPause() {
        // Unlike onUserInvisible, this pauses whatever the host fragment is.
        FileLogger.log("onFragmentPause11");
        pauseVideo();
    }

    /**
     * Fragment被切回的时候调用
     */
    public void onFragmentResume() {
        FileLogger.log("onFragmentResume11");
        resumeVideo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a "listModel" entry, since initView, the requests and every
        // click handler read listModel.
        Bundle args = this.getArguments();
        if (args != null) {
            listModel = (TabLiveListBean.ResModel.ListModel) args.getSerializable("listModel");
        }

    }


    @Override
    public void initView(View root) {
        // The order matters: the views must exist before bindProfile, and initVideoPlayer reads
        // listModel's video URL.
        initViews(root);
        initVideoPlayer();
        bindProfile();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileLogger.log("  销毁" + videoView);
        // Releases the player and then unregisters, so no wait-state events reach this fragment
        // after its view is gone.
        if (videoView != null) {
            videoView.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateWaitStateEventBus eventBus) {
        // Acts only while an invite dialog is showing. Type 0 means rejection and shows a toast,
        // and any other type sets suppressCallback so the next cancelOrder call skips the cancel
        // request.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
            if (eventBus.getType() == 0) {
                ToastUtils.showShort("对方已拒绝你的邀请");
            } else {
                //这里跳过取消接口调用
                suppressCallback = true;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void sendInvite(int mengType) {
        // The loading dialog shown here is dismissed in both callbacks.
        showLoadingDialog("正在加载...");

        final HashMap<String, Object> resultMap = new HashMap<>(1);
        resultMap.put("token", UserSession.getAuthToken());
        resultMap.put("godId", listModel.getUid() + "");
        resultMap.put("mengType", mengType);
        String json = JsonUtils.toJson(resultMap);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/invite/meng/game", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String ex, int code) {
                dismissDialog();
                ToastUtils.showShort(ex);
            }

            @Override
            public void httpSuccess(String resStr, int code) {
                dismissDialog();
                GameStateBean baseBean = JsonUtils.parseString(resStr, GameStateBean.class);
                // An unparsable reply ends here silently. An "ok" reply stores the order id and
                // shows the invite dialog. Code 4086 shows a busy toast, and 4092 shows the server
                // message and opens the recharge dialog. Any other code shows the server message.
                if (baseBean == null) {
                    return;
                }
                if (baseBean != null && "ok".equals(baseBean.getStatus())) {
                    if (baseBean.getRes() == null) {
                        return;
                    }
                    orderId = baseBean.getRes().getId();
                    showInviteDialog();
                } else if (baseBean.getCode() == 4086) {
                    ToastUtils.showLong("对方正在忙,请稍后再来");
                } else if (baseBean.getCode() == 4092) {
                    ToastUtils.showShort(baseBean.getMsg());
                    RechargeMengDialog.Companion.showDialog(ActivityStackManager.getInstance().getTopActivity(), 2);
                } else {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        }, 0);
    }


    /**
     * 选择技能后发起邀请或跳转下单
     */
    private void onSkillSelected(SkillListModel item) {
        // A value of 1 invites using gameId as mengType; any other value opens the pay screen,
        // with the week and hour limits passed as strings.
        if (item.getOrderOrInvite() == 1) {
            sendInvite(item.getGameId());
        } else {
            Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), GameWaitPayActivity.class);
            intent.putExtra("gameType", item.getGameId());
            intent.putExtra("price", item.getServicePrice());
            intent.putExtra("avatar", listModel.getAvatar());
            intent.putExtra("name", listModel.getNickname());
            intent.putExtra("godId", listModel.getUid() + "");
            intent.putExtra("gameName", item.getGameName());
            intent.putExtra("acceptWeek", item.getAcceptWeek() + "");
            intent.putExtra("acceptHour", item.getAcceptHour() + "");
            startActivity(intent);
        }
    }

    private void cancelOrder(int state, int orderId) {
        // The flag flips back to false, so one event skips exactly one cancel.
        if (suppressCallback) {
            suppressCallback = !suppressCallback;
            return;
        }
        // State 0 adds a not-accepted toast, but the cancel request is still sent in every state.
        if (state == 0) {
            ToastUtils.showShort("对方未接受你的邀请");
        }

        final Map<String, Object> resultMap = new HashMap<>(1);
        resultMap.put("token", UserSession.getAuthToken());
        resultMap.put("orderId", orderId);

        String json = JsonUtils.toJson(resultMap);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/invite/cancel", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String ex, int code) {
                dismissDialog();
                ToastUtils.showLong(ex);
            }

            @Override
            public void httpSuccess(String resStr, int code) {
                dismissDialog();
                ApiResponse apiResponse = JsonUtils.parseString(resStr, ApiResponse.class);
                // Only a parsed reply whose status is not "ok" shows its message; a null parse
                // shows nothing.
                if (apiResponse != null && !"ok".equals(apiResponse.getStatus())) {
                    ToastUtils.showLong(apiResponse.getMsg());
                }
            }
        }, 0);
    }
}
