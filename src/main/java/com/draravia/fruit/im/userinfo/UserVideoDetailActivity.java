/*
 * Shows one user's video full-screen on a loop, and lets the viewer follow or unfollow, block,
 * share, chat, send gifts, and book or pay for one of the user's skills. initView finds the views,
 * reads the launch extras, binds clicks and attaches a VideoView. initData then requests the
 * user's detail and skill list. Most buttons wait on the fields those requests fill (userInfo,
 * skillList) and show a loading toast while they are null. Follow state lives in attStatus and is
 * mirrored by two views. An invite booking goes from sendInvite to orderId to a waiting dialog
 * with a 60-second CountDownTimer, and closing that dialog cancels the order unless an accept
 * event came first.
 */
package com.draravia.fruit.im.userinfo;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.draravia.commlib.videoplayer.controller.TikTokController;
import com.draravia.commlib.videoplayer.player.VideoView;
import com.draravia.corelib.BaseVMActivity;
import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.adapter.SkillListAdapter;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.bean.GameStateBean;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.bean.SkillListBean;
import com.draravia.fruit.eventbus.UpdateWaitStateEventBus;
import com.draravia.fruit.flutter.GameWaitPayActivity;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.ChatFragment;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.fruit.model.SkillListModel;
import com.draravia.fruit.model.UserVideoDetailModel;
import com.draravia.fruit.utils.ChatManager;
import com.draravia.fruit.utils.RadiusUtils;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.ThirdPlatformWebViewActivity;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.PublicBean;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.json.JsonUtils;
import app.player.VideoPlayerManager;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.ui.stack.ActivityStackManager;
import app.toast.ToastUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.net2.HttpUtils;
import app.config2.AppConfig;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.ui.dialog3.EnsureDialog;
import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnimatorHelper;
import app.account.UiHelper;
import app.log2.FileLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Bottom-sheet dialogs are created lazily on first use and kept in fields, so their bound views
 * and listeners are reused on each show. The click handlers toggle them, and the back key
 * dismisses them.
 */
public class UserVideoDetailActivity extends BaseVMActivity<UserVideoDetailModel> {

    // 视频地址 key
    public static final String VIDEO_URL_KEY = "videoUrl";
    // 个签 key
    public static final String SIGN_KEY = "sign";
    // 昵称 key
    public static final String NICK_NAME_KEY = "nickName";
    // 视频界面 head key
    public static final String AVATAR_URL_KEY = "avatarUrl";
    // uid
    public static final String EXTRA_UID_KEY = "extra_uid";
    // 视频描述
    public static final String VIDEO_INFO_KEY = "videoInfo";
    // 是否关注
    public static final String IS_ATT_KEY = "isAtt";

    /**
     * Holds the VideoView built in code; setupVideoPlayer adds the player here at runtime.
     */
    public FrameLayout videoContainer;
    public ImageView headImage;            // 头像
    public TextView nickNameView;          // 昵称 View
    public TextView signView;              // 签名 View
    public ImageView attImage;             // 关注按钮
    public ImageView backButton;           // 返回按钮
    public ImageView moreButton;           // 点击更多
    public LinearLayout skillsLayout;      // 技能
    public LinearLayout mesLayout;         // 消息
    public LinearLayout giftLayout;        // 礼物
    public LinearLayout shareLayout;       // 分享

    /**
     * Created in initView rather than inflated, set to loop and driven by controller. The
     * lifecycle callbacks pause, resume and release it.
     */
    public VideoView videoView;
    public TikTokController controller;
    /**
     * Read from the VIDEO_URL_KEY extra. setupVideoPlayer passes it both to the controller
     * thumbnail and to the player as its source, so a null here reaches both calls.
     */
    public String videoUrl;
    /**
     * Target user's uid from EXTRA_UID_KEY. It is sent as uid, godId, to_uid or t_uid in each
     * request here and becomes the chat id. It stays null when the activity is opened through
     * start.
     */
    public String userId;
    public DialogLayer skillsDialog;//技能dialog
    /**
     * Has three states: null means not loaded yet, so onSkillsClick reloads; an empty list means
     * the user has no skills; a non-empty list feeds the skills dialog adapter.
     */
    public List<SkillListModel> skillList;
    public DialogLayer mesDialog;//消息dialog
    public DialogLayer giftDialog;//礼物dialog
    public DialogLayer briefDialog;//个人简片dialog
    /**
     * Decides whether the brief dialog fills in the online-status line; viewing one's own video
     * leaves that line as the layout has it.
     */
    public boolean isSelf;
    /**
     * 0 means not followed and anything else means followed. It starts from the IS_ATT_KEY extra,
     * where Bundle.getInt returns 0 for a missing key, and is then set to 1 or 0 by
     * observeViewModel and unfollow.
     */
    public int attStatus;
    /**
     * Follow button inside the brief dialog. It is null until that dialog binds its views, which
     * is why refreshAttState returns early on null.
     */
    public TextView attText;
    public DialogLayer inviteDialog;//等待邀请dialog
    /**
     * Set only by a successful loadUserDetail with a non-null res. The chat, gift, brief and pay
     * paths check it first, because their dialogs read it without further null checks.
     */
    public OtherDetailBean.ResBean userInfo = null;
    public TextView orderStateView;
    /**
     * Text view inside the invite dialog, assigned when that dialog binds. onShown and onTick
     * write "Ns" into it, so 59 becomes "59s".
     */
    public TextView countdownView;//倒计时view
    /**
     * Created in onShowing on each show of the invite dialog and set back to null in onDismissed.
     * onTick checks this field, not the timer instance, before updating the view.
     */
    public InviteCountdownTimer countDownTimer;//倒计时定时器
    /**
     * Seconds left on the invite countdown, as last written by onTick. cancelInvite treats 0 as
     * the timeout case for its toast.
     */
    public int countdownSeconds = 60;//倒计时的秒数
    /**
     * Order id from a successful sendInvite; -1 means no order, and onInviteResult skips the
     * cancel request in that case.
     */
    public int orderId = -1;
    /**
     * Shared by every dialog here, so each one slides in from and out to the bottom edge, matching
     * its Gravity.BOTTOM placement.
     */
    public Layer.AnimatorCreator animatorAdapter = new Layer.AnimatorCreator() {
        @NonNull
        @Override
        public Animator createInAnimator(@NonNull View dialogView) {
            return AnimatorHelper.createBottomInAnim(dialogView);
        }

        @NonNull
        @Override
        public Animator createOutAnimator(@NonNull View dialogView) {
            return AnimatorHelper.createBottomOutAnim(dialogView);
        }
    };
    /**
     * Set by onEvent when the other side's answer is not a rejection. The next cancelInvite call
     * clears it and returns without sending the cancel request, so one dismissal skips one cancel.
     */
    public boolean skipNextCancel = false;

