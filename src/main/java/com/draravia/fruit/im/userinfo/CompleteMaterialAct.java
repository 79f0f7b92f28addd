/*
 * Runs a modal profile-completion screen: avatar, up to three photos and a signature, plus height,
 * job, character tags and interest tags when the user is not new. init binds the views and starts
 * two independent requests, one for the photo list and one for the user detail, and each result is
 * applied on the main thread to fill the fields. Edits collect into two maps: userParams gets the
 * avatar URL and signature, and extraParams gets height, profession and tags. Submitting
 * validates, then saves userParams and afterwards extraParams, and on success posts two EventBus
 * refresh events and finishes. Photo deletes and uploads hit the server at once and redraw the
 * photo slots through applyPhotoList.
 */
package com.draravia.fruit.im.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.AddUserPhotoBean;
import com.draravia.fruit.bean.MyPhotoListBean;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.bean.UserDetailBean;
import com.draravia.fruit.eventbus.OtherDetailEventBus;
import com.draravia.fruit.utils.RadiusUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.evenbus.UpUserEvenBus;

import com.yuyh.library.imgsel.ISNav;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import app.toast.ToastUtils;
import app.toast.CustomToast;
import app.util.EmptyChecker;
import app.util.ImageLoader;
import app.util.CommonUtils;
import app.account.AvatarVerifier;
import app.account.PhotoUploader;
import app.account.UiHelper;
import app.core.feature.ui.profile.dialog.TagPickerDialog;
import app.core.feature.ui.profile.dialog.SignatureDialog;
import app.net2.HttpUtils;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.net.RequestHelper;
import app.net.RequestCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as click, check-change and tag source for its own views, so onClick, onCheckedChanged and
 * getTags all dispatch on view ids or the picker type.
 */
public class CompleteMaterialAct extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TagPickerDialog.TagSource {
    //完善资料
    public final static int REQUEST_AVATAR = 1;
    /**
     * Request codes handed to the image selector; onActivityResult uses them to tell an avatar
     * pick from a photo pick.
     */
    public final static int REQUEST_PHOTO = 2;
    /**
     * Read from the "isNewUser" intent extra in init; when true, the height, job, character and
     * interest rows are hidden, skipped by validation and never sent.
     */
    public boolean isNewUser = false;
    public ImageView titleImg;
    public ImageView avatarImg;
    public View promptOne;
    public View promptTwo;
    public TextView imgNumText;
    public TextView signText;
    public View heightRow;
    public TextView heightHead;
    public TextView heightText;
    public View jobRow;
    public TextView jobHead;
    public TextView jobText;
    public RelativeLayout imgOneLayout;
    public ImageView imgOne;
    public RelativeLayout imgTwoLayout;
    public ImageView imgTwo;
    public RelativeLayout imgThreeLayout;
    public ImageView imgThree;
    public LinearLayout imgAddLayout;
    public View personalityRow;
    public View hobbyRow;
    public CheckBox labelOneBox;
    public CheckBox labelTwoBox;
    public CheckBox labelThreeBox;
    public CheckBox interestOneBox;
    public CheckBox interestTwoBox;
    public CheckBox interestThreeBox;

    /**
     * Null until loadUserDetail succeeds, so code that reads it checks for null first or relies on
     * the catch in saveFieldValue.
     */
    public UserDetailBean.ResBean userDetail;
    /**
     * Null until loadPhotoList succeeds; its list is the source of truth for the three photo slots
     * and for the three-photo rule at submit.
     */
    public MyPhotoListBean.ResBean photoList;

    /**
     * Body of the setUserInfo2 request: "avatar" is added after an avatar upload succeeds and
     * "info" at submit. The presence of "avatar" is enough to pass the real-avatar check.
     */
    public Map<String, Object> userParams = new HashMap<>(1);
    /**
     * Body of the setUserDetail request: "height" and "profession" are added by the text watchers
     * only when they differ from the loaded detail, and "character" and "interest" are added at
     * submit.
     */
    public Map<String, Object> extraParams = new HashMap<>(1);
    /**
     * Picker options and tag pools, all filled in init; the tag pools also supply random
     * suggestions when the user has no tags yet.
     */
    public ArrayList<String> heights = new ArrayList<>();
    public ArrayList<String> jobs = new ArrayList<>();
    public ArrayList<String> characterTags = new ArrayList<>();
    public ArrayList<String> interestTags = new ArrayList<>();
    /**
     * Current tag selections, changed by check-box taps, by the tag picker dialog and by the bind
     * methods, then comma-joined at submit.
     */
    public ArrayList<String> selectedCharacters = new ArrayList<>();
    public ArrayList<String> selectedInterests = new ArrayList<>();

