/*
 * Shows one user's profile page, chosen by the uid passed in the launching intent, either as the
 * signed-in user's own page or as another user's page. The init method reads the intent extras,
 * looks up the views and fills in what the local session already knows. It then asks the server
 * for the full detail. The reply is stored in userDetail and handed to bindUser, which rebuilds
 * the page dots, both pagers, the album, the tag panels and the gift panel. Follow and unfollow
 * requests change userDetail's follow flag in place, and EventBus events trigger a reload or a
 * refresh, so registration in init must be matched by the unregister in onDestroy.
 */
package com.draravia.fruit.im.userinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.eventbus.OtherDetailEventBus;
import com.draravia.fruit.flutter.EditInfoAct;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.utils.RadiusUtils;
import com.draravia.fruit.widget.BaseLinkPageChangeListener;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;

import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.json.JsonUtils;
import app.util.ImageLoader;
import app.util.DateUtils;
import app.account.ChatNavigator;
import app.account.UiHelper;
import app.floating.UserSession;
import app.log.LongLogger;
import app.toast.ToastUtils;
import app.log2.LogDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single onClick handles clicks on every view registered with this activity, choosing the action
 * by view id; album images register themselves in showPhotos.
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key for the uid of the profile to show; if it is missing or empty, init shows an
     * error dialog and finishes the page instead of building it.
     */
    public static final String EXTRA_UID = "extra_uid";
    /**
     * When this flag is true, the chat button only closes this page and does not open a new chat.
     */
    public static final String EXTRA_FROM_CHAT = "extra_from_chat";
    /**
     * When this flag is true, the chat button returns RESULT_OK to the caller and closes the page;
     * it is checked only when EXTRA_FROM_CHAT is false.
     */
    public static final String EXTRA_FROM_CHAT_SETTING = "extra_from_chat_setting";
    private NestedScrollView scrollRoot;
    /**
     * Pager whose pages are blank views; it takes the user's swipes and drives photoPager and the
     * page dots.
     */
    private ViewPager infoPager;
    /**
     * Pager that draws the avatar on page 0 and one album photo on each later page.
     */
    private ViewPager photoPager;
    private ImageView backButton, editButton, authFlag, godFlag;
    private View uploadAvatarTips;
    private TextView uploadAvatar;
    private TextView nickname, uidText, onlineStatus, age, fansNum, followNum, giftTips;
    private LinearLayout imageList, indicatorLayout;
    private FlexboxLayout giftPanel;
    private View chatButtonLayout, followButtonLayout, buttonPanel;
    private TextView chatButton, followButton, albumTips, signValue, howLong, emotionValue;
    private TextView ageValue, weightValue, schoolValue, professionValue;
    private FlexboxLayout interestPanel, characterPanel;
    private TextView albumTitle, signTitle, infoTitle, interestTitle, characterTitle;
    private TextView interestTips, giftTitle, characterTips;
    /**
     * isSelf is true when the requested uid equals the session uid; it decides which parts of the
     * header and button panel appear.
     */
    private boolean isSelf, fromChat, fromChatSetting;
    private String uid;
    /**
     * Holds the inner view of each page dot in page order, so index i is the dot for page i of
     * both pagers.
     */
    private List<View> indicatorDots = new ArrayList<>();
    /**
     * Stays null until the first successful load; the follow button does nothing while it is null,
     * and the pager adapters then report a single page.
     */
    private OtherDetailBean.ResBean userDetail;

    
    /**
     * 请求关注
     */
    private void followUser(String uid) {
        // Sends {"t_uid": uid} as a JSON body and keeps a loading dialog up until either callback
        // runs.
        showLoadingDialog("正在请求...");
        Map<String, String> map = new HashMap<>(1);
        map.put("t_uid", uid);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
 dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }
            
            @Override
            public void httpSuccess(String result, int code) {
                dismissDialog();
                PublicBean publicBean = JsonUtils.parseString(result, PublicBean.class);
                // Success needs a parsed reply whose status is exactly "ok"; the local flag is set
                // to 1 and the button label is updated without reloading the profile.
                if (publicBean != null && "ok".equals(publicBean.getStatus())) {
                    ToastUtils.showLong("关注成功！");
                    userDetail.setIf_follow(1);
                    followButton.setText(userDetail.getIf_follow() == 0 ? "关注" : "已关注");
                } else {
                    ToastUtils.showLong("关注失败！");
                }
            }
        }, 0);
    }

    /**
     * 展示相册
     *
     * @param list 图片
     */
    private void showPhotos(List<OtherDetailBean.ResBean.PhotosBean> list) {
        // Old thumbnails are removed first because this runs on every reload; an empty list shows
        // the empty-album hint and adds nothing.
        imageList.removeAllViews();
        albumTips.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        if (list.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (OtherDetailBean.ResBean.PhotosBean item : list) {
            View v = inflater.inflate(R.layout.wideget_image_list, null);
            // The photo bean is stored on the inflated root, not on the ImageView, because
            // getPhotoBean reads the tag from the clicked image's parent.
            v.setTag(item);
            imageList.addView(v);
            ImageView ivImage = v.findViewById(R.id.iv_image);
            ImageLoader.load(ivImage, item.getUrl(), R.drawable.ic_default_image,
                    getResources().getDimensionPixelSize(R.dimen.dp_5));
            // Clicks reach onClick under the iv_image id, which opens a preview of the tagged
            // photo's URL.
            ivImage.setOnClickListener(this);
        }
    }

    /**
     * 创建兴趣和性格标签view
     */
    private TextView createTagView(String content) {
        // Builds a rounded, pill-shaped label with a fixed dp_30 height, a dp_12 left margin and a
        // dp_16 bottom margin, so labels wrapped by the flexbox panels keep even gaps between
        // them.
        TextView tv = new TextView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.dp_30));
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_12),
                0,
                0,
                getResources().getDimensionPixelSize(R.dimen.dp_16));
        tv.setLayoutParams(lp);
        tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_16),
                getResources().getDimensionPixelSize(R.dimen.dp_5),
                getResources().getDimensionPixelSize(R.dimen.dp_16),
                getResources().getDimensionPixelSize(R.dimen.dp_5));
        // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX; setting it
        // in sp would scale it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_13));
        tv.setTextColor(Color.parseColor("#0A0A0A"));
        tv.setText(content);
        tv.setGravity(Gravity.CENTER);
        RadiusUtils.init(this)
                .setColors("#F8F8F8")
                .setEnableRipple(false)
                .setRadius(R.dimen.dp_15)
                .setView(tv);
        return tv;
    }

    /**
     * 请求取消关注
     */
    private void unfollowUser(String uid) {
        showLoadingDialog("正在请求...");
        Map<String, String> map = new HashMap<>(1);
        map.put("t_uid", uid);
        String json = JsonUtils.toJson(map);
        // Mirrors followUser with the removeFollow call; on an "ok" status the local flag drops to
        // 0, so the next click on the follow button sends a follow request again.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().removeFollow(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
 dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String result, int code) {
                dismissDialog();
                PublicBean publicBean = JsonUtils.parseString(result, PublicBean.class);
                if (publicBean != null && "ok".equals(publicBean.getStatus())) {
                    ToastUtils.showLong("已取消关注！");
                    userDetail.setIf_follow(0);
                    followButton.setText(userDetail.getIf_follow() == 0 ? "关注" : "已关注");
                } else {
                    ToastUtils.showLong("取消关注失败！");
                }
            }
        }, 0);
    }

    /**
     * 设置pager
     */
    private void setupPagers() {
        // The page count is the photo count plus one for the avatar page; with 3 photos both
        // pagers have 4 pages, and before any data has loaded each has exactly 1.
        infoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (userDetail == null || userDetail.getPhotos() == null ? 0 : userDetail.getPhotos().size()) + 1;
            }
            
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
            
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
            
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A blank view is enough here: this pager only takes the swipe gestures, while the
                // images themselves are drawn by photoPager.
                View v = new View(UserDetailActivity.this);
                container.addView(v);
                return v;
            }
        });
        // Uses the same count formula as infoPager, so the two pagers always agree on the number
        // of pages and can be linked page for page.
        photoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (userDetail == null || userDetail.getPhotos() == null ? 0 : userDetail.getPhotos().size()) + 1;
            }
            
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
            
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
            
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return createPhotoView(UserDetailActivity.this, container, position);
            }
        });
        
        // Restyles the page dots only after a swipe settles, comparing the page held when the drag
        // began with the page the pager is moving to.
        infoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The page that was current when the last drag started; it begins at 0 to match the
            // dot that bindUser adds as selected.
            private int lastPosition = 0;
            
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Example: a drag starts on page 0 and settles on page 1, so dot 0 gets the
                    // dim colour with a dp_5 radius and dot 1 gets the bright colour with a dp_3
                    // radius; if the swipe springs back to page 0, nothing changes.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        //从一页滑到另一页
                        if (lastPosition != infoPager.getCurrentItem()) {
                            RadiusUtils.init(UserDetailActivity.this)
                                    .setRadius(R.dimen.dp_5)
                                    .setColors("#660A0A0A")
                                    .setView(indicatorDots.get(lastPosition));
                            RadiusUtils.init(UserDetailActivity.this)
                                    .setRadius(R.dimen.dp_3)
                                    .setColors("#DAFFFFFF")
                                    .setView(indicatorDots.get(infoPager.getCurrentItem()));
                            LogDispatcher.log("%d, %d", infoPager.getCurrentItem(), lastPosition);
                        }
                        break;
                    // The page is recorded when the finger starts dragging, before the pager
                    // changes its current item.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //拖动中
                        lastPosition = infoPager.getCurrentItem();
                        break;
                }
            }
        });
    }

    /**
     * 更新资料视图内容
     */
    private void updateProfileView() {
        // The header and section titles are bolded through the paint; then the uid text, the edit
        // button, the button panel and the god flag are set from isSelf and the session alone, so
        // they appear before any network reply.
        nickname.getPaint().setFakeBoldText(true);
        albumTitle.getPaint().setFakeBoldText(true);
        signTitle.getPaint().setFakeBoldText(true);
        infoTitle.getPaint().setFakeBoldText(true);
        interestTitle.getPaint().setFakeBoldText(true);
        characterTitle.getPaint().setFakeBoldText(true);
        giftTitle.getPaint().setFakeBoldText(true);
        //uid
        uidText.setText(String.format("萌呀ID:%s", uid));
        //edit button only for self
        editButton.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        //button panel only for others
        buttonPanel.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        //god flag
        godFlag.setVisibility(isSelf ? (UserSession.isGodPlayer() ? View.VISIBLE : View.GONE) : View.GONE);
        // For the user's own page, the auth flag, upload hint and nickname come from the local
        // session; bindUser later recomputes the auth flag and hint from the server's avatar_stat.
        if (isSelf) {
            //auth flag and upload avatar tips
            authFlag.setVisibility(UserSession.isAvatarStatOk() ? View.VISIBLE : View.GONE);
            uploadAvatarTips.setVisibility(UserSession.isAvatarStatOk() ? View.GONE : View.VISIBLE);
            //nickname
            nickname.setText(UserSession.getNickname());
            
            // Online status is never shown on the user's own page; for other users bindUser fills
            // it in from the server.
            onlineStatus.setVisibility(View.GONE);
        } else {
            // Only the chat and follow buttons of another user's page get their rounded
            // backgrounds; on the user's own page that panel stays hidden.
            uploadAvatarTips.setVisibility(View.GONE);
            //chat gradient color
            RadiusUtils.init(this)
                    .setColors("#FBC1FC", "#FFBDC8")
                    .setRadius(R.dimen.dp_26)
                    .setView(chatButtonLayout);
            //follow radius and stroke
            RadiusUtils.init(this)
                    .setColors("#F4FBFF")
                    .setRadius(R.dimen.dp_26)
                    .setStroke(R.dimen.dp_1, "#6EC9F6")
                    .setView(followButtonLayout);
        }
    }

    @Override
    public void init() {
        // The isRegistered check prevents a second registration; greenrobot EventBus throws if the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        
        // The uid is kept in a field because the reload event, the chat button and the follow
        // button all reuse it.
        uid = getIntent().getStringExtra(EXTRA_UID);
        fromChat = getIntent().getBooleanExtra(EXTRA_FROM_CHAT, false);
        fromChatSetting = getIntent().getBooleanExtra(EXTRA_FROM_CHAT_SETTING, false);
        LongLogger.logLong("UserDetailActivity", "uid = " + uid);
        // On an empty uid, the dialog's action finishes the activity, and the early return means
        // none of the view fields below are assigned.
        if (TextUtils.isEmpty(uid)) {
            UiHelper.showActionDialog(this, "参数错误！", this::finish);
            return;
        }
        // Compares the session uid with the requested one; the same comparison is repeated below
        // to decide on the redirect.
        isSelf = UserSession.getUidString().equals(uid);
        
        // The base activity's title bar is hidden because this layout draws its own back and edit
        // icons.
        mTitleBarView.setVisibility(View.GONE);
        //初始化控件
        scrollRoot = findViewById(R.id.scroll_root);
        // All later methods, including setListeners, rely on these views having been looked up
        // here.
        infoPager = findViewById(R.id.view_pager);
        photoPager = findViewById(R.id.view_pager_show);
        indicatorLayout = findViewById(R.id.ly_indicator);
        backButton = findViewById(R.id.iv_back);
        editButton = findViewById(R.id.iv_edit);
        authFlag = findViewById(R.id.iv_auth_flag);
        godFlag = findViewById(R.id.iv_god_flag);
        uploadAvatarTips = findViewById(R.id.ly_upload_avatar_tips);
        uploadAvatar = findViewById(R.id.tv_upload_avatar);
        nickname = findViewById(R.id.tv_nickname);
        uidText = findViewById(R.id.tv_uid);
        onlineStatus = findViewById(R.id.tv_online_status);
        age = findViewById(R.id.tv_age);
        imageList = findViewById(R.id.ly_image_list);
        fansNum = findViewById(R.id.tv_fans_num);
        followNum = findViewById(R.id.tv_follow_num);
        giftTips = findViewById(R.id.tv_gift_tips);
        giftPanel = findViewById(R.id.ly_gift_panel);
        chatButtonLayout = findViewById(R.id.ly_chat_btn);
        followButtonLayout = findViewById(R.id.ly_follow_btn);
        buttonPanel = findViewById(R.id.ly_btn_panel);
        chatButton = findViewById(R.id.tv_chat_btn);
        followButton = findViewById(R.id.tv_follow_btn);
        albumTips = findViewById(R.id.tv_album_tips);
        signValue = findViewById(R.id.tv_sign_value);
        howLong = findViewById(R.id.tv_how_long);
        emotionValue = findViewById(R.id.tv_emotion_value);
        ageValue = findViewById(R.id.tv_age_value);
        weightValue = findViewById(R.id.tv_weight_value);
        schoolValue = findViewById(R.id.tv_school_value);
        professionValue = findViewById(R.id.tv_profession_value);
        interestTips = findViewById(R.id.tv_interest_tips);
        characterTips = findViewById(R.id.tv_character_tips);
        interestPanel = findViewById(R.id.ly_interest_panel);
        characterPanel = findViewById(R.id.ly_character_panel);
        albumTitle = findViewById(R.id.tv_album_title);
        signTitle = findViewById(R.id.tv_sign_title);
        infoTitle = findViewById(R.id.tv_info_title);
        interestTitle = findViewById(R.id.tv_interest_title);
        characterTitle = findViewById(R.id.tv_character_title);
        giftTitle = findViewById(R.id.tv_gift_title);
        //update view
        updateProfileView();
        
        // The profile request starts after the session-based state is drawn, so the header shows
        // something while the detail loads.
        loadUserInfo(uid);
        /*
         * 查看他人资料时，资料未完善则跳转到完善资料页面
         * */
        if (!UserSession.getUidString().equals(uid)) {
            // When the signed-in user is female and her profile is not complete, viewing someone
            // else's page also opens the profile completion screen.
            if (UserSession.isFemale() && !UserSession.isInfoComplete2()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNewUser", MainActivity.isNewUser);
                jumpActivity(CompleteMaterialAct.class);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void onClick(View view) {
        // Views register through setListeners and showPhotos; an id with no case here does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_edit:
            // The edit icon, the upload-avatar text and its tip panel all open the same
            // edit-profile screen.
            case R.id.tv_upload_avatar:
            case R.id.ly_upload_avatar_tips:
                /*
                 * 点击编辑，进入flutter编辑资料页面
                 * */
                UiHelper.startActivityWithAnim(this, EditInfoAct.class);
                break;
            // The clicked view is the ImageView inside an inflated album item, so its parent
            // carries the photo bean.
            case R.id.iv_image:
                OtherDetailBean.ResBean.PhotosBean photoBean = getPhotoBean(view);
                if (photoBean != null) {
                    UiHelper.showImagePreview(this, photoBean.getUrl());
                }
                break;
            //chat
            case R.id.ly_chat_btn:
                //如果从聊天界面跳过来的，则不再进入聊天界面
                if (fromChat) {
                    // The page was opened from a chat, so closing it returns to that chat instead
                    // of stacking a second one.
                    finish();
                } else if (fromChatSetting) {
                    // RESULT_OK tells the chat-settings caller that the user asked to chat.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The nickname is read from the text view, so it is whatever bindUser or
                    // updateProfileView last displayed.
                    ChatNavigator.startChat(uid, "", nickname.getText().toString());
                }
                break;
            //follow
            case R.id.ly_follow_btn:
                // Until the detail has loaded, the current follow state is unknown, so the click
                // is ignored.
                if (userDetail == null) {
                    return;
                }
                // The request sent depends on the flag: 0 means not followed and sends a follow;
                // any other value sends an unfollow.
                if (userDetail.getIf_follow() == 0) {
                    //未关注，可以去关注
                    followUser(uid);
                } else {
                    //已关注，可以取消关注
                    unfollowUser(uid);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // This undoes the registration made in init, so events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 重新加载用户信息
     */
    @Subscribe
    public void onEvent(OtherDetailEventBus event) {
        // Posted when profile data changes elsewhere; the full detail is fetched again with the
        // uid saved in init.
        loadUserInfo(uid);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setListeners() {
        // Each listener goes to this activity's onClick; album images are wired separately as they
        // are created.
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        uploadAvatar.setOnClickListener(this);
        uploadAvatarTips.setOnClickListener(this);
        chatButtonLayout.setOnClickListener(this);
        followButtonLayout.setOnClickListener(this);
        // Example: scrolling the page down by 120 px sets the top margin to 120 px, shifting the
        // pager down by the same distance the content scrolled.
        scrollRoot.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) infoPager.getLayoutParams();
            params.topMargin = scrollY;
            infoPager.setLayoutParams(params);
        });
        //设置相册联动
        ViewPager infoPagerTemp = infoPager;
        // The linking listener gets the pager in a local variable together with photoPager, so
        // swipes on the blank pager move the photos with it.
        infoPager.addOnPageChangeListener(new BaseLinkPageChangeListener(infoPagerTemp, photoPager));
        //解决相册滑动与scrollview嵌套滑动冲突
        infoPager.setOnTouchListener((v, event) -> {
            // While a touch is in progress, the scroll view is told not to intercept it, so
            // horizontal swipes reach the pager; on ACTION_UP interception is allowed again, and
            // returning false lets the pager handle the event as usual.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //允许
                scrollRoot.requestDisallowInterceptTouchEvent(false);
            } else {
                //禁止
                scrollRoot.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
        
        // The first adapters are set while userDetail is still null, so each pager starts with the
        // single avatar page.
        setupPagers();
    }
    
    /**
     * Runs on the main thread because it touches views directly; it redraws only the session-based
     * parts without a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainUserInfoEventBus event) {
        //刷新用户信息内容
        updateProfileView();
    }

    /**
     * 获取点击的图片
     */
    private OtherDetailBean.ResBean.PhotosBean getPhotoBean(View view) {
        // Any click whose parent has no photo bean tag returns null, and onClick then does
        // nothing.
        Object tag = ((ViewGroup) view.getParent()).getTag();
        if (tag instanceof OtherDetailBean.ResBean.PhotosBean) {
            return (OtherDetailBean.ResBean.PhotosBean) tag;
        }
        return null;
    }

    /**
     * 展示用户性格
     */
    private void showCharacters(String content) {
        // Null or empty content gives zero tags and shows the hint; "a,b" gives two tags, and
        // "a,,b" gives three, the middle one with empty text, since split keeps inner empty
        // strings.
        String[] characters = TextUtils.isEmpty(content) ? new String[0] : content.split(",");
        characterTips.setVisibility(characters.length == 0 ? View.VISIBLE : View.GONE);
        characterPanel.removeAllViews();
        for (String item : characters) {
            characterPanel.addView(createTagView(item));
        }
    }

    /**
     * 创建view，负责显示图片
     */
    private View createPhotoView(Context context, @NonNull ViewGroup container, int position) {
        // The image is added to the container here, as instantiateItem requires, before its URL is
        // resolved.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        
        String url = "";
        // Page 0 is the avatar: on the user's own page it comes from the session, otherwise from
        // the loaded detail, and it stays empty if no detail has loaded yet.
        if (position == 0) {
            if (isSelf) {
                url = UserSession.getAvatarUrl();
            } else {
                if (userDetail != null) {
                    url = userDetail.getAvatar();
                }
            }
        } else {
            if (userDetail != null) {
                // Page n shows photo n-1, so with photos [a, b] page 1 shows a and page 2 shows b.
                url = userDetail.getPhotos().get(position - 1).getUrl();
            }
        }
        ImageLoader.load(imageView, url, 0, 0);
        return imageView;
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo(String uid) {
        // The request body is {"uid": uid}; the dialog is dismissed first in both callbacks.
        showLoadingDialog("正在加载...");
        Map<String, String> map = new HashMap<>(1);
        map.put("uid", uid);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
 dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }
            
            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                OtherDetailBean oddb = JsonUtils.parseString(response, OtherDetailBean.class);
                if (oddb != null && "ok".equals(oddb.getStatus())) {
                    // When the status is ok but there is no result object, nothing is updated and
                    // no message is shown.
                    if (oddb.getRes() == null) {
                        return;
                    }
                    // Both the field assignment and the binding run on the main thread, so the
                    // pager adapters and views see the new data together.
                    YddApp.postOnMainThread(() -> {
                        userDetail = oddb.getRes();
                        bindUser(oddb.getRes());
                    });
                } else {
                    ToastUtils.showLong("加载失败！");
                }
            }
        }, 0);
    }

    /**
     * 添加指示点
     */
    private void addIndicatorDot(Context c, Boolean selected) {
        //创建view
        View view = new View(c);
        // The dot fills its container, and the container's dp_2 padding leaves a ring of the
        // container's colour around it.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RadiusUtils.init(c)
                .setRadius(R.dimen.dp_3)
                .setColors(selected ? "#DAFFFFFF" : "#660A0A0A")
                .setView(view);
        //创建容器
        LinearLayout parent = new LinearLayout(c);
        // Each container is a dp_10 square with a dp_8 left margin, with rounded corners in its
        // own background colour.
        parent.setPadding(c.getResources().getDimensionPixelSize(R.dimen.dp_2),
                c.getResources().getDimensionPixelSize(R.dimen.dp_2),
                c.getResources().getDimensionPixelSize(R.dimen.dp_2),
                c.getResources().getDimensionPixelSize(R.dimen.dp_2));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(c.getResources().getDimensionPixelSize(R.dimen.dp_10),
                c.getResources().getDimensionPixelSize(R.dimen.dp_10));
        lp.leftMargin = c.getResources().getDimensionPixelSize(R.dimen.dp_8);
        parent.setLayoutParams(lp);
        RadiusUtils.init(c)
                .setRadius(R.dimen.dp_5)
                .setColors("#66949494")
                .setView(parent);
        
        parent.addView(view);
        indicatorLayout.addView(parent);
        // Dots are appended in call order, so the first one added matches page 0.
        indicatorDots.add(view);
    }

    /**
     * 展示用户兴趣
     */
    private void showInterests(String content) {
        // Same splitting rules as showCharacters: an empty string gives no tags and shows the
        // hint.
        String[] interests = TextUtils.isEmpty(content) ? new String[0] : content.split(",");
        interestTips.setVisibility(interests.length == 0 ? View.VISIBLE : View.GONE);
        interestPanel.removeAllViews();
        for (String item : interests) {
            interestPanel.addView(createTagView(item));
        }
    }

    /**
     * 展示礼物
     */
    private void showGifts(OtherDetailBean.ResBean.GiftBean giftBean) {
        // A null gift bean or a total of 0 or less shows the hint and hides the panel; the panel
        // is still emptied before the early return.
        giftTips.setVisibility(giftBean == null || giftBean.getTotal() <= 0 ? View.VISIBLE : View.GONE);
        giftPanel.setVisibility(giftBean == null || giftBean.getTotal() <= 0 ? View.GONE : View.VISIBLE);
        giftPanel.removeAllViews();
        if (giftBean == null || giftBean.getTotal() <= 0) {
            return;
        }
        // Each gift becomes a dp_66 square tile with its icon centred and a count badge aligned to
        // the right.
        for (OtherDetailBean.ResBean.GiftBean.GiftListBean giftItem : giftBean.getGift_list()) {
            RelativeLayout parent = new RelativeLayout(this);
            RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_66),
                    getResources().getDimensionPixelSize(R.dimen.dp_66));
            parentLp.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_12),
                    0,
                    0,
                    getResources().getDimensionPixelSize(R.dimen.dp_10));
            parent.setLayoutParams(parentLp);
            
            //icon
            ImageView icon = new ImageView(this);
            RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_58),
                    getResources().getDimensionPixelSize(R.dimen.dp_58));
            iconLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            icon.setLayoutParams(iconLp);
            icon.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_4),
                    getResources().getDimensionPixelSize(R.dimen.dp_4),
                    getResources().getDimensionPixelSize(R.dimen.dp_4),
                    getResources().getDimensionPixelSize(R.dimen.dp_4));
            // The icon is a dp_58 square inside the dp_66 tile, inset by dp_4 padding.
            ImageLoader.load(icon, giftItem.getGift_picture(), 0, -1);
            
            //text
            TextView count = new TextView(this);
            RelativeLayout.LayoutParams countLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            countLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            countLp.setMargins(0,
                    0,
                    getResources().getDimensionPixelSize(R.dimen.dp_4),
                    0);
            count.setLayoutParams(countLp);
            count.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_8), 0,
                    getResources().getDimensionPixelSize(R.dimen.dp_8), 0);
            count.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_11));
            count.setTextColor(ContextCompat.getColor(this, R.color.white));
            // With Locale.CHINA, a count of 3 renders as "x3".
            count.setText(String.format(Locale.CHINA, "x%d", giftItem.getNumber()));
            // The badge gets a two-colour gradient background with corner radii alternating
            // between dp_8 and dp_16.
            RadiusUtils.init(this)
                    .setColors("#FC4F7C", "#FD785F")
                    .setEnableRipple(false)
                    .setRadii(R.dimen.dp_8, R.dimen.dp_16, R.dimen.dp_8, R.dimen.dp_16)
                    .setView(count);
            
            parent.addView(icon);
            parent.addView(count);
            giftPanel.addView(parent);
        }
    }
    
    /**
     * 填充用户信息
     */
    private void bindUser(OtherDetailBean.ResBean bean) {
        // Old dots are cleared first because bindUser runs on every reload; without this, the dots
        // and indicatorDots would keep growing.
        indicatorDots.clear();
        indicatorLayout.removeAllViews();
        // With 2 photos this adds one selected dot for the avatar page and 2 plain dots, giving 3
        // dots for the 3 pages; with no photos the dot bar is empty and hidden.
        if (bean.getPhotos().size() > 0) {
            addIndicatorDot(this, true);
            for (int i = 0; i < bean.getPhotos().size(); ++i) {
                addIndicatorDot(this, false);
            }
        }
        indicatorLayout.setVisibility(bean.getPhotos().size() > 0 ? View.VISIBLE : View.GONE);
        
        // New adapters are created so that both pagers pick up the page count from the detail just
        // stored.
        setupPagers();
        //photos
        showPhotos(bean.getPhotos());
        //avatar auth
        if (isSelf) {
            // On the user's own page, the upload hint is hidden only when the server's avatar_stat
            // passes isTypeFive, replacing the session-based choice made in updateProfileView.
            uploadAvatarTips.setVisibility(UserSession.isTypeFive(bean.getAvatar_stat()) ? View.GONE : View.VISIBLE);
        } else {
            //online status
            String onlineText = bean.getOnline_str();
            // The online text is set only for other users' pages; updateProfileView keeps it
            // hidden on the user's own page.
            UiHelper.setTextOrEmpty(onlineStatus, onlineText);
        }
        // The auth flag follows avatar_stat for every page, replacing the session-based value set
        // for the user's own page.
        authFlag.setVisibility(UserSession.isTypeFive(bean.getAvatar_stat()) ? View.VISIBLE : View.GONE);
        //nickname
        nickname.setText(bean.getNickname());
        //age
        UiHelper.setTextOrEmpty(age, String.format("%s后", bean.getAbout_age()));
        // Gender 1 and 2 choose the boy or girl icon beside the age text; any other value clears
        // the icon.
        if (bean.getGender() == 1) {
            UiHelper.setDrawableLeft(this, age, R.drawable.gender_boy);
            UiHelper.setTextOrEmpty(age, String.format("%s后", bean.getAbout_age()));
        } else if (bean.getGender() == 2) {
            UiHelper.setDrawableLeft(this, age, R.drawable.gender_girl);
        } else {
            UiHelper.setDrawableLeft(this, age, 0);
        }
        //fansNum & follows
        UiHelper.setTextOrEmpty(fansNum, String.valueOf(bean.getFens()));
        // From here on, each empty text field falls back to "-", an empty sign falls back to the
        // default line, a weight of 0 shows "-", and the follow label is taken from the if_follow
        // flag.
        UiHelper.setTextOrEmpty(followNum, String.valueOf(bean.getFollow()));
        //sign
        UiHelper.setTextOrEmpty(signValue, TextUtils.isEmpty(bean.getInfo()) ?
                "这个人很懒，什么都没填" : bean.getInfo());
        //reg time
        UiHelper.setTextOrEmpty(howLong, String.format(Locale.CHINA, "来到萌呀·%s",
                DateUtils.daysSince(bean.getReg_time())));
        //emotion
        UiHelper.setTextOrEmpty(emotionValue, TextUtils.isEmpty(bean.getEmotion()) ?
                "-" : bean.getEmotion());
        //ageValue
        UiHelper.setTextOrEmpty(ageValue, TextUtils.isEmpty(bean.getAbout_age()) ? "-" : bean.getAbout_age() + "后");
        //weight
        UiHelper.setTextOrEmpty(weightValue, bean.getWeight() == 0 ? "-" :
                String.format(Locale.CHINA, "%dKG", bean.getWeight()));
        //school
        UiHelper.setTextOrEmpty(schoolValue, TextUtils.isEmpty(bean.getSchool()) ? "-" : bean.getSchool());
        //profession
        UiHelper.setTextOrEmpty(professionValue, TextUtils.isEmpty(bean.getProfession()) ? "-" : bean.getProfession());
        //show interests
        showInterests(bean.getInterest());
        //show characters
        showCharacters(bean.getCharacter());
        //gift
        showGifts(bean.getGift());
        //set follow button state
        followButton.setText(bean.getIf_follow() == 0 ? "关注" : "已关注");
    }
}