    /**
     * Launches the page with nickname, sign and video URL only. No uid, avatar, description or
     * follow state is passed, so readExtras reads those as null or 0.
     */
    public static void start(Context context, String nickName, String userSign, String videoUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(NICK_NAME_KEY, nickName);
        bundle.putString(SIGN_KEY, userSign);
        bundle.putString(VIDEO_URL_KEY, videoUrl);

        Intent intent = new Intent(context, UserVideoDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public UserVideoDetailActivity() {
        super(false);
    }


    @Override
    public int getLayoutResId() {
        return com.draravia.ydd.R.layout.activity_user_video_detail;
    }

    /**
     * Order matters here: the views must be found before readExtras writes into them, and
     * readExtras must run before isSelf is computed and before setupVideoPlayer reads videoUrl.
     */
    @Override
    public void initView() {
        // The check keeps a repeated initView from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        videoContainer = findViewById(com.draravia.ydd.R.id.fl_video);
        headImage = findViewById(com.draravia.ydd.R.id.iv_video_head);
        nickNameView = findViewById(com.mengyuan.android.R.id.tv_nick_name);
        signView = findViewById(com.draravia.ydd.R.id.tv_sign_info);
        attImage = findViewById(com.draravia.ydd.R.id.iv_video_att);
        backButton = findViewById(com.draravia.ydd.R.id.iv_return);
        moreButton = findViewById(com.draravia.ydd.R.id.iv_play_more);
        skillsLayout = findViewById(com.draravia.ydd.R.id.linear_skills);
        mesLayout = findViewById(com.draravia.ydd.R.id.linear_mes);
        giftLayout = findViewById(com.draravia.ydd.R.id.linear_gift);
        shareLayout = findViewById(com.draravia.ydd.R.id.linear_share);

        // The player is created here, so setupVideoPlayer's null check only matters for calls made
        // before initView.
        videoView = new VideoView(this);
        readExtras();
        // A missing extras bundle, or a launch through start, leaves userId null, so isSelf is
        // false.
        isSelf = UserSession.getUidString().equals(userId);

        // Looping is set before start, so playback restarts from the beginning at the end of the
        // video.
        videoView.setLooping(true);
        controller = new TikTokController(this);
        videoView.setVideoController(controller);
        bindClicks();
        setupVideoPlayer();

    }

    /**
     * Handles the invitee's answer only while the invite dialog is showing; otherwise the event is
     * ignored. Dismissing the dialog runs its onDismissed listener, which asks
     * InviteCountdownTimer to cancel the order. A type other than 0 sets skipNextCancel so that
     * cancel request is skipped. Type 0, a rejection, lets the cancel go ahead and adds the
     * rejection toast.
     */
    @Subscribe
    public void onEvent(UpdateWaitStateEventBus event) {
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
            if (event.getType() == 0) {//对方拒绝
                ToastUtils.showShort((CharSequence) "对方已拒绝你的邀请");
            } else {
                skipNextCancel = true;
            }
        }
    }


    /**
     * 加载用户信息和技能
     */
    @Override
    public void initData() {
        // Both requests start together. Each shows and dismisses the loading dialog on its own,
        // and neither depends on the other's result.
        loadUserDetail(userId);
        loadSkills();
    }

    @Override
    public void initListener() {
    }

    /**
     * 设置布局
     */
    @Override
    public void initContent(@LayoutRes int layoutId) {
        setContentView(layoutId);
    }

    @Override
    @NotNull
    public UserVideoDetailModel createViewModel() {
        return new UserVideoDetailModel();
    }


    /**
     * 读取上个页面传递过来的数据
     */
    private void readExtras() {
        // getExtras returns null when the intent carries no extras. Returning then leaves every
        // field at its default and the header views unfilled.
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return;
        }

        // 视频地址
        videoUrl = extras.getString(VIDEO_URL_KEY);
        userId = extras.getString(EXTRA_UID_KEY);

        // 头像
        String headImageUrl = extras.getString(AVATAR_URL_KEY);
        // 昵称
        String nickName = extras.getString(NICK_NAME_KEY);
        // 签名
        String userSign = extras.getString(SIGN_KEY);
        //视频描述
        String videoInfo = extras.getString(VIDEO_INFO_KEY);
        //是否关注
        attStatus = extras.getInt(IS_ATT_KEY);

        // The header views are filled from the extras right away, before loadUserDetail answers.
        ImageLoader.load(headImage, headImageUrl, android.R.color.transparent, -1);
        nickNameView.setText(nickName);
        // A non-empty video description takes the place of the signature. For example, an empty
        // description with sign "hi" shows "hi".
        signView.setText(TextUtils.isEmpty(videoInfo) ? userSign : videoInfo);
        // Shows the top follow icon only when attStatus from the extras is 0.
        refreshAttVisibility();
    }

    /**
     * 控件点击
     */
    private void bindClicks() {
        backButton.setOnClickListener(v -> finishActivity());
        moreButton.setOnClickListener(v -> showMoreDialog());
        //技能
        skillsLayout.setOnClickListener(v -> {
            onSkillsClick();

        });
        //消息
        mesLayout.setOnClickListener(v -> openChat());
        //礼物
        giftLayout.setOnClickListener(v -> showGiftDialog());
        //分享
        shareLayout.setOnClickListener(v -> shareVideo());
        //关注
        attImage.setOnClickListener(v -> onAttClick());
        //点击头像
        headImage.setOnClickListener(v -> onBriefClick());
    }

