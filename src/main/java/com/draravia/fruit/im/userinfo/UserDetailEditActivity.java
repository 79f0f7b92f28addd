/*
 * Edits the signed-in user's profile: on init it loads the profile and the photo list from the
 * API, then shows them in value text views and a row of photo cards. Each later edit to a watched
 * value view, interest checkbox or uploaded avatar goes to submitChanges. That method compares the
 * value against the loaded userDetail and sends the changed fields in two sequential requests,
 * user info first and then profile detail. Photos are added through the image selector and upload
 * helper, capped at five, and deleted by id. Avatar verification state is redrawn from UserSession
 * on init and whenever a MainUserInfoEventBus event arrives.
 */
package com.draravia.fruit.im.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.account.AvatarVerifier;
import app.account.PhotoUploader;
import app.account.UiHelper;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.ui.dialog3.CheckUserDialog;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.EmptyChecker;
import app.util.ImageLoader;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.fruit.bean.AddUserPhotoBean;
import com.draravia.fruit.bean.MyPhotoListBean;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.bean.UserDetailBean;
import com.draravia.fruit.eventbus.OtherDetailEventBus;
import com.draravia.fruit.utils.RadiusUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.tencent.qcloud.tim.uikit.component.SelectionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to the image selector and matched in onActivityResult to decide whether
     * the picked image becomes the avatar or a gallery photo.
     */
    public static final int REQUEST_AVATAR = 1;
    public static final int REQUEST_PHOTO = 2;
    /**
     * Kinds of change understood by submitChanges; the kind decides how the source argument is
     * read: a value TextView, an uploaded avatar URL String, or ignored for interests.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_INTEREST = 2;
    public ImageView headUploadIcon;
    public TextView nicknameLabel;
    public TextView birthdayLabel;
    public TextView genderLabel;
    public TextView hometownLabel;
    public TextView heightLabel;
    public TextView weightLabel;
    public TextView schoolLabel;
    public TextView emotionLabel;

    public TextView nicknameValue;
    public TextView birthdayValue;
    public TextView genderValue;
    public TextView hometownValue;
    public TextView heightValue;
    public TextView weightValue;
    public TextView schoolValue;
    public TextView emotionValue;
    public ViewGroup interestGroup;

    /**
     * Choice lists for the option pickers, filled once in init; heightOptions and weightOptions
     * hold numeric strings so submitChanges can parse the chosen value with Integer.parseInt.
     */
    public ArrayList<String> heightOptions = new ArrayList<>();
    public ArrayList<String> weightOptions = new ArrayList<>();
    public ArrayList<String> educationOptions = new ArrayList<>();
    public ArrayList<String> ageOptions = new ArrayList<>();
    public ArrayList<String> emotionOptions = new ArrayList<>();
    /**
     * Last names picked in the city wheel; each one keeps its earlier value when the picker
     * returns null for that level, and the three are joined to form the hometown text.
     */
    public String province = "", city = "", district = "";
    /**
     * Baseline for change detection: set by renderProfile before any value text is written, and
     * read by submitChanges to skip fields equal to what the server sent.
     */
    public UserDetailBean.ResBean userDetail;
    /**
     * Current gallery, set by renderPhotos; it stays null until loadPhotos succeeds, which the
     * upload-photo click checks before opening the selector.
     */
    public MyPhotoListBean.ResBean photoList;

    public View headUploadBtn;
    public View imageUploadBtn;
    public LinearLayout imagesContainer;
    public LinearLayout photoVerifyLayout;
    public ImageView photoVerifyIcon;
    public TextView verifyButton;
    public TextView photoVerifyTips;
    public ImageView avatarView;
    public View avatarTipsLayout;

    /**
     * Reused scratch maps: submitChanges clears both on each call, so one request pair carries
     * only the fields changed by that single edit. userChanges goes to setUserInfo2 and
     * profileChanges to setUserDetail.
     */
    public Map<String, Object> userChanges = new HashMap<>(1);
    public Map<String, Object> profileChanges = new HashMap<>(1);
    /**
     * Set after an avatar change is saved and cleared after a verify order succeeds; submitVerify
     * uses it to let a user with verify order 2 appeal only after uploading a new avatar.
     */
    public boolean avatarPending;

    /**
     * Result of one save step; saveUserInfo and saveProfile report true both on an ok response and
     * when there was nothing to send.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Two-stage avatar flow: upload the local file, then pass the returned string to verifyAvatar,
     * and only the verified URL is saved through submitChanges as TYPE_AVATAR. Both failure
     * callbacks are empty, so a failed stage ends the flow here without saving anything.
     */
    private void uploadAvatar(String localPath) {
        AvatarVerifier.uploadAvatar(this, localPath, new AvatarVerifier.AvatarVerifyCallback() {
            @Override
            public void onSuccess(String checked) {
                AvatarVerifier.verifyAvatar(UserDetailEditActivity.this, checked, new AvatarVerifier.AvatarVerifyCallback() {
                    @Override
                    public void onSuccess(String verifiedUrl) {
                        submitChanges(verifiedUrl, TYPE_AVATAR);
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Uploads the image file, then registers the returned URL as a user photo. On success it
     * appends a new ListBean built from the returned photo_id and the URL to photoList, notifies
     * OtherDetailEventBus listeners, and rebuilds every card from the list.
     */
    private void uploadPhoto(String localPath) {
        AvatarVerifier.uploadAvatar(this, localPath, new AvatarVerifier.AvatarVerifyCallback() {
            @Override
            public void onSuccess(String uploadedUrl) {
                showLoadingDialog("正在保存...");
                PhotoUploader.uploadPhoto(uploadedUrl, new PhotoUploader.UploadCallback() {
                    @Override
                    public void onUploaded(AddUserPhotoBean photo) {
                        dismissDialog();
                        MyPhotoListBean.ResBean.ListBean item = new MyPhotoListBean.ResBean.ListBean();
                        item.setPhoto_id(photo.getRes().getPhoto_id());
                        item.setUrl(uploadedUrl);
                        photoList.getList().add(item);
                        EventBus.getDefault().post(new OtherDetailEventBus());
                        renderPhotos(photoList);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        ToastUtils.showLong("添加用户照片失败！");
                    }
                });
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Sends an avatar appeal. When the verify order is 2 and no new avatar has been saved since
     * the last appeal, the request is refused locally. After an ok response the in-review state is
     * drawn, UpUserEvenBus is posted and avatarPending is reset, so a second appeal again needs a
     * fresh avatar.
     */
    private void submitVerify() {
        if (!avatarPending&&UserSession.getUserInfo().getVerfy_order() == 2) {
            ToastUtils.showLong("请重新上传头像!");
            return;
        }
        showLoadingDialog("正在提交...");
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().addVerifyOrder(), new RequestCallback() {
            @Override
            public void httpFail(String error, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                PublicBean publicBean = JsonUtils.parseString(response, PublicBean.class);
                if (publicBean == null || !"ok".equals(publicBean.getStatus())) {
                    ToastUtils.showLong("提交错误！");
                    return;
                }
                // The view update is posted to the main thread because the callback thread of
                // RequestHelper is not guaranteed here; the toast and event post run directly.
                YddApp.postOnMainThread(()->showPhotoReviewing());
                EventBus.getDefault().post(new UpUserEvenBus());
                avatarPending = false;
                ToastUtils.showLong("提交成功！");
            }
        }, 0);
    }

    /**
     * Fetches the photo list with no loading dialog, so it can run alongside loadUserDetail during
     * init. A null body, a non-ok status or a null res leaves photoList unchanged.
     */
    private void loadPhotos() {
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getMyPhotoList(), new RequestCallback() {
            @Override
            public void httpFail(String error, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                MyPhotoListBean photoBean = JsonUtils.parseString(response, MyPhotoListBean.class);
                if (photoBean == null || !"ok".equals(photoBean.getStatus()) || photoBean.getRes() == null) {
                    ToastUtils.showLong("照片加载失败！");
                    return;
                }
                YddApp.postOnMainThread(()->renderPhotos(photoBean.getRes()));
            }
        }, 0);
    }

    /**
     * Fetches the full profile under a loading dialog; only a parsed, ok response with a non-null
     * res reaches renderProfile, which also installs the new change baseline.
     */
    private void loadUserDetail() {
        showLoadingDialog("正在加载...");
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getUserDetail(), new RequestCallback() {
            @Override
            public void httpFail(String error, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                UserDetailBean userDetailBean = JsonUtils.parseString(response, UserDetailBean.class);
                if (userDetailBean == null || !"ok".equals(userDetailBean.getStatus()) || userDetailBean.getRes() == null) {
                    ToastUtils.showLong("数据加载失败！");
                    return;
                }
                YddApp.postOnMainThread(()->renderProfile(userDetailBean.getRes()));
            }
        }, 0);
    }

    /**
     * Draws the in-review state right after an appeal is accepted, matching the verify-order 3
     * branch of refreshVerifyState. Hiding headUploadIcon also blocks new avatar uploads, because
     * the head upload click checks that icon's visibility.
     */
    private void showPhotoReviewing() {
        headUploadIcon.setVisibility(View.GONE);
        verifyButton.setText("审核中...");
        UiHelper.setDrawableLeft(this,verifyButton,R.drawable.ic_photo_appeal);
        photoVerifyLayout.setVisibility(View.VISIBLE);
        photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_photo_verify_small));
        photoVerifyTips.setText("审核中...");
    }

    /**
     * Rebuilds the whole avatar block from UserSession: avatar image, tip and button visibility,
     * and the badge under the avatar. There are three branches: not verified, verified with an ok
     * avatar status, and verified with a failing status. The last branch is refined by verify
     * order 0, 2 or 3; other orders leave the texts and badge as they were.
     */
    private void refreshVerifyState() {
        RadiusUtils.init(this).setRadius(R.dimen.dp_10).setColors(new String[]{"#FFFFFF"}).setView(avatarView);
        ImageLoader.load(avatarView, UserSession.getAvatarUrl(), R.drawable.head_portrait, getResources().getDimensionPixelSize(R.dimen.dp_10));
        avatarTipsLayout.setVisibility(UserSession.isAvatarStatOk()?View.GONE:View.VISIBLE);
        verifyButton.setVisibility(UserSession.isAvatarStatOk()?View.GONE:View.VISIBLE);
        // The upload icon's visibility doubles as the upload lock tested in onClick, so verify
        // order 3 disables avatar uploads.
        headUploadIcon.setVisibility(UserSession.getUserInfo().getVerfy_order()==3?View.GONE:View.VISIBLE);
        if (!UserSession.isVerified()) {
            photoVerifyLayout.setVisibility(View.GONE);
            verifyButton.setText("验证头像");
            UiHelper.setDrawableLeft(this,verifyButton,R.drawable.ic_photo_verify);
        } else if (UserSession.isAvatarStatOk()) {
            photoVerifyLayout.setVisibility(View.VISIBLE);
            // Only the bottom corners are rounded, so the badge sits flush under the avatar's
            // rounded image.
            RadiusUtils.init(this).setRadii(R.dimen.dp_0,R.dimen.dp_0,R.dimen.dp_10,R.dimen.dp_10).setColors(new String[]{"#994FACFE"}).setView(photoVerifyLayout);
            photoVerifyTips.setText("本人头像");
            photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_photo_pass_small));
        } else {
            RadiusUtils.init(this).setRadii(R.dimen.dp_0,R.dimen.dp_0,R.dimen.dp_10,R.dimen.dp_10).setColors(new String[]{"#660A0A0A"}).setView(photoVerifyLayout);
            switch (UserSession.getUserInfo().getVerfy_order()) {
                case 0:
                    verifyButton.setText("申诉头像");
                    UiHelper.setDrawableLeft(this,verifyButton,R.drawable.ic_photo_appeal);
                    photoVerifyLayout.setVisibility(View.VISIBLE);
                    photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_photo_fail_small));
                    photoVerifyTips.setText("未通过验证");
                    break;
                case 2:
                    verifyButton.setText("申诉头像");
                    UiHelper.setDrawableLeft(this,verifyButton,R.drawable.ic_photo_appeal);
                    photoVerifyLayout.setVisibility(View.VISIBLE);
                    photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_photo_fail_small));
                    photoVerifyTips.setText("申诉失败");
                    break;
                case 3:
                    verifyButton.setText("审核中...");
                    UiHelper.setDrawableLeft(this,verifyButton,R.drawable.ic_photo_appeal);
                    photoVerifyLayout.setVisibility(View.VISIBLE);
                    photoVerifyIcon.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_photo_verify_small));
                    photoVerifyTips.setText("审核中...");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by BaseActivity to bind views and start loading. The order matters: views are looked
     * up first, then option lists are filled, then verification state is drawn from the session,
     * and the two network loads run last, since their callbacks write into these views.
     */
    @Override
    public void init() {
        initTitleBar("编辑资料", "#00000000", "#FFFFFF", true);
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mIvRootBg.setImageResource(R.drawable.user_detail_edit_bg);
        mIvRootBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = mIvRootBg.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_350);
        mIvRootBg.setLayoutParams(params);
        mBackImageView.setImageResource(R.drawable.ic_arrow_left_white);
        avatarTipsLayout = findViewById(R.id.ly_upload_avatar_tips);
        verifyButton = findViewById(R.id.tv_verify_btn);
        RadiusUtils.init(this).setRadius(R.dimen.dp_19).setStroke(R.dimen.dp_1,"#FFFFFF").setColors(new int[]{R.color.transparent}).setView(verifyButton);
        photoVerifyLayout = findViewById(R.id.ly_photo_verify);
        photoVerifyIcon = findViewById(R.id.iv_photo_verify_icon);
        photoVerifyTips = findViewById(R.id.tv_photo_verify_tips);
        avatarView = findViewById(com.mengyuan.android.R.id.iv_avatar);
        RadiusUtils.init(this).setRadius(R.dimen.dp_10).setColors(new String[]{"#FFFFFF"}).setView(avatarView);
        headUploadBtn = findViewById(R.id.ly_upload_head_btn);
        imageUploadBtn = findViewById(R.id.ly_upload_image_btn);
        imagesContainer = findViewById(R.id.ly_upload_images);
        headUploadIcon = findViewById(R.id.iv_upload_head_btn);
        nicknameLabel = findViewById(R.id.tv_nickname);
        birthdayLabel = findViewById(R.id.tv_birthday);
        // The birthday and gender rows get no click listener in setListeners, and clearing their
        // compound drawables removes the row arrow so they do not look editable.
        birthdayLabel.setCompoundDrawables(null,null,null,null);
        genderLabel = findViewById(R.id.tv_gender);
        genderLabel.setCompoundDrawables(null,null,null,null);
        hometownLabel = findViewById(R.id.tv_hometown);
        heightLabel = findViewById(R.id.tv_height);
        weightLabel = findViewById(R.id.tv_weight);
        schoolLabel = findViewById(R.id.tv_school);
        emotionLabel = findViewById(R.id.tv_emotion);

        nicknameValue = findViewById(R.id.tv_nickname_value);
        birthdayValue = findViewById(R.id.tv_birthday_value);
        genderValue = findViewById(R.id.tv_gender_value);
        hometownValue = findViewById(R.id.tv_hometown_value);
        heightValue = findViewById(R.id.tv_height_value);
        weightValue = findViewById(R.id.tv_weight_value);
        schoolValue = findViewById(R.id.tv_school_value);
        emotionValue = findViewById(R.id.tv_emotion_value);
        interestGroup = findViewById(R.id.ly_interest);
        // Heights run from 100 to 219 and weights from 25 to 149, one step each: for example i = 0
        // gives "100" and i = 119 gives "219".
        for (int i = 0; i < 120; i++) {
            heightOptions.add(String.valueOf(100 + i));
        }
        for (int i = 0; i < 125; i++) {
            weightOptions.add(String.valueOf(25 + i));
        }
        educationOptions.add("小学");
        educationOptions.add("初中");
        educationOptions.add("高中");
        educationOptions.add("中专");
        educationOptions.add("大专");
        educationOptions.add("本科");
        educationOptions.add("硕士");
        educationOptions.add("博士");
        // Decade labels for the age bracket; renderProfile shows the stored about_age followed by
        // a suffix.
        ageOptions.add("50");
        ageOptions.add("60");
        ageOptions.add("70");
        ageOptions.add("80");
        ageOptions.add("90");
        ageOptions.add("00");
        ageOptions.add("10");
        emotionOptions.add("保密");
        emotionOptions.add("单身");
        emotionOptions.add("恋爱");
        emotionOptions.add("已婚");
        // Verification state comes from the cached session, so it is drawn before the network
        // loads complete.
        refreshVerifyState();
        loadUserDetail();
        loadPhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            List<String> imgList = data.getStringArrayListExtra("result");
            if (EmptyChecker.isEmpty(imgList)) {
                ToastUtils.showLong("图片获取失败");
                return;
            }
            if (requestCode == REQUEST_AVATAR) {
                uploadAvatar(imgList.get(0));
            } else if (requestCode == REQUEST_PHOTO) {
                uploadPhoto(imgList.get(0));
            }
        }
    }

    /**
     * Single click handler for every registered view, dispatched on view id. Photo cards reach it
     * through their inner image and delete views, and each card's ListBean is recovered with
     * getPhotoBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mengyuan.android.R.id.iv_avatar:
                UiHelper.showImagePreview(this, UserSession.getAvatarUrl());
                break;
            case R.id.ly_upload_head_btn:
                // The icon is hidden while the avatar is in review, and then uploads are refused
                // here.
                if(headUploadIcon.getVisibility()!=View.VISIBLE){
                    ToastUtils.showLong("头像审核中，不能上传！");
                    return;
                }
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, CommonUtils.buildImageSelectConfig(false, 1, true, 400, 400), REQUEST_AVATAR);
                break;
            case R.id.ly_upload_image_btn:
                // Before the list has loaded, a tap only starts a new load; the user must tap
                // again after it arrives.
                if (photoList == null) {
                    loadPhotos();
                    return;
                }
                // Limit of five: with five photos already in photoList, the selector is not
                // opened.
                if (photoList.getList().size() >= 5) {
                    ToastUtils.showLong("最多上传5张照片！");
                    return;
                }
                com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, CommonUtils.buildImageSelectConfig(false, 1, true, 800, 800), REQUEST_PHOTO);
                break;
            case R.id.iv_image:
                MyPhotoListBean.ResBean.ListBean bean = getPhotoBean(v);
                if (bean != null) {
                    UiHelper.showImagePreview(this, bean.getUrl());
                }
                break;
            case R.id.ly_img_del:
                bean = getPhotoBean(v);
                if (bean != null) {
                    deletePhoto(bean.getPhoto_id());
                }
                break;
            case R.id.tv_verify_btn:
                // The action comes from the button's current label as set by refreshVerifyState.
                // The verify label opens the check dialog, and the appeal label submits a verify
                // order. The in-review label matches neither, so the tap does nothing.
                String txt = verifyButton.getText().toString();
                if ("验证头像".equals(txt)) {
                    CheckUserDialog dialog = new CheckUserDialog(UserDetailEditActivity.this, 1);
                    dialog.show();
                }else if("申诉头像".equals(txt)){
                    submitVerify();
                }
                break;
            case R.id.tv_nickname:
                // Nickname is limited to 16 characters in the text editor; writing the result into
                // nicknameValue triggers its watcher and the save.
                pickText(nicknameLabel, nicknameValue, 16);
                break;
            case R.id.tv_hometown:
                showCityPicker(hometownValue);
                break;
            case R.id.tv_height:
                // The UiHelper picker receives the value view and a unit string; the chosen value
                // lands in the value view and goes through that view's text watcher.
                UiHelper.showOptionPicker(this, heightOptions, heightLabel, heightValue, "CM");
                break;
            case R.id.tv_weight:
                UiHelper.showOptionPicker(this, weightOptions, weightLabel, weightValue, "KG");
                break;
            case R.id.tv_school:
                UiHelper.showOptionPicker(this, educationOptions, schoolLabel, schoolValue, "");
                break;
            case R.id.tv_emotion:
                UiHelper.showOptionPicker(this, emotionOptions, emotionLabel, emotionValue, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainUserInfoEventBus event){
        refreshVerifyState();
    }

    @Override
    public void onStart() {
        // Posted each time the activity starts, and again after every successful save, delete or
        // appeal.
        EventBus.getDefault().post(new UpUserEvenBus());
        super.onStart();
    }

    @Override
    public void setListeners() {
        avatarView.setOnClickListener(this);
        headUploadBtn.setOnClickListener(this);
        imageUploadBtn.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        nicknameLabel.setOnClickListener(this);
        hometownLabel.setOnClickListener(this);
        heightLabel.setOnClickListener(this);
        weightLabel.setOnClickListener(this);
        schoolLabel.setOnClickListener(this);
        emotionLabel.setOnClickListener(this);
        watchTextChanges(nicknameValue);
        watchTextChanges(birthdayValue);
        watchTextChanges(hometownValue);
        watchTextChanges(heightValue);
        watchTextChanges(weightValue);
        watchTextChanges(schoolValue);
        watchTextChanges(emotionValue);
    }

    private String encodeValue(String value) {
        return DateUtils.formatIsoDate(value);
    }

    /**
     * Deletes one photo by id. After an ok status it posts both refresh events and removes the
     * photo from photoList and from the cards on the main thread. A failure leaves both untouched.
     */
    private void deletePhoto(final int photoId) {
        showLoadingDialog("正在删除...");
        Map<String, Object> map = new HashMap<>(1);
        map.put("photo_id", photoId);
        String json = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().deleteUserPhoto(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    ToastUtils.showLong("删除失败！");
                    return;
                }
                EventBus.getDefault().post(new UpUserEvenBus());
                EventBus.getDefault().post(new OtherDetailEventBus());
                YddApp.postOnMainThread(()->removePhoto(photoId));
                ToastUtils.showLong("删除成功！");
            }
        }, 0);
    }

    /**
     * Every finished text change on the view triggers a save attempt with that view as the source.
     * submitChanges compares against userDetail, so text that equals the loaded value sends
     * nothing.
     */
    private void watchTextChanges(final TextView valueView) {
        valueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                submitChanges(valueView, TYPE_TEXT);
            }
        });
    }

    /**
     * Removes the first matching item from photoList and from the card row. The break right after
     * list.remove ends the for-each before the iterator advances, which avoids a
     * ConcurrentModificationException. Cards are matched by the ListBean tag set in renderPhotos.
     */
    private void removePhoto(int photoId) {
        for (MyPhotoListBean.ResBean.ListBean item : photoList.getList()) {
            if (item.getPhoto_id() == photoId) {
                photoList.getList().remove(item);
                break;
            }
        }
        for (int index = imagesContainer.getChildCount() - 1; index >= 0; index--) {
            View view = imagesContainer.getChildAt(index);
            Object tag = view.getTag();
            if (tag instanceof MyPhotoListBean.ResBean.ListBean) {
                if (((MyPhotoListBean.ResBean.ListBean) tag).getPhoto_id() == photoId) {
                    imagesContainer.removeView(view);
                    break;
                }
            }
        }
    }

    /**
     * The card root built in renderPhotos carries the ListBean as its tag, so a click on its image
     * or delete view resolves the photo through the clicked view's parent. Any other parent gives
     * null, and the click is ignored.
     */
    private MyPhotoListBean.ResBean.ListBean getPhotoBean(View v) {
        ViewGroup parent = (ViewGroup)v.getParent();
        Object tag = parent.getTag();
        if (tag instanceof MyPhotoListBean.ResBean.ListBean) {
            return (MyPhotoListBean.ResBean.ListBean) tag;
        }
        return null;
    }

    /**
     * Opens the shared text editor with the row label as title, the current value as initial text
     * and a character limit. The returned text is written straight into the value view, whose
     * watcher then saves it.
     */
    private void pickText(TextView labelView, TextView valueView, int maxLength) {
        Bundle bundle = new Bundle();
        bundle.putString("title", labelView.getText().toString());
        bundle.putString("init_content", valueView.getText().toString());
        bundle.putInt("limit", maxLength);
        SelectionActivity.startTextSelection(this, bundle, value -> valueView.setText(value.toString()));
    }

    /**
     * Sends the user-level fields as a JSON body. An empty map is reported as success without a
     * request, so a profile-only edit goes straight on to saveProfile; for example, a weight
     * change leaves userChanges empty here. A network failure, an unparsable body or a non-ok
     * status reports false.
     */
    private void saveUserInfo(Map<String, Object> changes, ResultCallback callback) {
        if (changes.size() == 0) {
            callback.onResult(true);
            return;
        }
        String json = JsonUtils.toJson(changes);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().setUserInfo2(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int code) {
                callback.onResult(false);
            }

            @Override
            public void httpSuccess(String response, int code) {
                PublicBean publicBean = JsonUtils.parseString(response, PublicBean.class);
                if (publicBean != null && "ok".equals(publicBean.getStatus())) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        }, 0);
    }

    /**
     * Shows an action sheet with the given options and title, forwards the chosen position to the
     * listener when one is given, then dismisses the sheet, so one tap both selects and closes.
     */
    private void showOptionPicker(Context context, String title, String[] options, com.flyco.dialog.listener.OnOperItemClickL listener) {
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, options, null);
        dialog.title(title).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (listener != null) {
                listener.onOperItemClick(parent, view, position, id);
            }
            dialog.dismiss();
        });
    }

    /**
     * Opens a province, city and district wheel preset to a fixed default selection. The keyboard
     * is hidden first so it does not cover the wheel.
     */
    private void showCityPicker(TextView labelView) {
        SystemUtils.hideSoftInput(this);
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleTextSize(16)
                .titleTextColor("#333333")
                .cancelTextSize(14)
                .cancelTextColor("#999999")
                .confirmTextSize(14)
                .confirTextColor("#FD5C5A")
                .visibleItemsCount(5)
                .province("湖南省")
                .city("长沙市")
                .district("岳麓区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setShowGAT(true)
                .build();
        final CityPickerView cityPicker = new CityPickerView();
        cityPicker.init(this);
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                if (province != null) {
                    UserDetailEditActivity.this.province = province.getName();
                }
                if (city != null) {
                    UserDetailEditActivity.this.city = city.getName();
                }
                if (district != null) {
                    UserDetailEditActivity.this.district = district.getName();
                }
                // The three names are joined with no separator, for example province "A", city "B"
                // and district "C" become "ABC". Writing the view triggers the hometown watcher
                // and a save when the text differs from the stored hometown.
                labelView.setText(UserDetailEditActivity.this.province + UserDetailEditActivity.this.city + UserDetailEditActivity.this.district);
            }
        });
        cityPicker.showCityPicker();
    }

    /**
     * userDetail is assigned before any text is written, so the watcher each setText fires
     * compares against the new values and finds nothing to send. Height and weight of 0 or less
     * are shown as empty, which submitChanges skips.
     */
    private void renderProfile(UserDetailBean.ResBean resBean) {
        this.userDetail = resBean;
        UiHelper.setTextOrEmpty(nicknameValue,resBean.getNickname());
        UiHelper.setTextOrEmpty(birthdayValue,String.format("%s后",resBean.getAbout_age()));
        UiHelper.setTextOrEmpty(genderValue,UserSession.getGenderName(resBean.getGender()));
        UiHelper.setTextOrEmpty(emotionValue,resBean.getEmotion());
        UiHelper.setTextOrEmpty(hometownValue,resBean.getHometown());
        UiHelper.setTextOrEmpty(heightValue,resBean.getHeight()>0?String.valueOf(resBean.getHeight()):"");
        UiHelper.setTextOrEmpty(weightValue,resBean.getWeight()>0?String.valueOf(resBean.getWeight()):"");
        UiHelper.setTextOrEmpty(schoolValue,resBean.getSchool());
        // Listeners are removed while boxes are checked from server data, so that these
        // programmatic changes do not each fire a TYPE_INTEREST save; the save listener is
        // attached only afterwards.
        setInterestListener(interestGroup,(CompoundButton.OnCheckedChangeListener) null);
        setCheckedInterests(interestGroup,resBean.getInterest());
        setInterestListener(interestGroup,(buttonView, isChecked) -> {
            submitChanges(null,TYPE_INTEREST);
        });
    }

    /**
     * Replaces the whole card row with one inflated card per photo, tagging each card root with
     * its ListBean for getPhotoBean and removePhoto. It also stores the list as photoList, which
     * later uploads append to.
     */
    private void renderPhotos(MyPhotoListBean.ResBean photosRes) {
        this.photoList = photosRes;
        imagesContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (MyPhotoListBean.ResBean.ListBean item : photosRes.getList()) {
            View parent = inflater.inflate(R.layout.wideget_upload_img, null);
            parent.setTag(item);
            imagesContainer.addView(parent);
            ImageView imageView = parent.findViewById(R.id.iv_image);
            View deleteView = parent.findViewById(R.id.ly_img_del);
            ImageLoader.load(imageView,item.getUrl(),R.drawable.ic_default_image,getResources().getDimensionPixelSize(R.dimen.dp_5));
            deleteView.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }
    }

    /**
     * Joins the texts of checked boxes with commas, walking children from last to first. With
     * boxes A, B and C where A and C are checked, the result is "C,A". With none checked, the
     * result is the empty string.
     */
    private String getCheckedInterests(ViewGroup root) {
        String result = "";
        for (int index = root.getChildCount() - 1; index >= 0; index--) {
            View view = root.getChildAt(index);
            if (view instanceof CompoundButton) {
                CompoundButton checkBox = (CompoundButton)view;
                if (checkBox.isChecked()) {
                    if (TextUtils.isEmpty(result)) {
                        result = checkBox.getText().toString();
                    }else{
                        result+=","+checkBox.getText().toString();
                    }
                }
            }
        }
        return result;
    }

    /**
     * A box is checked when its text occurs anywhere inside the stored interest string. A null or
     * empty string returns at once, and every box keeps its current state.
     */
    private void setCheckedInterests(ViewGroup group, String interest) {
        if (TextUtils.isEmpty(interest)) return;
        for (int index = group.getChildCount() - 1; index >= 0; index--) {
            View view = group.getChildAt(index);
            if (view instanceof CompoundButton) {
                CompoundButton checkBox = (CompoundButton)view;
                checkBox.setChecked(interest.contains(checkBox.getText().toString()));
            }
        }
    }

    /**
     * Applies the same listener, or null to detach, to every direct CompoundButton child of the
     * group; other children and nested views are skipped.
     */
    private void setInterestListener(ViewGroup group, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        for (int index = group.getChildCount() - 1; index >= 0; index--) {
            View view = group.getChildAt(index);
            if (view instanceof CompoundButton) {
                CompoundButton checkBox = (CompoundButton)view;
                checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_detail_edit;
    }

    /**
     * Same contract as saveUserInfo, for profile-detail fields sent to setUserDetail: an empty map
     * succeeds at once, and only the parsed status decides success.
     */
    private void saveProfile(Map<String, Object> changes, ResultCallback callback) {
        if (changes.size() == 0) {
            callback.onResult(true);
            return;
        }
        String json = JsonUtils.toJson(changes);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().setUserDetail(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int code) {
                callback.onResult(false);
            }

            @Override
            public void httpSuccess(String response, int code) {
                OtherDetailBean publicBean = JsonUtils.parseString(response, OtherDetailBean.class);
                if (publicBean != null && "ok".equals(publicBean.getStatus())) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        }, 0);
    }

    // Collects changed fields: userChanges are sent first, then profileChanges.
    private void submitChanges(Object source, final int type) {
        // Any exception while reading or comparing values, such as Integer.parseInt on non-numeric
        // height or weight text, ends the call in the catch below with a toast, and nothing is
        // sent.
        try {
            userChanges.clear();
            profileChanges.clear();
            switch (type) {
                case TYPE_TEXT:
                    // Each text branch also checks the source, so only the field that fired is
                    // compared. For example, weight text "65" against a stored weight of 60 puts
                    // weight = 65 into profileChanges, and the others stay empty.
                    if (source == nicknameValue && !nicknameValue.getText().toString().equals(userDetail.getNickname())) {
                        userChanges.put("nickname", nicknameValue.getText().toString());
                    }
                    // The birthday text is compared in its display form, the stored about_age plus
                    // the suffix, because that is how renderProfile wrote it.
                    if (source == birthdayValue && !birthdayValue.getText().toString().equals(String.format("%s后", userDetail.getAbout_age()))) {
                        userChanges.put("about_age", birthdayValue.getText().toString());
                    }
                    if (source == genderValue) {
                        // Gender text is mapped to an index, and a negative result is clamped to 0
                        // before comparing with the stored gender.
                        int gender = UserSession.indexOfGender(genderValue.getText().toString());
                        gender = Math.max(gender, 0);
                        if (gender != userDetail.getGender()) {
                            userChanges.put("gender", gender);
                        }
                    }
                    if (source == emotionValue&&!emotionValue.getText().toString().equals(userDetail.getEmotion())) {
                        profileChanges.put("emotion", emotionValue.getText().toString());
                    }
                    if (source == hometownValue && !hometownValue.getText().toString().equals(userDetail.getHometown())) {
                        profileChanges.put("hometown", hometownValue.getText().toString());
                    }
                    if (source == weightValue && !TextUtils.isEmpty(weightValue.getText().toString())) {
                        int weight = Integer.parseInt(weightValue.getText().toString());
                        if (weight != userDetail.getWeight()) {
                            profileChanges.put("weight", weight);
                        }
                    }
                    if (source == heightValue && !TextUtils.isEmpty(heightValue.getText().toString())) {
                        int height = Integer.parseInt(heightValue.getText().toString());
                        if (height != userDetail.getHeight()) {
                            profileChanges.put("height", height);
                        }
                    }
                    if (source == schoolValue && !schoolValue.getText().toString().equals(userDetail.getSchool())) {
                        profileChanges.put("school", schoolValue.getText().toString());
                    }
                    break;
                case TYPE_AVATAR:
                    // The verified avatar URL arrives as the source; a null or empty string adds
                    // nothing, and the early return below then skips saving.
                    if (source instanceof String&&!TextUtils.isEmpty((String)source)) {
                        userChanges.put("avatar", source);
                    }
                    break;
                case TYPE_INTEREST:
                    String interestStr = getCheckedInterests(interestGroup);
                    if (!interestStr.equals(userDetail.getInterest())) {
                        profileChanges.put("interest", interestStr);
                    }
                    break;
            }
            // With nothing changed, no request is made. Otherwise user info is saved first, and
            // profile detail only after it succeeds.
            if (userChanges.size() == 0 && profileChanges.size() == 0) return;
            saveUserInfo(userChanges, success -> {
                if (success) {
                    saveProfile(profileChanges, result -> {
                        if(result){
                            EventBus.getDefault().post(new UpUserEvenBus());
                            EventBus.getDefault().post(new OtherDetailEventBus());
                            // avatarPending is set only after both steps report success, which
                            // submitVerify then requires before a verify-order-2 user can appeal
                            // again.
                            if(TYPE_AVATAR==type){
                                avatarPending = true;
                            }
                        }else{
                            // A failed second step leaves the first step's fields already saved on
                            // the server; the message names only the profile part.
                            UiHelper.showMessageDialog(this,"用户详情修改失败！");
                        }
                    });
                } else {
                    UiHelper.showMessageDialog(this,"用户信息修改失败！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("数据格式不正确");
        }
    }
}