    /**
     * The two events let other screens reload the user's data before this one closes.
     */
    private void notifyAndFinish() {
        EventBus.getDefault().post(new UpUserEvenBus());
        EventBus.getDefault().post(new OtherDetailEventBus());
        finish();
    }

    /**
     * Fetches the photo list without a loading dialog; an accepted result (status "ok" with a
     * non-null res) is applied on the main thread, and anything else only shows a toast.
     */
    private void loadPhotoList() {
        RequestHelper.enqueueCall(HttpUtils.getApiService().getMyPhotoList(), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                final MyPhotoListBean bean = JsonUtils.parseString(response, MyPhotoListBean.class);
                if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
                    YddApp.postOnMainThread(() -> applyPhotoList(bean.getRes()));
                } else {
                    ToastUtils.showLong("照片加载失败！");

                }
            }
        });
    }

    /**
     * Fetches the profile with a loading dialog that is dismissed on both success and failure.
     * Prompts are refreshed after applying because their visibility depends on userDetail.
     */
    private void loadUserDetail() {
        showLoadingDialog("正在加载...");
        RequestHelper.enqueueCall(HttpUtils.getApiService().getUserDetail(), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                final UserDetailBean bean = JsonUtils.parseString(response, UserDetailBean.class);
                if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
                    YddApp.postOnMainThread(() -> {
                        applyUserDetail(bean.getRes());
                        updatePromptVisibility();
                    });
                } else {
                    ToastUtils.showLong("数据加载失败！");
                }
            }
        });
    }

    /**
     * Prompt one, which asks for a real avatar, shows when no avatar was uploaded here, the detail
     * is loaded, and the session has no avatar URL or the avatar is not marked real. Otherwise
     * prompt two shows while fewer than three photos are loaded. Example: real avatar and two
     * photos leave prompt one gone and prompt two visible. While prompt one is visible, prompt two
     * keeps whatever visibility it had.
     */
    private void updatePromptVisibility() {
        if (userParams.get("avatar") == null && userDetail != null && (TextUtils.isEmpty(UserSession.getAvatarUrl()) || !userDetail.isAvatarReal())) {
            promptOne.setVisibility(View.VISIBLE);
        } else {
            promptOne.setVisibility(View.GONE);
            if (photoList != null && photoList.getList() != null && photoList.getList().size() < 3) {
                promptTwo.setVisibility(View.VISIBLE);
            } else {
                promptTwo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. Unlike the
     * prompt logic, a null userDetail fails the avatar check unless an avatar was uploaded on this
     * screen.
     */
    private void submitMaterial() {//完成编辑
        if (userParams.get("avatar") == null && (TextUtils.isEmpty(UserSession.getAvatarUrl()) || userDetail == null || !userDetail.isAvatarReal())) {
            CustomToast.showToast(this, "请上传真实头像！");
            return;
        }
        if (photoList == null || photoList.getList() == null || photoList.getList().size() < 3) {
            CustomToast.showToast(this, "请上传3张相片！");
            return;
        }
        // The signature is read from the view, not from userDetail, because the signature dialog
        // writes only to signText.
        String signature = signText.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            CustomToast.showToast(this, "签名未完善！");
            return;
        }
        // New users never see these rows (see init), so their values are not required.
        if (!isNewUser) {
            try {
                if (TextUtils.isEmpty(heightText.getText().toString().trim())) {
                    CustomToast.showToast(this, "身高未完善！");
                    return;
                }
            } catch (Exception e) {
                CustomToast.showToast(this, "身高出错，请重新选择！");
                return;
            }
            if (TextUtils.isEmpty(jobText.getText().toString().trim())) {
                CustomToast.showToast(this, "职业未完善！");
                return;
            }
            if (selectedCharacters.size() <= 0) {//添加个性
                CustomToast.showToast(this, "个性未完善！");
                return;
            }
            if (selectedInterests.size() <= 0) {
                CustomToast.showToast(this, "爱好未完善！");
                return;
            }
        }
        // Because "info" is always put here, userParams is never empty at save time and the
        // setUserInfo2 request is always sent.
        userParams.put("info", signature);

        // Joined with commas so bindCharacterTags and bindInterestTags can split them back apart,
        // e.g. ["宅","文艺"] becomes "宅,文艺".
        if (!isNewUser) {
            extraParams.put("character", joinTags(selectedCharacters));
            extraParams.put("interest", joinTags(selectedInterests));
        }
        showLoadingDialog("完成保存中...");
        // The saves are chained, not parallel: the detail is saved only after the user info
        // succeeds. If the detail save then fails, the user info already stays saved. Each branch
        // dismisses the loading dialog before finishing or showing the error.
        saveUserInfo(userParams, ok -> {
            if (ok) {
                if (!isNewUser) {
                    saveDetail(extraParams, detailOk -> {
                        dismissDialog();
                        if (detailOk)
                            notifyAndFinish();
                        else
                            UiHelper.showMessageDialog(this, "完善资料失败，请重试！");
                    });
                } else {
                    dismissDialog();
                    notifyAndFinish();
                }
            } else {
                dismissDialog();
                UiHelper.showMessageDialog(this, "完善资料失败，请重试！");
            }
        });
    }

    @Override
    public void init() {
        hideTitleBarView();
        Intent intent = getIntent();
        // Defaults to false when the extra is missing, which gives the full form.
        isNewUser = intent.getBooleanExtra("isNewUser", false);
        // Replaces the root background with a translucent colour so the screen sits over the
        // previous one.
        mLyRoot.setBackground(new ColorDrawable(getResources().getColor(R.color.transparent_80)));
        titleImg = (ImageView) findViewById(R.id.complete_material_title_img);
        avatarImg = findViewById(R.id.complete_material_avatar);
        avatarImg.setOnClickListener(this);
        promptOne = findViewById(R.id.complete_material_prompt_one);
        promptTwo = findViewById(R.id.complete_material_prompt_two);
        imgNumText = findViewById(R.id.complete_material_img_num);
        signText = findViewById(R.id.complete_material_sign_txt);
        heightRow = findViewById(R.id.complete_material_height);
        heightHead = findViewById(R.id.complete_material_height_head);
        heightText = findViewById(R.id.complete_material_height_txt);
        jobRow = findViewById(R.id.complete_material_job);
        jobHead = findViewById(R.id.complete_material_job_txt_head);
        jobText = findViewById(R.id.complete_material_job_txt);
        imgOneLayout = findViewById(R.id.complete_material_img_one);
        imgOne = findViewById(R.id.complete_material_img_one_img);
        findViewById(R.id.complete_material_img_one_img_x).setOnClickListener(this);
        imgTwoLayout = findViewById(R.id.complete_material_img_two);
        imgTwo = findViewById(R.id.complete_material_img_two_img);
        findViewById(R.id.complete_material_img_two_img_x).setOnClickListener(this);
        imgThreeLayout = findViewById(R.id.complete_material_img_three);
        imgThree = findViewById(R.id.complete_material_img_three_img);
        findViewById(R.id.complete_material_img_three_img_x).setOnClickListener(this);
        imgAddLayout = findViewById(R.id.complete_material_img_add);
        imgAddLayout.setOnClickListener(this);
        personalityRow = findViewById(R.id.complete_material_personality);
        hobbyRow = findViewById(R.id.complete_material_hobby);
        labelOneBox = findViewById(R.id.complete_material_lable_one);
        labelTwoBox = findViewById(R.id.complete_material_lable_two);
        labelThreeBox = findViewById(R.id.complete_material_lable_three);
        interestOneBox = findViewById(R.id.complete_material_interest_one);
        interestTwoBox = findViewById(R.id.complete_material_interest_two);
        interestThreeBox = findViewById(R.id.complete_material_interest_three);

        // The same flag also drives validation and the extra save in submitMaterial, so these rows
        // and those checks stay in step.
        heightRow.setVisibility(isNewUser ? View.GONE : View.VISIBLE);
        jobRow.setVisibility(isNewUser ? View.GONE : View.VISIBLE);
        personalityRow.setVisibility(isNewUser ? View.GONE : View.VISIBLE);
        hobbyRow.setVisibility(isNewUser ? View.GONE : View.VISIBLE);
        if (UserSession.isGenderKnown()) {
            titleImg.setImageResource(R.mipmap.complete_material_title_male);
        } else {
            titleImg.setImageResource(R.mipmap.complete_material_title);
        }
        loadPhotoList();
        loadUserDetail();

        // Values "100" through "219", one per step of i from 0 to 119.
        for (int i = 0; i < 120; i++) {
            heights.add(String.valueOf(i + 100));
        }
        jobs.add("销售");//12个
        jobs.add("人事");
        jobs.add("服务业");
        jobs.add("个体");
        jobs.add("自由职业");
        jobs.add("IT");
        jobs.add("广告传媒");
        jobs.add("运输");
        jobs.add("金融");
        jobs.add("法律");
        jobs.add("管理");
        jobs.add("医疗");

        // The pool size matters in the bind methods: with 29 entries the random start ranges over
        // 0..26, so start+2 reaches at most index 28.
        characterTags.add("萌萌哒");//29个
        characterTags.add("吃货");
        characterTags.add("喜欢简单");
        characterTags.add("宅");
        characterTags.add("文艺");
        characterTags.add("讲义气");
        characterTags.add("健谈");
        characterTags.add("随性");
        characterTags.add("叛逆");
        characterTags.add("理想主义");
        characterTags.add("乐观");
        characterTags.add("爱哭");
        characterTags.add("酒鬼");
        characterTags.add("冒险王");
        characterTags.add("泡吧");
        characterTags.add("颜控");
        characterTags.add("咸鱼");
        characterTags.add("有责任心");
        characterTags.add("外冷内热");
        characterTags.add("温和");
        characterTags.add("直率");
        characterTags.add("完美主义");
        characterTags.add("善解人意");
        characterTags.add("敏感");
        characterTags.add("大方直爽");
        characterTags.add("心直口快");
        characterTags.add("有爱心");
        characterTags.add("心很大");
        characterTags.add("务实靠谱");

        // With 12 entries the random start in bindInterestTags ranges over 0..9, so start+2
        // reaches at most index 11.
        interestTags.add("游泳");//12个
        interestTags.add("打游戏");
        interestTags.add("健身");
        interestTags.add("看电影");
        interestTags.add("吃零食");
        interestTags.add("看书");
        interestTags.add("逛街");
        interestTags.add("旅游");
        interestTags.add("唱歌");
        interestTags.add("泡吧");
        interestTags.add("上网");
        interestTags.add("跳舞");
        PageNavigator.saveInfoTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<String> images = data.getStringArrayListExtra("result");
            if (EmptyChecker.isEmpty(images)) {
                ToastUtils.showLong("图片获取失败");
            } else if (requestCode == REQUEST_AVATAR) {
                uploadAvatar(images.get(0));
            } else if (requestCode == REQUEST_PHOTO) {
                uploadPhoto(images.get(0));
            }
        }
    }

    @Override
    public void setListeners() {
        // Watching the height and job views means every picker selection goes through
        // saveFieldValue and lands in extraParams when it changed.
        findViewById(R.id.complete_material_title_cancel).setOnClickListener(this);
        findViewById(R.id.complete_material_title_complete).setOnClickListener(this);
        heightText.setOnClickListener(this);
        jobText.setOnClickListener(this);
        signText.setOnClickListener(this);
        watchTextChanges(heightText);
        watchTextChanges(jobText);
        findViewById(R.id.complete_material_lable_rebound).setOnClickListener(this);
        findViewById(R.id.complete_material_interest_rebound).setOnClickListener(this);
        // Check boxes report to onCheckedChanged, which keeps the selected tag lists in step with
        // user taps.
        labelOneBox.setOnCheckedChangeListener(this);
        labelTwoBox.setOnCheckedChangeListener(this);
        labelThreeBox.setOnCheckedChangeListener(this);
        interestOneBox.setOnCheckedChangeListener(this);
        interestTwoBox.setOnCheckedChangeListener(this);
        interestThreeBox.setOnCheckedChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete_material_title_complete://完成

                submitMaterial();
                break;
            case R.id.complete_material_title_cancel:
                finish();
                break;
            case R.id.complete_material_avatar:
                // Opens the image selector; the chosen path comes back to onActivityResult under
                // REQUEST_AVATAR.
                ISNav.getInstance().toListActivity(this, CommonUtils.buildImageSelectConfig(
                        false, 1, true, 400, 400), REQUEST_AVATAR);
                break;
            case R.id.complete_material_height_txt:
                // The picker writes into heightText (and jobText below), and that text change
                // fires the watcher that records the value.
                UiHelper.showOptionPicker(this, heights, heightHead, heightText, "CM");
                break;
            case R.id.complete_material_job_txt:
                UiHelper.showOptionPicker(this, jobs, jobHead, jobText, "");
                break;
            case R.id.complete_material_img_add:

                // Same selector flow for gallery photos, routed by REQUEST_PHOTO to uploadPhoto.
                ISNav.getInstance().toListActivity(this, CommonUtils.buildImageSelectConfig(
                        false, 1, true, 800, 800), REQUEST_PHOTO);
                break;
            // Each delete button maps to list index 0, 1 or 2 and acts only when that slot holds a
            // photo, e.g. button two needs a size of at least 2.
            case R.id.complete_material_img_one_img_x:
                if (photoList != null && photoList.getList().size() > 0)
                    deletePhoto(photoList.getList().get(0).getPhoto_id());
                break;
            case R.id.complete_material_img_two_img_x:
                if (photoList != null && photoList.getList().size() > 1)
                    deletePhoto(photoList.getList().get(1).getPhoto_id());
                break;
            case R.id.complete_material_img_three_img_x:
                if (photoList != null && photoList.getList().size() > 2)
                    deletePhoto(photoList.getList().get(2).getPhoto_id());
                break;
            case R.id.complete_material_sign_txt:
                // The dialog is seeded with the loaded detail's info, which is null before the
                // detail arrives; the saved text goes only to signText.
                String sign = userDetail != null ? userDetail.getInfo() : null;
                new SignatureDialog(this, sign, saved -> signText.setText(saved)).show();
                break;
            case R.id.complete_material_lable_rebound:
                // Type 1 makes getTags return characterTags. The dialog's result replaces the
                // whole selection; if the detail is loaded, the joined string is also written back
                // into it so bindCharacterTags can redraw the boxes from it.
                new TagPickerDialog(1, selectedCharacters, this, tags -> {
                    selectedCharacters.clear();
                    selectedCharacters.addAll(tags);
                    if (userDetail != null) {
                        userDetail.setCharacter(joinTags(selectedCharacters));
                        bindCharacterTags(userDetail);
                    }
                }).show();
                break;
            case R.id.complete_material_interest_rebound:
                // Type 2 gives interestTags. It otherwise works like the character branch,
                // updating selectedInterests and redrawing through bindInterestTags.
                new TagPickerDialog(2, selectedInterests, this, tags -> {
                    selectedInterests.clear();
                    selectedInterests.addAll(tags);
                    if (userDetail != null) {
                        userDetail.setInterest(joinTags(selectedInterests));
                        bindInterestTags(userDetail);
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls from the bind methods arrive while the box is not pressed, so this
        // guard lets only real taps change the selection lists.
        if (!buttonView.isPressed())
            return;
        switch (buttonView.getId()) {
            case R.id.complete_material_lable_one:
            case R.id.complete_material_lable_two:
            case R.id.complete_material_lable_three:
                if (isChecked) {//添加个性选择状态
                    // The box's visible label is the tag value, so unchecking removes the first
                    // entry equal to that label.
                    selectedCharacters.add(buttonView.getText().toString());
                } else {
                    selectedCharacters.remove(buttonView.getText().toString());
                }
                break;
            case R.id.complete_material_interest_one:
            case R.id.complete_material_interest_two:
            case R.id.complete_material_interest_three:
                if (isChecked) {
                    selectedInterests.add(buttonView.getText().toString());
                } else {
                    selectedInterests.remove(buttonView.getText().toString());
                }
                break;
        }
    }


    /**
     * Hides all three boxes, then shows as many as it fills. With no stored tags, it shows three
     * consecutive pool entries from a random start and leaves their checked state unchanged.
     * Otherwise the comma-split tags replace selectedCharacters and the first three fill boxes
     * three, two and one, checked. Further tags stay selected but are not displayed.
     */
    private void bindCharacterTags(UserDetailBean.ResBean detail) {
        String tagText = detail.getCharacter();
        labelThreeBox.setVisibility(View.INVISIBLE);
        labelTwoBox.setVisibility(View.INVISIBLE);
        labelOneBox.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(tagText)) {
            // Math.random() is in [0,1), so with 29 tags this gives an int from 0 to 26; for
            // example 0.5 gives 13, which shows entries 13, 14 and 15.
            int random = (int) (Math.random() * (characterTags.size() - 2));
            labelThreeBox.setText(characterTags.get(random));
            labelThreeBox.setVisibility(View.VISIBLE);
            labelTwoBox.setText(characterTags.get(random + 1));
            labelTwoBox.setVisibility(View.VISIBLE);
            labelOneBox.setText(characterTags.get(random + 2));
            labelOneBox.setVisibility(View.VISIBLE);
        } else {
            String[] tags = tagText.split(",");
            // A string made only of commas, such as ",", splits to an empty array, because Java
            // drops trailing empty strings, so it lands in the random branch below.
            if (tags.length > 0) {
                selectedCharacters.clear();
                selectedCharacters.addAll(Arrays.asList(tags));
                for (int i = 0; i < tags.length; i++) {
                    final String tag = tags[i];
                    if (i == 0) {
                        labelThreeBox.setText(tag);
                        labelThreeBox.setChecked(true);
                        labelThreeBox.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        labelTwoBox.setText(tag);
                        labelTwoBox.setChecked(true);
                        labelTwoBox.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        labelOneBox.setText(tag);
                        labelOneBox.setChecked(true);
                        labelOneBox.setVisibility(View.VISIBLE);
                    } else {
                        // A fourth tag ends the method, since there are only three boxes to fill.
                        return;
                    }
                }
            } else {
                int random = (int) (Math.random() * (characterTags.size() - 2));
                labelThreeBox.setText(characterTags.get(random));
                labelThreeBox.setVisibility(View.VISIBLE);
                labelTwoBox.setText(characterTags.get(random + 1));
                labelTwoBox.setVisibility(View.VISIBLE);
                labelOneBox.setText(characterTags.get(random + 2));
                labelOneBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * userDetail is assigned first because setText on heightText and jobText fires the watchers,
     * and saveFieldValue compares against userDetail. Loaded values that match are therefore not
     * queued for saving. The avatar comes from the session URL, not from the detail.
     */
    private void applyUserDetail(UserDetailBean.ResBean detail) {
        this.userDetail = detail;
        RadiusUtils.init(this).setRadius(R.dimen.dp_50).setColors(new String[]{"#FFFFFF"}).setView(avatarImg);
        ImageLoader.load(avatarImg, UserSession.getAvatarUrl(), R.drawable.head_portrait, getResources().getDimensionPixelSize(R.dimen.dp_50));
        if (!TextUtils.isEmpty(detail.getInfo()))
            signText.setText(detail.getInfo());
        // A height of 0 or less shows as empty, which the submit check then treats as missing.
        heightText.setText(detail.getHeight() > 0 ? String.valueOf(detail.getHeight()) : "");
        if (!TextUtils.isEmpty(detail.getProfession()))
            jobText.setText(detail.getProfession());
        bindInterestTags(detail);
        bindCharacterTags(detail);
    }



    /**
     * Deletes on the server first and updates the local list only after an "ok" status. The
     * refresh events are posted before the local removal runs on the main thread.
     */
    private void deletePhoto(int photoId) {
        showLoadingDialog("正在删除...");
        Map<String, Object> params = new HashMap<>(1);
        params.put("photo_id", photoId);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().deleteUserPhoto(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int code) {
                dismissDialog();
                final PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    EventBus.getDefault().post(new UpUserEvenBus());
                    EventBus.getDefault().post(new OtherDetailEventBus());
                    YddApp.postOnMainThread(() -> removePhotoById(photoId));//移除照片
                    ToastUtils.showLong("删除成功！");
                } else {
                    ToastUtils.showLong("删除失败！");
                }
            }
        }, 0);
    }

    @SuppressLint("SetTextI18n")
    private void applyPhotoList(MyPhotoListBean.ResBean list) {
        this.photoList = list;
        int photoNum = Math.min(list.getList().size(), 3);
        imgNumText.setText(Html.fromHtml("<font color=\"#9F9F9F\">" + photoNum + "/</font>3"));
        imgOneLayout.setVisibility(View.GONE);
        imgTwoLayout.setVisibility(View.GONE);
        imgThreeLayout.setVisibility(View.GONE);
        // Called after photoList is set so prompt two reflects the new count.
        updatePromptVisibility();
        if (list.getList().size() > 2) {
            imgAddLayout.setVisibility(View.GONE);
        } else {
            imgAddLayout.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.getList().size(); i++) {
            MyPhotoListBean.ResBean.ListBean photo = list.getList().get(i);
            if (i == 0) {
                imgOneLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(imgOne, photo.getUrl(), R.drawable.ic_default_image, getResources().getDimensionPixelSize(R.dimen.dp_5));
            } else if (i == 1) {
                imgTwoLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(imgTwo, photo.getUrl(), R.drawable.ic_default_image, getResources().getDimensionPixelSize(R.dimen.dp_5));
            } else if (i == 2) {
                imgThreeLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(imgThree, photo.getUrl(), R.drawable.ic_default_image, getResources().getDimensionPixelSize(R.dimen.dp_5));
            } else {
                // Photos past the third have no slot, so the method stops there.
                return;
            }
        }
    }

    /**
     * Same as bindCharacterTags but drawing on interestTags and selectedInterests; with 12
     * interests the random start is 0..9.
     */
    private void bindInterestTags(UserDetailBean.ResBean detail) {
        String tagText = detail.getInterest();
        interestThreeBox.setVisibility(View.INVISIBLE);
        interestTwoBox.setVisibility(View.INVISIBLE);
        interestOneBox.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(tagText)) {
            int random = (int) (Math.random() * (interestTags.size() - 2));
            interestThreeBox.setText(interestTags.get(random));
            interestThreeBox.setVisibility(View.VISIBLE);
            interestTwoBox.setText(interestTags.get(random + 1));
            interestTwoBox.setVisibility(View.VISIBLE);
            interestOneBox.setText(interestTags.get(random + 2));
            interestOneBox.setVisibility(View.VISIBLE);
        } else {
            String[] tags = tagText.split(",");
            if (tags.length > 0) {
                selectedInterests.clear();
                selectedInterests.addAll(Arrays.asList(tags));
                for (int i = 0; i < tags.length; i++) {
                    final String tag = tags[i];
                    if (i == 0) {
                        interestThreeBox.setText(tag);
                        interestThreeBox.setChecked(true);
                        interestThreeBox.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        interestTwoBox.setText(tag);
                        interestTwoBox.setChecked(true);
                        interestTwoBox.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        interestOneBox.setText(tag);
                        interestOneBox.setChecked(true);
                        interestOneBox.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }
                }
            } else {
                int random = (int) (Math.random() * (interestTags.size() - 2));
                interestThreeBox.setText(interestTags.get(random));
                interestThreeBox.setVisibility(View.VISIBLE);
                interestTwoBox.setText(interestTags.get(random + 1));
                interestTwoBox.setVisibility(View.VISIBLE);
                interestOneBox.setText(interestTags.get(random + 2));
                interestOneBox.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Two stages: verify the chosen file, then upload it. On success the image is shown, the URL
     * is recorded in userParams through saveFieldValue so submit sends it, and the detail is
     * marked real so prompt one hides. Failures in either stage do nothing here.
     */
    private void uploadAvatar(String path) {
        AvatarVerifier.verifyAvatar(this, path, new AvatarVerifier.AvatarVerifyCallback() {
            @Override
            public void onSuccess(String path) {
                AvatarVerifier.uploadAvatar(
                        CompleteMaterialAct.this,
                        path,
                        new AvatarVerifier.AvatarVerifyCallback() {
                            @Override
                            public void onSuccess(String avatarUrl) {
                                ImageLoader.load(avatarImg, avatarUrl,
                                        R.drawable.head_portrait,
                                        getResources().getDimensionPixelSize(R.dimen.dp_50));
                                saveFieldValue(avatarUrl, MODE_AVATAR);
                                if (userDetail != null) {
                                    userDetail.setAvatar_real(1);
                                    updatePromptVisibility();
                                }
                            }

                            @Override
                            public void onFail() {
                            }
                        }
                );
            }

            @Override
            public void onFail() {
            }
        });
    }

    private void uploadPhoto(String path) {
        // Photos go through the same verifyAvatar step as the avatar before upload.
        AvatarVerifier.verifyAvatar(this, path, new AvatarVerifier.AvatarVerifyCallback() {
            @Override
            public void onSuccess(String verifiedPath) {
                showLoadingDialog("正在保存...");
                PhotoUploader.uploadPhoto(
                        verifiedPath,
                        new PhotoUploader.UploadCallback() {
                            @Override
                            public void onUploaded(AddUserPhotoBean bean) {
                                dismissDialog();
                                EventBus.getDefault().post(new OtherDetailEventBus());
                                // Without a loaded list there is nothing to append to, so the list
                                // is fetched fresh from the server instead.
                                if (photoList == null) {
                                    loadPhotoList();
                                    return;
                                }
                                // The new entry takes the server's photo id, so delete works on
                                // it, and the local file path as its URL, so the slot shows the
                                // file without a refetch.
                                MyPhotoListBean.ResBean.ListBean photo =
                                        new MyPhotoListBean.ResBean.ListBean();
                                photo.setPhoto_id(bean.getRes().getPhoto_id());
                                photo.setUrl(verifiedPath);
                                photoList.getList().add(photo);
                                applyPhotoList(photoList);
                            }

                            @Override
                            public void onFail() {
                                dismissDialog();
                                ToastUtils.showLong("添加用户照片失败！");
                            }
                        }
                );
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Removes the first photo with a matching id and redraws; an unknown id removes nothing but
     * still redraws. The loop must stop right after removing, because iteration cannot continue
     * over a list changed under it.
     */
    private void removePhotoById(int photoId) {
        for (MyPhotoListBean.ResBean.ListBean photo : photoList.getList()) {
            if (photo.getPhoto_id() == photoId) {
                photoList.getList().remove(photo);
                break;
            }
        }
        applyPhotoList(photoList);
    }

    /**
     * Reports whether one save step succeeded; submitMaterial chains the two saves through it.
     */
    public interface ResultCallback {
        void onResult(boolean ok);
    }

    /**
     * An empty map reports success without any request. Success otherwise needs a parsed response
     * whose status is "ok"; both HTTP failure and a bad body report false.
     */
    private void saveUserInfo(Map<String, Object> params, ResultCallback callback) {
        if (params.size() == 0) {
            callback.onResult(true);
            return;
        }
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().setUserInfo2(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                callback.onResult(false);
            }

            @Override
            public void httpSuccess(String response, int code) {
                final PublicBean bean = JsonUtils.parseString(response, PublicBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * Shows an image in a dialog with a transparent window, loaded with CenterInside so it fits
     * without cropping. Tapping the content cancels the dialog, and any exception is printed
     * instead of thrown.
     */
    private void showPreviewDialog(Context mContext, String imgUrl) {
        try {
            View mInflate =
                    LayoutInflater.from(mContext).inflate(R.layout.dialog_preview_pic, null);

            AlertDialog mDialog = new AlertDialog.Builder(this).create();
            ImageView largeImg = mInflate.findViewById(R.id.large_image);
            //设置布局
            mDialog.setView(mInflate);

            Objects.requireNonNull(mDialog.getWindow())
                    .setBackgroundDrawableResource(android.R.color.transparent);

            mDialog.show();
            ImageLoader.load(imgUrl, largeImg, 0, 0, new Transformation[]{new CenterInside()});

            mInflate.setOnClickListener(view -> mDialog.cancel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tell saveFieldValue how to read its value: a watched text view, or an avatar URL string.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_AVATAR = 1;

    /**
     * Puts commas only between items, e.g. ["a","b","c"] gives "a,b,c" and an empty list gives "".
     */
    private String joinTags(ArrayList<String> tags) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            result.append(tags.get(i));
            if (i < tags.size() - 1)
                result.append(",");
        }
        return result.toString();
    }

    /**
     * Same contract as saveUserInfo, but against setUserDetail and parsing the response as
     * OtherDetailBean.
     */
    private void saveDetail(Map<String, Object> params, ResultCallback callback) {
        if (params.size() == 0) {
            callback.onResult(true);
            return;
        }
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().setUserDetail(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String message, int code) {
                callback.onResult(false);
            }

            @Override
            public void httpSuccess(String response, int code) {
                final OtherDetailBean bean = JsonUtils.parseString(response, OtherDetailBean.class);
                if (bean != null && "ok".equals(bean.getStatus())) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        }, 0);
    }

    /**
     * In text mode the value is the view itself, matched by identity against heightText or
     * jobText. A field is queued only when it is non-empty and differs from userDetail; e.g. a
     * loaded height of 170 and a picked "175" puts height=175. Parse errors or a null userDetail
     * are caught and shown as a format toast.
     */
    private void saveFieldValue(Object value, int mode) {
        try {
            if (mode == MODE_TEXT) {
                if ((value == heightText) && !TextUtils.isEmpty(heightText.getText().toString())) {
                    int height = Integer.parseInt(heightText.getText().toString());
                    if (height != userDetail.getHeight()) {
                        extraParams.put("height", height);
                    }
                }
                if ((value == jobText) && !TextUtils.isEmpty(jobText.getText().toString())) {
                    String profession = jobText.getText().toString();
                    if (!profession.equals(userDetail.getProfession())) {
                        extraParams.put("profession", profession);
                    }
                }
            } else if (mode == MODE_AVATAR) {
                // Empty or non-string values are ignored, so a failed upload never sets "avatar".
                if ((value instanceof String) && !TextUtils.isEmpty((String) value)) {
                    String avatarUrl = (String) value;
                    userParams.put("avatar", avatarUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("数据格式不正确");
        }
    }

    /**
     * Only afterTextChanged is used, so each change is recorded once its text is final.
     */
    private void watchTextChanges(TextView view) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveFieldValue(view, MODE_TEXT);
            }
        });
    }

    /**
     * Static forwarders that give outside code access to this instance's private methods and
     * fields.
     */
    public static void applyPhotoList(CompleteMaterialAct self, MyPhotoListBean.ResBean bean) {
        self.applyPhotoList(bean);
    }

    public static void removePhotoFor(CompleteMaterialAct self, int photoId) {
        self.removePhotoById(photoId);
    }

    public static void applyUserDetail(CompleteMaterialAct self, UserDetailBean.ResBean bean) {
        self.applyUserDetail(bean);
    }

    public static void refreshPrompts(CompleteMaterialAct self) {
        self.updatePromptVisibility();
    }

    public static MyPhotoListBean.ResBean getPhotoList(CompleteMaterialAct self) {
        return self.photoList;
    }

    public static ImageView getAvatarImg(CompleteMaterialAct self) {
        return self.avatarImg;
    }

    public static UserDetailBean.ResBean getUserDetail(CompleteMaterialAct self) {
        return self.userDetail;
    }

    public static void saveFieldValueFor(CompleteMaterialAct self, Object value, int mode) {
        self.saveFieldValue(value, mode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_completematerial;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the screen open; it closes through the cancel button or a
        // successful submit. Other keys return false without passing to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        }
        return false;
    }

    /** Options of the tag picker: 1 the character tags, 2 the interest tags. */
    @Override
    public List<String> getTags(int type) {
        // Any type other than 1 gets the interest list.
        return type == 1 ? characterTags : interestTags;
    }
}