    //点击技能图标
    private void onSkillsClick() {
        // Null means the skill request has not succeeded yet, so tapping retries loadSkills
        // instead of waiting. An empty list is a loaded answer and gets its own toast.
        if (skillList == null) {
            ToastUtils.showShort((CharSequence) "数据正在加载中,挺耐心等待");
            loadSkills();
            return;
        }
        if (skillList.size() == 0) {
            ToastUtils.showShort((CharSequence) "对方没有已解锁的技能,请找别人玩吧");
            return;
        }
        showSkillsDialog();
    }

    //点击头像
    private void onBriefClick() {
        // The brief dialog binds every field from userInfo, so it cannot open before
        // loadUserDetail succeeds.
        if (userInfo == null) {
            ToastUtils.showShort((CharSequence) "数据正在加载中,挺耐心等待");
            return;
        }
        showBriefDialog();
    }


    /**
     * 加载并播放视频
     */
    private void setupVideoPlayer() {
        if (videoView == null) {
            return;
        }
        // The controller's thumbnail view is loaded from the same videoUrl that is played below.
        ImageLoader.load(controller.getThumb(), videoUrl, android.R.color.transparent, 0);
        // A View can have only one parent, and addView throws IllegalStateException otherwise. The
        // player is therefore detached from any FrameLayout holding it before it is added to
        // videoContainer.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }

        videoContainer.addView(videoView);

        // The source and the scale mode are set before start, so the first playback already uses
        // them.
        videoView.setUrl(videoUrl);
        videoView.setScreenScale(5);
        videoView.start();
    }


    // 显示 拉黑投诉 dialog
    private void showMoreDialog() {
        // The sheet binds two action ids plus a cancel id. Pull-black opens the block
        // confirmation, the complaints id opens the user's profile page, and cancel only
        // dismisses.
        AnyLayer.dialog(this)
                // 设置布局
                .contentView(com.draravia.ydd.R.layout.dialog_video_more)
                .fullWidth()
                .gravity(Gravity.BOTTOM)
                .contentAnimator(animatorAdapter)
                .onClick((dialog, view) -> {
                            // Only the two ids passed below reach this handler, so the else branch
                            // means the complaints entry.
                            if (view.getId() == com.draravia.ydd.R.id.tv_dialog_pull_black) {
                                // 拉黑
                                showBlockDialog();
                                dialog.dismiss();
                            } else {
                                openUserProfile();
                                dialog.dismiss();
                            }
                        },
                        new int[]{com.draravia.ydd.R.id.tv_dialog_pull_black,
                                com.draravia.ydd.R.id.tv_dialog_complaints})
                .onClickToDismiss(new int[]{com.draravia.ydd.R.id.tv_dialog_cancel})
                .show();
    }


    // 取消
    private void cancelInvite() {
        // A set flag is used up here: it flips back to false and no cancel request goes out for
        // this dismissal.
        if (skipNextCancel) {
            skipNextCancel = !skipNextCancel;
            return;
        }
        // countdownSeconds is 0 only when onTick has written 0, which marks a timeout; the toast
        // then says the invitee did not accept. The cancel request is sent in either case.
        if (countdownSeconds == 0) {
            ToastUtils.showShort((CharSequence) "对方未接受你的邀请");
        }
        // The cancel body carries the session token and orderId as JSON. The URL is built from
        // AppConfig.baseUrl on each call.
        Map<String, Object> param = new HashMap<>(1);
        param.put("token", UserSession.getAuthToken());
        param.put("orderId", orderId);
        String json = JsonUtils.toJson(param);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/invite/cancel", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong(message);
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                ApiResponse baseReseponseBean = JsonUtils.parseString(response, ApiResponse.class);
                // A null parse result stays silent; only a parsed non-ok status shows the server's
                // message.
                if (baseReseponseBean != null && !"ok".equals(baseReseponseBean.getStatus())) {
                    ToastUtils.showLong(baseReseponseBean.getMsg());
                }
            }
        }, 0);
    }

    /**
     * 展示拉黑确认弹框
     */
    private void showBlockDialog() {
        // The prompt text comes from the forbidden_user string resource; only onConfirm starts the
        // block request.
        EnsureDialog dialog = new EnsureDialog(this, getResources().getString(com.draravia.ydd.R.string.forbidden_user));
        dialog.setOnEnsureListener(new EnsureDialog.EnsureListener() {
            @Override
            public void onConfirm() {
                blockUser();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 用户拉黑接口
     */
    private void blockUser() {
        // The body is {"to_uid": userId}. After the loading dialog closes, a null parse result
        // returns silently, a non-ok status shows the server message centred, and ok shows the
        // success toast.
        showLoadingDialog(this, "正在请求...");
        Map<String, Object> param = new HashMap<>();
        param.put("to_uid", userId);
        String json = JsonUtils.toJson(param);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().doBlack(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                ApiResponse baseReseponseBean = JsonUtils.parseString(response, ApiResponse.class);
                if (baseReseponseBean == null) {
                    return;
                }
                if (!"ok".equals(baseReseponseBean.getStatus())) {
                    ToastUtils.showCenterToast(baseReseponseBean.getMsg());
                } else {

                    ToastUtils.showCenterToast("拉黑成功");
                }
            }
        }, 0);
    }

    /**
     * 查看用户信息
     */
    private void openUserProfile() {
        // Opens the profile page of userId through PageNavigator. The more sheet wires this to its
        // complaints entry.
        PageNavigator.openProfileByUid(this, userId);
    }

    /**
     * 分享
     */
    private void shareVideo() {
        // The poster page comes from the session; without it, sharing only shows a failure toast.
        // The share URL appends the uid as a query parameter, so path P and uid 42 give
        // "P?uid=42".
        DictBean.ResBean.CommonH5PageBean commonH5Page = UserSession.getUserPosterPage();
        if (commonH5Page != null) {
            Bundle bundle = new Bundle();
            String url = String.format("%s?uid=%s", commonH5Page.getPath(), userId);
            // Title, built URL and page version are passed to the web view activity under the
            // extras.* keys.
            bundle.putString("extras.title", commonH5Page.getName());
            bundle.putString("extras.url", url);
            bundle.putInt("extras.version", commonH5Page.getVersion());
            jumpActivity(ThirdPlatformWebViewActivity.class, bundle);
        } else {
            ToastUtils.showShort((CharSequence) "分享加载失败");
        }
    }

    /**
     * 加载用户主页数据
     */
    private void loadUserDetail(String uid) {
        // The body is {"uid": uid}. A failed parse or a non-ok status shows "加载失败！" and leaves
        // userInfo null. An ok status with a null res returns silently and also leaves it null.
        showLoadingDialog(this, "正在加载...");
        Map<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        String json = JsonUtils.toJson(param);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                OtherDetailBean userInfoBeans = JsonUtils.parseString(response, OtherDetailBean.class);
                if (userInfoBeans == null || !"ok".equals(userInfoBeans.getStatus())) {
                    ToastUtils.showLong("加载失败！");

                } else {
                    if (userInfoBeans.getRes() == null) {
                        return;
                    }
                    // The view-record request runs only after userInfo has been set from a
                    // successful detail load.
                    userInfo = userInfoBeans.getRes();
                    recordVideoView();
                }
            }
        }, 0);
    }

    /**
     * 记录浏览
     */
    private void recordVideoView() {
        // Records a view of the user's first video by its video_id, reading getVideos().get(0)
        // directly. It therefore expects the detail response to carry at least one video. Results
        // only reach FileLogger; the user sees nothing.
        Map<String, Object> param = new HashMap<>();
        param.put("video_id", userInfo.getVideos().get(0).getVideo_id());
        String json = JsonUtils.toJson(param);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().viewUserVideo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                FileLogger.log("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                BaseReseponseBean baseReseponseBean = JsonUtils.parseString(response, BaseReseponseBean.class);
                if (baseReseponseBean == null || !"ok".equals(baseReseponseBean.getStatus())) {
                    FileLogger.log("加载失败! ");
                }
            }
        }, 0);
    }

    /**
     * The top follow icon always sends a follow request and never an unfollow.
     * refreshAttVisibility hides it once attStatus is non-zero.
     */
    private void onAttClick() {
        //关注
        observeViewModel();
    }

    /**
     * 获取用户技能
     */
    private void loadSkills() {
        // The body is the token plus godId. The response's res becomes skillList, and an empty
        // ArrayList stands for an ok response with no skills.
        showLoadingDialog(this, "正在加载...");
        Map<String, Object> param = new HashMap<>(1);
        param.put("token", UserSession.getAuthToken());
        param.put("godId", userId);
        String json = JsonUtils.toJson(param);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "editGame/getGodGame", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                // This local name shadows the field, so the field is written through
                // UserVideoDetailActivity.this below.
                SkillListBean skillList = JsonUtils.parseString(response, SkillListBean.class);
                if (skillList != null && "ok".equals(skillList.getStatus())) {
                    if (skillList.getRes() == null) {
                        return;
                    }
                    // Only an ok response with a non-null res list sets skillList. A failure or a
                    // null res keeps it null, so the skills button shows the loading toast and
                    // asks for the list again.
                    if (skillList.getRes() != null && skillList.getRes().size() > 0) {
                        UserVideoDetailActivity.this.skillList = skillList.getRes();
                    } else {
                        UserVideoDetailActivity.this.skillList = new ArrayList<>();
                    }
                }
            }
        }, 0);
    }


    //显示技能dialog
    private void showSkillsDialog() {
        // Built and bound once. The adapter receives whatever list the skillList field holds when
        // the binder runs, and later clicks only toggle show and dismiss.
        if (skillsDialog == null) {
            skillsDialog = AnyLayer.dialog(this)//
                    .contentView(com.draravia.ydd.R.layout.dialog_skills)//
                    .fullWidth()//
                    .gravity(Gravity.BOTTOM)//
                    .contentAnimator(animatorAdapter)//
                    .swipeDismiss(8);//
            skillsDialog.bindView((Layer.ViewBinder) dialog -> {
                RecyclerView recSkill = (RecyclerView) dialog.findViewById(com.draravia.ydd.R.id.rec_skill);
                recSkill.setLayoutManager(new LinearLayoutManager(UserVideoDetailActivity.this));
                SkillListAdapter skillListAdapter = new SkillListAdapter(UserVideoDetailActivity.this, skillList);
                recSkill.setAdapter(skillListAdapter);
                // Each tapped skill goes to onSkillSelected, which either sends an invite or opens
                // the pay page.
                skillListAdapter.setClickListener(ff -> onSkillSelected(ff));
            });
        }
        if (skillsDialog.isShowing()) {
            skillsDialog.dismiss();
        } else {
            skillsDialog.show();
        }
    }

    //显示等待邀请的dialog
    private void showInviteDialog() {
        // Only reached from a successful sendInvite, so orderId already holds the new order. The
        // views are bound once, the close icon dismisses, and dimBackground(false) leaves the page
        // behind undimmed.
        if (inviteDialog == null) {
            inviteDialog = AnyLayer.dialog(this)//
                    .contentView(com.draravia.ydd.R.layout.dialog_invitation_skills)//
                    .fullWidth()//
                    .dimBackground(false)//
                    .gravity(Gravity.BOTTOM)//
                    .contentAnimator(animatorAdapter)//
                    .swipeDismiss(8);//
            inviteDialog.onClickToDismiss(new int[]{com.mengyuan.android.R.id.iv_close_dialog})
                    .bindView((Layer.ViewBinder) dialog -> {
                // countdownView and orderStateView are stored in fields so the listeners and the
                // timer can reach them later.
                orderStateView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_order_state);
                TextView nickName = (TextView) dialog.findViewById(com.mengyuan.android.R.id.tv_nick_name);
                countdownView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_countdown_time);
                ImageView selfHeadIcon = (ImageView) dialog.findViewById(com.draravia.ydd.R.id.iv_mes_head);
                // This sheet shows the viewer's own nickname and avatar from the session, not the
                // target user's.
                nickName.setText(UserSession.getNickname());
                ImageLoader.load(selfHeadIcon, UserSession.getAvatarUrl(), android.R.color.transparent, -1);
                if (UserSession.isGenderKnown()) {
                    UiHelper.setDrawableLeft(this, nickName, com.draravia.ydd.R.drawable.gender_boy);
                } else {
                    if (UserSession.isFemale()) {
                        UiHelper.setDrawableLeft(this, nickName, com.draravia.ydd.R.drawable.gender_girl);
                    } else {
                        UiHelper.setDrawableLeft(this, nickName, 0);
                    }
                }
            });
        }
        // The listeners are set on every call, after the one-time build. onShowing creates a new
        // 60-second timer with one-second ticks, and onShown writes the current countdownSeconds
        // and starts that timer.
        inviteDialog.onShowListener(new Layer.OnShowListener() {
            @Override
            public void onShowing(@NonNull Layer dialog) {
                countDownTimer = new InviteCountdownTimer(60000L, 1000L);
            }

            @Override
            public void onShown(@NonNull Layer dialog) {
                if (countDownTimer != null) {
                    countdownView.setText(String.format("%ss", String.valueOf(countdownSeconds)));
                    countDownTimer.start();
                }
            }
        }).onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(@NonNull Layer dialog) {
            }

            // Dismissals from the close icon, the back key, the timeout and the answer event all
            // end here. The timer asks for the order to be cancelled, is stopped, and the field is
            // cleared so a stray tick skips its update.
            @Override
            public void onDismissed(@NonNull Layer dialog) {
                if (countDownTimer != null) {
                    countDownTimer.onInviteResult(1);
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        });
        inviteDialog.show();
    }

    //发出订单请求
    private void sendInvite(int type) {
        // The body is token, godId and mengType. An ok response with res stores its id in orderId
        // and opens the invite dialog. A null parse or a null res returns quietly after the
        // loading dialog closes.
        showLoadingDialog(this, "正在加载...");
        Map<String, Object> param = new HashMap<>();
        param.put("token", UserSession.getAuthToken());
        param.put("godId", userId);
        param.put("mengType", type);
        String json = JsonUtils.toJson(param);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/invite/meng/game", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong(message);
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                GameStateBean gameStateBean = JsonUtils.parseString(response, GameStateBean.class);
                if (gameStateBean == null) {
                    return;
                }
                if (!"ok".equals(gameStateBean.getStatus())) {
                    // Code 4086 shows a busy toast. Code 4092 shows the server message and then
                    // opens RechargeMengDialog with 2. Any other non-ok code just shows the server
                    // message.
                    if (gameStateBean.getCode() == 4086) {
                        ToastUtils.showLong("对方正在忙,请稍后再来");
                    } else {
                        if (gameStateBean.getCode() == 4092) {
                            ToastUtils.showShort((CharSequence) gameStateBean.getMsg());
                            RechargeMengDialog.Companion.showDialog(UserVideoDetailActivity.this, 2);
                        } else {
                            ToastUtils.showLong(gameStateBean.getMsg());
                        }
                    }
                } else {
                    if (gameStateBean.getRes() == null) {
                        return;
                    }
                    orderId = gameStateBean.getRes().getId();
                    showInviteDialog();
                }
            }
        }, 0);
    }

    //选择了某个技能
    private void onSkillSelected(SkillListModel skillListModel) {
        // 1 sends an invite that uses the game id as mengType; any other value opens the pay
        // screen. The pay branch reads userInfo, so it waits for the detail load to succeed.
        if (skillListModel.getOrderOrInvite() == 1) {//邀请
            sendInvite(skillListModel.getGameId());
        } else {
            if (userInfo == null) {
                ToastUtils.showShort((CharSequence) "数据正在加载中,挺耐心等待");
                return;
            }
            // The pay screen receives the game id, price, the target's avatar and nickname, godId,
            // game name, and the accepted week and hour. Week and hour become strings by
            // concatenation with an empty string.
            Intent intent = new Intent(UserVideoDetailActivity.this, GameWaitPayActivity.class);
            intent.putExtra("gameType", skillListModel.getGameId());
            intent.putExtra("price", skillListModel.getServicePrice());
            intent.putExtra("avatar", userInfo.getAvatar());
            intent.putExtra("name", userInfo.getNickname());
            intent.putExtra("godId", userId);
            intent.putExtra("gameName", skillListModel.getGameName());
            intent.putExtra("acceptWeek", skillListModel.getAcceptWeek() + "");
            intent.putExtra("acceptHour", skillListModel.getAcceptHour() + "");
            startActivity(intent);

        }
    }

    /**
     * 展示个人简片
     */
    private void showBriefDialog() {
        // Built once. The binder reads userInfo, which onBriefClick has already checked, and
        // stores the follow button in attText for refreshAttState.
        if (briefDialog == null) {
            briefDialog = AnyLayer.dialog(this)//
                    .contentView(com.draravia.ydd.R.layout.dialog_brief_details)//
                    .fullWidth()//
                    .gravity(Gravity.BOTTOM)//
                    .contentAnimator(animatorAdapter)//
                    .swipeDismiss(8);//

            briefDialog.bindView(new Layer.ViewBinder() {
                @Override
                public void bindView(@NonNull Layer dialog) {
                    TextView nickNameView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_nickname);//昵称
                    TextView signView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_sign_value);//签名
                    TextView uidView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_uid);//uid
                    TextView ageView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_age);//年龄
                    TextView fansNumView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_fans_num);//粉丝数
                    TextView followNumView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_follow_num);//关注数
                    TextView comeHereTimeView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_how_long);//注册至今的时间
                    TextView emotionView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_emotion_value);//情感View
                    TextView ageValueView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_age_value);//年龄
                    TextView weightView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_weight_value);//体重
                    TextView schoolView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_school_value);//学校
                    TextView professionView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_profession_value);//职业
                    TextView onlineStatusView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_online_status);//在线状态
                    ImageView personAuth = (ImageView) dialog.findViewById(com.draravia.ydd.R.id.iv_person_auth);//真人认证
                    ImageView nameAuth = (ImageView) dialog.findViewById(com.draravia.ydd.R.id.iv_name_auth);//实名认证
                    ImageView godFlag = (ImageView) dialog.findViewById(com.draravia.ydd.R.id.iv_god_flag);//1:是大佬  否则不是

                    // 1 shows the god flag; any other value hides it.
                    if (userInfo.getIs_god_player() == 1) {
                        godFlag.setVisibility(View.VISIBLE);
                    } else {
                        godFlag.setVisibility(View.GONE);
                    }

                    // Both badges read the same verfy_stat. A value of 1 gives each badge its own
                    // verified drawable; anything else shows brief_auth3 on both.
                    setAttImage(personAuth, userInfo.getVerfy_stat(), com.draravia.ydd.R.drawable.brief_auth1);
                    setAttImage(nameAuth, userInfo.getVerfy_stat(), com.draravia.ydd.R.drawable.brief_auth2);

                    //刷新关注状态
                    attText = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_att_operation);
                    refreshAttState();

                    if (!isSelf) {
                        UiHelper.setTextOrEmpty(onlineStatusView, userInfo.getOnline_str());
                    }
                    nickNameView.setText(userInfo.getNickname());
                    UiHelper.setTextOrEmpty(signView, TextUtils.isEmpty(userInfo.getInfo()) ? "这个人很懒，什么都没填" : userInfo.getInfo());
                    // For example, userId "42" is shown as "果冻ID:42".
                    uidView.setText(String.format("果冻ID:%s", userId));

                    // An about_age of "95" gives "95后". Gender 1 adds the boy icon, 2 the girl
                    // icon, and any other value clears the icon with 0.
                    UiHelper.setTextOrEmpty(ageView, String.format("%s后", userInfo.getAbout_age()));
                    if (userInfo.getGender() == 1) {
                        UiHelper.setDrawableLeft(UserVideoDetailActivity.this, ageView, com.draravia.ydd.R.drawable.gender_boy);
                    } else {
                        if (userInfo.getGender() == 2) {
                            UiHelper.setDrawableLeft(UserVideoDetailActivity.this, ageView, com.draravia.ydd.R.drawable.gender_girl);

                        } else {
                            UiHelper.setDrawableLeft(UserVideoDetailActivity.this, ageView, 0);
                        }

                    }
                    UiHelper.setTextOrEmpty(fansNumView, String.valueOf(userInfo.getFens()));//粉丝数
                    UiHelper.setTextOrEmpty(followNumView, String.valueOf(userInfo.getFollow()));//关注数
                    // The registration line shows DateUtils.daysSince of reg_time after the fixed
                    // prefix.
                    UiHelper.setTextOrEmpty(comeHereTimeView, String.format(Locale.CHINA, "来到果冻·%s", DateUtils.daysSince(userInfo.getReg_time())));
                    // Empty text fields show "-". A weight of 0 also shows "-", while 55 shows
                    // "55KG".
                    UiHelper.setTextOrEmpty(emotionView, TextUtils.isEmpty(userInfo.getEmotion()) ? "-" : userInfo.getEmotion());
                    UiHelper.setTextOrEmpty(ageValueView, TextUtils.isEmpty(userInfo.getAbout_age()) ? "-" : userInfo.getAbout_age() + "后");
                    UiHelper.setTextOrEmpty(weightView, userInfo.getWeight() == 0 ? "-" : String.format(Locale.CHINA, "%dKG", userInfo.getWeight()));
                    UiHelper.setTextOrEmpty(schoolView, TextUtils.isEmpty(userInfo.getSchool()) ? "-" : userInfo.getSchool());
                    UiHelper.setTextOrEmpty(professionView, TextUtils.isEmpty(userInfo.getProfession()) ? "-" : userInfo.getProfession());
                }
            });
            // The sheet's follow button toggles: attStatus 0 sends a follow, anything else an
            // unfollow. The network callbacks then refresh both this button and the top icon.
            briefDialog.onClick((dialog, view) -> {
                        if (view.getId() == com.draravia.ydd.R.id.tv_att_operation) {
                            if (attStatus == 0) {//去关注
                                observeViewModel();
                            } else {
                                unfollow();//取消关注
                            }
                        }
                    },
                    new int[]{com.draravia.ydd.R.id.tv_att_operation});
        }
        // On close, the top follow icon is matched to attStatus again, since the sheet may have
        // changed it.
        briefDialog.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(@NonNull Layer dialog) {
            }

            @Override
            public void onDismissed(@NonNull Layer dialog) {
                refreshAttVisibility();
            }
        });
        // The same head tap opens the sheet or closes it if it is showing.
        if (briefDialog.isShowing()) {
            briefDialog.dismiss();
        } else {
            briefDialog.show();
        }
    }

    //消息按钮点击
    private void openChat() {
        if (userInfo == null) {
            ToastUtils.showShort((CharSequence) "数据正在加载中,挺耐心等待");
            return;
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(userId);
        chatInfo.setChatName(userInfo.getNickname());
        // peerUid and peerNickname are static, so they always describe the most recently opened
        // chat. They are set before the chat activity starts. This method waits until userInfo has
        // loaded.
        UikitHttp.chatPartnerUid = "" + userId;
        UikitHttp.peerNickname = userInfo.getNickname();
        // The Intent is built from the top activity of the stack and carries the ChatInfo under
        // "chatInfo"; this activity then starts it.
        Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), DialogChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        startActivity(intent);
    }

    /**
     * Builds a sheet with the user's head, a noble frame by wealth level, age, nickname and
     * profession, then embeds a ChatFragment into empty_view for a C2C chat with userId. It reads
     * userInfo without a null check, so callers need the detail loaded first.
     */
    private void showMesDialog() {
        if (mesDialog == null) {
            mesDialog = AnyLayer.dialog(this)
                    .contentView(com.draravia.ydd.R.layout.dialog_mes)
                    .fullWidth()
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(animatorAdapter)
                    .swipeDismiss(8);
            mesDialog.onClickToDismiss(new int[]{com.mengyuan.android.R.id.iv_close_dialog});
            mesDialog.bindView((Layer.ViewBinder) dialog -> {
                ImageView mesImage = (ImageView) dialog.findViewById(com.draravia.ydd.R.id.iv_mes_head);
                ImageView mesDecorateImage = (ImageView) dialog.findViewById(com.draravia.ydd.R.id.iv_mes_head_stroke);
                NobleStatusUtils.setImageNobleHeadIcon(mesDecorateImage, userInfo.getWealth_level());
                TextView locationView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_location_small);
                TextView ageView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_age);
                TextView nickNameView = (TextView) dialog.findViewById(com.mengyuan.android.R.id.tv_nick_name);
                UiHelper.setTextOrEmpty(ageView, String.format("%s后", userInfo.getAbout_age()));

                if (userInfo.getGender() == 1) {
                    UiHelper.setDrawableLeft(this, ageView, com.draravia.ydd.R.drawable.gender_boy);
                    UiHelper.setTextOrEmpty(ageView, String.format("%s后", userInfo.getAbout_age()));
                } else {
                    if (userInfo.getGender() == 2) {
                        UiHelper.setDrawableLeft(this, ageView, com.draravia.ydd.R.drawable.gender_girl);
                    } else {
                        UiHelper.setDrawableLeft(this, ageView, 0);
                    }
                }

                nickNameView.setText(userInfo.getNickname());
                // An empty profession shows "自由职业" in the location line.
                locationView.setText(TextUtils.isEmpty(userInfo.getProfession()) ? "自由职业" : userInfo.getProfession());
                ImageLoader.load(mesImage, userInfo.getAvatar(), android.R.color.transparent, -1);
                RelativeLayout mEmptyView = (RelativeLayout) dialog.findViewById(com.draravia.ydd.R.id.empty_view);

                Fragment chatFragment = new ChatFragment();
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setChatName(userInfo.getNickname());
                chatInfo.setId(userId + "");
                chatInfo.setType(TIMConversationType.C2C);
                //联系界面为会话界面提供数据
                UikitHttp.chatPartnerUid = userId;//对方uid
                UikitHttp.peerNickname = userInfo.getNickname();//对方昵称
                chatInfo.setDialogShow(true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("chatInfo", chatInfo);
                chatFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, at the cost of the change possibly being lost on restore.
                getSupportFragmentManager().beginTransaction().replace(com.draravia.ydd.R.id.empty_view, chatFragment).commitAllowingStateLoss();
            });
        }
        if (mesDialog.isShowing()) {
            mesDialog.dismiss();
        } else {
            mesDialog.show();
        }
    }

    //礼物
    private void showGiftDialog() {
        if (userInfo == null) {
            ToastUtils.showShort((CharSequence) "数据正在加载中,挺耐心等待");
            return;
        }
        if (giftDialog == null) {
            giftDialog = AnyLayer.dialog(this)
                    .contentView(com.draravia.ydd.R.layout.dialog_gift)
                    .fullWidth()
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(animatorAdapter)
                    .swipeDismiss(8);//

            // Gifts are rendered once, when the sheet binds, from userInfo.getGift(). The send
            // button calls sendGift.
            giftDialog.bindView((Layer.ViewBinder) dialog -> {
                TextView sendView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_send_gift);
                TextView tipsView = (TextView) dialog.findViewById(com.draravia.ydd.R.id.tv_gift_tips);
                FlexboxLayout panelLayout = (FlexboxLayout) dialog.findViewById(com.draravia.ydd.R.id.fl_gift_panel);
                renderGifts(tipsView, panelLayout, userInfo.getGift());

            });
            giftDialog.onClick((dialog, view) -> {
                        sendGift();
                    },
                    new int[]{com.draravia.ydd.R.id.tv_send_gift});
        }

        if (giftDialog.isShowing()) {
            giftDialog.dismiss();
        } else {
            giftDialog.show();
        }
    }

    //发送礼物
    private void sendGift() {
        // ChatManager is pointed at userId first. sendGift then runs on the main thread with the
        // top activity as context.
        ChatManager.getInstance().setChatInfo(userId);
        YddApp.postOnMainThread(() -> ChatManager.getInstance().sendGift(ActivityStackManager.getInstance().getTopActivity()));
    }


    private void setAttImage(ImageView view, int verfyStat, int drawableId) {
        if (verfyStat == 1) {//已认证
            view.setImageResource(drawableId);
        } else {
            view.setImageResource(com.draravia.ydd.R.drawable.brief_auth3);
        }
    }


    /**
     * 刷新关注显示状态
     */
    private void refreshAttState() {
        // Returns until the brief dialog has bound attText, so follow callbacks that arrive
        // earlier only change the top icon.
        if (attText == null) {
            return;
        }
        if (attStatus == 0) {//未关注
            attText.setText("关注");
            attText.setBackgroundResource(com.draravia.ydd.R.drawable.shape_att_yellow);
            attText.setTextColor(getResources().getColor(com.draravia.ydd.R.color.color_0a));
        } else {
            attText.setText("已关注");
            attText.setBackgroundResource(com.draravia.ydd.R.drawable.shape_att_grey);
            attText.setTextColor(getResources().getColor(com.draravia.ydd.R.color.color_979999));
        }
    }

    /**
     * 刷新是否展示
     */
    private void refreshAttVisibility() {
        // The top icon offers following only while the user is not followed.
        if (attStatus == 0) {
            attImage.setVisibility(View.VISIBLE);
        } else {
            attImage.setVisibility(View.GONE);
        }
    }

    //取消关注
    private void unfollow() {
        // The body is {"t_uid": userId}. On ok, attStatus becomes 0 and both follow views refresh.
        // Any failure keeps the old state and only shows a toast.
        showLoadingDialog(this, "正在请求...");
        Map<String, Object> param = new HashMap<>();
        param.put("t_uid", userId);
        String json = JsonUtils.toJson(param);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().removeFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                PublicBean baseReseponseBean = JsonUtils.parseString(response, PublicBean.class);
                if (baseReseponseBean == null || !"ok".equals(baseReseponseBean.getStatus())) {
                    ToastUtils.showLong("取消关注失败！");
                } else {
                    attStatus = 0;
                    ToastUtils.showLong("已取消关注！");
                    refreshAttState();
                    refreshAttVisibility();
                }
            }
        }, 0);
    }


    /**
     * 关注
     */
    private void observeViewModel() {
        // Sends the follow request, despite the method's name, with body {"t_uid": userId}. On ok,
        // attStatus becomes 1, the brief dialog button turns to "已关注" and the top icon hides.
        showLoadingDialog(this, "正在请求...");
        Map<String, Object> param = new HashMap<>(1);
        param.put("t_uid", userId);
        String json = JsonUtils.toJson(param);

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                PublicBean baseReseponseBean = JsonUtils.parseString(response, PublicBean.class);
                if (baseReseponseBean == null || !"ok".equals(baseReseponseBean.getStatus())) {
                    ToastUtils.showLong("关注失败！");
                } else {
                    attStatus = 1;
                    ToastUtils.showLong("关注成功！");
                    refreshAttState();
                    refreshAttVisibility();
                }
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops while the activity is not in front.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same VideoView continues when the activity comes back.
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
        }
        // After pausing, the shared VideoPlayerManager is released on each stop.
        VideoPlayerManager.getInstance().release();
    }
    /*
     * 监听返回事件、关闭 dialog
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The || chain short-circuits, so one back press dismisses at most one dialog, tried in
        // the order invite, skills, gift, brief.
        boolean isHandle = dismissLayer(inviteDialog)
                || dismissLayer(skillsDialog)
                || dismissLayer(giftDialog)
                || dismissLayer(briefDialog);
        // With no dialog to close, the back press finishes the activity, yet the method still
        // returns false.
        if (!isHandle) {
            finishActivity();
        }
        return isHandle;
    }

    // 隐藏 dialog
    private boolean dismissLayer(DialogLayer dialog) {
        // Reports whether it closed something, which drives the chain in onKeyDown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    //渲染礼物数据
    private void renderGifts(TextView emptyView, FlexboxLayout giftsPanel, OtherDetailBean.ResBean.GiftBean giftBeans) {
        // A null gift bean or a total of 0 or less shows the tips text and hides the panel;
        // otherwise the reverse.
        emptyView.setVisibility(giftBeans == null || giftBeans.getTotal() <= 0 ? View.VISIBLE : View.GONE);
        giftsPanel.setVisibility((giftBeans == null || giftBeans.getTotal() <= 0) ? View.GONE : View.VISIBLE);

        // Old items are cleared before the empty check, so a re-render never keeps stale gifts.
        giftsPanel.removeAllViews();
        if (giftBeans == null || giftBeans.getTotal() <= 0) {
            return;
        }
        List<OtherDetailBean.ResBean.GiftBean.GiftListBean> gifts = giftBeans.getGift_list();
        // Each gift becomes a 66dp square cell with a 12dp left and 10dp bottom margin. Inside it
        // sit a 58dp centred picture padded 4dp and a count badge at the top right, such as "x3".
        for (OtherDetailBean.ResBean.GiftBean.GiftListBean itemGift : gifts) {
            RelativeLayout itemView = new RelativeLayout(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_66),
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_66));
            layoutParams.setMargins(getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_12), 0, 0, getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_10));
            itemView.setLayoutParams(layoutParams);

            ImageView giftView = new ImageView(this);
            RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_58),
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_58));
            giftParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            giftView.setLayoutParams(giftParams);
            giftView.setPadding(getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_4),
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_4),
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_4),
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_4));
            ImageLoader.load(giftView, itemGift.getGift_picture(), 0, -1);

            TextView counterView = new TextView(this);
            RelativeLayout.LayoutParams counterParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            counterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            counterParams.setMargins(0, 0, getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_4), 0);
            counterView.setLayoutParams(counterParams);
            counterView.setPadding(getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_8),
                    0,
                    getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.dp_8),
                    0);
            // getDimensionPixelSize has already converted the sp dimension to pixels, so the size
            // is set in COMPLEX_UNIT_PX to avoid scaling it a second time.
            counterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.draravia.ydd.R.dimen.sp_11));
            counterView.setTextColor(ContextCompat.getColor(this, com.draravia.ydd.R.color.white));
            counterView.setText(String.format(Locale.CHINA, "x%d", itemGift.getNumber()));
            // The badge gets a background built from the two colour strings, with corner radii
            // from the dp_8 and dp_16 dimension ids and ripple turned off.
            RadiusUtils.init(this)
                    .setColors(new String[]{"#FC4F7C", "#FD785F"})
                    .setEnableRipple(false).setRadii(
                    com.draravia.ydd.R.dimen.dp_8,
                    com.draravia.ydd.R.dimen.dp_16,
                    com.draravia.ydd.R.dimen.dp_8,
                    com.draravia.ydd.R.dimen.dp_16)
                    .setView(counterView);

            itemView.addView(giftView);
            itemView.addView(counterView);
            giftsPanel.addView(itemView);
        }
    }

    //邀请等待倒计时
    public class InviteCountdownTimer extends CountDownTimer {

        /**
         * Inner and non-static, so its callbacks read and write the activity's countdownSeconds,
         * countdownView, orderId and inviteDialog. showInviteDialog creates it with 60000 ms and
         * 1000 ms.
         */
        public InviteCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countDownTimer != null) {
                // Integer division truncates, so 59400 ms left gives 59.
                countdownSeconds = (int) (millisUntilFinished / 1000);
                countdownView.setText(String.format("%ss", String.valueOf(countdownSeconds)));
            }
        }

        @Override
        public void onFinish() {
            // Logs the last seconds value, then closes the dialog through onInviteResult(2).
            FileLogger.log("DSddd" + countdownSeconds);
            onInviteResult(2);
        }

        /**
         * A value of 1 asks for the order to be cancelled when one exists. Any other value
         * dismisses inviteDialog, whose onDismissed then calls back here with 1, so a timeout also
         * ends in cancelInvite.
         */
        public void onInviteResult(int isInvite) {
            if (isInvite == 1) {//弹框关闭时取消订单
                if (orderId != -1) {
                    cancelInvite();
                }
            } else {//倒计时结束，关闭弹框
                inviteDialog.dismiss();
            }
        }
    }

}
