/*
 * Final sign-up screen where the user sets an avatar, nickname, profession and hobbies before the
 * profile is saved. init reads two intent flags that choose one of three modes, then fills a
 * shared TempUserInfo from intent extras and the session user. View listeners, the image picker
 * result and an EventBus hobby event all keep writing into that same object. On confirm the
 * required fields are checked, then base info and personal details are posted one after the other,
 * the second only after the first succeeds. Depending on the mode, success either goes straight to
 * MainActivity or first logs in the IM account and reloads user info.
 */
package com.draravia.cute.registerlogin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.cute.registerlogin.bean.TempUserInfo;
import com.draravia.fruit.bean.OtherDetailBean;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.LoginInfoBean;
import com.draravia.ydd.bean.PublicBean;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.evenbus.FinishLoginEventBus;
import com.yuyh.library.imgsel.config.ISListConfig;

import app.util.CommonUtils;
import app.util.ActionThrottle;
import app.util.ImageLoader;
import app.log.LongLogger;
import app.ui.register.ProfessionDialog;
import app.account.AvatarVerifier;
import app.account.IMLoginHelper;
import app.account.UserInfoHelper;
import app.floating.PageNavigator;
import app.floating.UserSession;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.json.JsonUtils;
import app.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class LoginCompleteInfoAct extends BaseActivity {

    /**
     * Passed to the image selector as the request code and matched again in onActivityResult to
     * pick out the avatar result.
     */
    public static final int REQUEST_CODE_PICK_AVATAR = 2;

    public EditText nicknameEdit;
    public ImageView backgroundImage;
    public ImageView iconImage;
    public ImageView nicknameClear;
    public TextView professionText, hobbyText, hobbyNumText;
    public TextView hintText;
    public TextView errorText;

    /**
     * Only filled in the plain mode, when neither isNeedComplete nor isInfoComplete is set; in the
     * other two modes it stays null.
     */
    public LoginInfoBean.ResBean loginUser;
    /**
     * Shared draft profile that init, the text watcher, the profession dialog, the hobby event and
     * the avatar upload all write into; the confirm handler reads it to build the requests.
     */
    public TempUserInfo userInfo;
    /**
     * When set, a successful save goes straight to onLoginSuccess instead of binding the IM
     * account first.
     */
    public boolean needComplete;

    /**
     * When set, confirm sends only avatar and nickname as base info, leaving out birthday and
     * gender, and finishes without the IM binding step.
     */
    public boolean infoComplete;

    @Override
    public int getLayoutId() {
        return R.layout.act_login_complete_info;
    }

    /**
     * Last step of the plain mode: logs in the IM account for loginUser's uid, then fetches user
     * info, and only when both succeed runs onLoginSuccess. The loading dialog shown by confirm
     * stays up through both calls and is dismissed on every success or failure branch.
     */
    private void bindImAccount() {
        IMLoginHelper imLoginHelper = new IMLoginHelper();
        imLoginHelper.setListener(new IMLoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                UserInfoHelper.fetchUserInfo(new UserInfoHelper.UserInfoCallback() {
                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        LoginCompleteInfoAct.this.onLoginSuccess();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        showUserInfoError(LoginCompleteInfoAct.this, "获取用户信息失败，请重新登录");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }

            @Override
            public void onLoginFail() {
                dismissDialog();
                showImBindError(LoginCompleteInfoAct.this, "IM账号测试环境绑定失败，请重启APP");
            }
        });
        // loginUser is non-null here because only the plain mode calls this, and in that mode init
        // finishes the activity when user_res is missing.
        imLoginHelper.startLogin(loginUser.getUidStr());
    }

    /**
     * Static wrappers that show the message as a short toast on the given activity.
     */
    public static void showUserInfoError(LoginCompleteInfoAct loginCompleteInfoAct, String message) {
        loginCompleteInfoAct.toastShort(message);
    }

    public static void showImBindError(LoginCompleteInfoAct loginCompleteInfoAct, String message) {
        loginCompleteInfoAct.toastShort(message);
    }

    /**
     * Posting FinishLoginEventBus with type 0 makes LoginInfoAct close itself through its onEvent
     * handler before this activity opens MainActivity and finishes.
     */
    private void onLoginSuccess() {
        toastShort("登录成功");
        EventBus.getDefault().post(new FinishLoginEventBus(0));
        jumpActivity(MainActivity.class);
        PageNavigator.sendRedEnvelopeMessages();
        finish();
    }

    @Override
    public void init() {
        hideTitleBarView();
        needComplete = getIntent().getBooleanExtra("isNeedComplete", false);
        infoComplete = getIntent().getBooleanExtra("isInfoComplete", false);
        if (needComplete || infoComplete) {
            userInfo = (TempUserInfo) getIntent().getSerializableExtra("tempUserInfoKey");
            if (null == userInfo) {
                userInfo = new TempUserInfo();
            }
        } else {
            userInfo = (TempUserInfo) getIntent().getSerializableExtra("tempUserInfoKey");
            loginUser = (LoginInfoBean.ResBean) getIntent().getSerializableExtra("user_res");
            if (null == userInfo || null == loginUser) {
                finish();
                return;
            }
            // Starts the nickname from the login result; the session nickname below overwrites it
            // if one exists.
            userInfo.name = loginUser.name;
        }

        backgroundImage = (ImageView) findView(R.id.login_complete_info_bg);
        iconImage = (ImageView) findView(R.id.login_complete_info_icon);
        nicknameEdit = (EditText) findView(R.id.login_complete_info_nickname_text);
        nicknameClear = (ImageView) findView(R.id.login_complete_info_nickname_close);
        professionText = (TextView) findView(R.id.login_complete_info_profession_txt);
        hobbyText = (TextView) findView(R.id.login_complete_info_hobby_txt);
        hobbyNumText = (TextView) findView(R.id.login_complete_info_hobby_num);
        hintText = (TextView) findView(R.id.login_complete_info_hint);
        errorText = (TextView) findView(R.id.login_complete_info_error);
        // The isRegistered check keeps a second init call from registering twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (!TextUtils.isEmpty(userInfo.name)) {
            nicknameEdit.setText(userInfo.name);
        }

        // A non-empty session nickname or avatar overrides what came through the intent. Storing
        // the session avatar in userInfo lets confirm pass the avatar check without a new upload.
        UserInfoBean.ResBean sessionUserInfo = UserSession.getUserInfo();
        if (UserSession.getUserInfo() != null) {
            if (!TextUtils.isEmpty(sessionUserInfo.getNickname())) {
                nicknameEdit.setText(sessionUserInfo.getNickname());
                userInfo.name = sessionUserInfo.getNickname();
            }
            if (!TextUtils.isEmpty(sessionUserInfo.getAvatar())) {
                ImageLoader.load(backgroundImage, sessionUserInfo.getAvatar(), R.drawable.head_portrait, -1);
                userInfo.avatar = sessionUserInfo.getAvatar();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_AVATAR:
                    if (null == data) {
                        break;
                    }
                    List<String> resultList = data.getStringArrayListExtra("result");
                    LongLogger.logLong("onActivityResult", "path = " + resultList.get(0));
                    uploadAvatar(resultList.get(0));
                    break;
            }
        }
    }

    /**
     * Two stages: upload the local file, then have the returned URL verified. The background image
     * already shows the uploaded picture after stage one, but userInfo.avatar is set only when
     * verification returns a non-empty URL. An empty URL shows errorText instead and leaves the
     * previous avatar value in place.
     */
    private void uploadAvatar(String path) {
        AvatarVerifier.uploadAvatar(this, path, new AvatarVerifier.AvatarVerifyCallback() {
            @Override
            public void onSuccess(String url) {
                ImageLoader.load(backgroundImage, url, R.drawable.head_portrait, -1);
                iconImage.setVisibility(View.VISIBLE);
                AvatarVerifier.verifyAvatarJson(LoginCompleteInfoAct.this, url, new AvatarVerifier.AvatarVerifyCallback() {
                    @Override
                    public void onSuccess(String url) {
                        // An empty verified URL is treated as a rejected avatar rather than as a
                        // failure, so no toast is shown here.
                        if (TextUtils.isEmpty(url)) {
                            hintText.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            return;
                        }
                        userInfo.avatar = url;
                        hintText.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showLong("上传头像失败！");
                    }
                });
            }

            @Override
            public void onFail() {
                ToastUtils.showLong("上传头像失败！");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init so the bus holds no reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives the hobby picker's choices on the main thread, because it updates views. Both lists
     * must be present or the selection is rejected. The badge shows their combined size, for
     * example 2 personality items plus 3 hobbies gives "已选5个".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(CommonObjectEvenBus commonObjectEvenBus) {
        if (commonObjectEvenBus.getEvenBusEnum() == CommonEvenBusEnum.Common_Login_PersonalityHobby) {
            Map<String, Object> map = commonObjectEvenBus.getMap();
            if (null == map) {
                return;
            }
            List personalityList = (List) map.get("personalityList");
            List hobbyBeanList = (List) map.get("hobbyBeanList");
            if (null == personalityList || null == hobbyBeanList) {
                toastShort("兴趣爱好选择出错");
                return;
            }
            // Empty lists are still stored; confirm only blocks on null, so an empty selection
            // passes its hobby check.
            userInfo.personalityList = personalityList;
            int hobbyNum = personalityList.size();
            userInfo.hobbyBeanList = hobbyBeanList;
            hobbyNum += hobbyBeanList.size();
            if (hobbyNum > 0) {
                hobbyNumText.setText("已选" + hobbyNum + "个");
            }
            // With a total of zero the badge is hidden and keeps whatever text it had before.
            hobbyNumText.setVisibility(hobbyNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setListeners() {
        findView(R.id.iv_login_left).setOnClickListener((view -> finishActivity()));
        if (null == backgroundImage) {
            return;
        }
        backgroundImage.setOnClickListener(view -> {
            // 自由配置选项
            ISListConfig config = CommonUtils.buildAvatarImageSelectConfig(true);
            com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(LoginCompleteInfoAct.this, config, REQUEST_CODE_PICK_AVATAR);
        });
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the clear button's space so the field does not
                // shift when it hides.
                if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
                    nicknameClear.setVisibility(View.INVISIBLE);
                } else {
                    nicknameClear.setVisibility(View.VISIBLE);
                }
                // userInfo.name mirrors the raw text; confirm trims it separately and sends the
                // trimmed nickname.
                userInfo.name = nicknameEdit.getText().toString();
            }
        });
        nicknameClear.setOnClickListener(view -> {
            nicknameEdit.setText("");
            userInfo.name = "";
        });
        findView(R.id.login_complete_info_profession_icon).setOnClickListener(professionClickListener);
        professionText.setOnClickListener(professionClickListener);
        findView(R.id.login_complete_info_hobby_icon).setOnClickListener(hobbyClickListener);
        hobbyNumText.setOnClickListener(hobbyClickListener);
        hobbyText.setOnClickListener(hobbyClickListener);
        findView(R.id.login_complete_confirm).setOnClickListener(view -> {
            // Drops taps that ActionThrottle sees as repeats, so one tap starts at most one save.
            if (ActionThrottle.isRepeatTap()) {
                return;
            }
            // Checks run in order: nickname, avatar, profession, hobbies. The first one missing
            // shows its toast and stops the save.
            String nickname = nicknameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                toastShort("请输入昵称");
                return;
            }
            if (TextUtils.isEmpty(userInfo.avatar)) {
                toastShort("请上传头像");
                return;
            }
            if (TextUtils.isEmpty(userInfo.profession)) {
                toastShort("请选择你的职业");
                return;
            }
            if (null == userInfo.personalityList || null == userInfo.hobbyBeanList) {
                toastShort("请选择兴趣爱好");
                return;
            }
            // Update mode: base info carries only avatar and nickname. Personal details are posted
            // only after base info succeeds, and each failure shows the same retry toast.
            if (infoComplete) {
                Map<String, Object> baseMap = new HashMap<>();
                baseMap.put("avatar", userInfo.avatar);
                baseMap.put("nickname", nickname);
                Map<String, Object> personalMap = new HashMap<>();
                personalMap.put("character", userInfo.getPersonalityListStr());
                personalMap.put("interest", userInfo.getHobbyBeanListStr());
                personalMap.put("profession", userInfo.profession);
                showLoadingDialog("保存资料中...");
                submitBaseInfo(baseMap, success -> {
                    if (success) {
                        submitPersonalityInfo(personalMap, personalitySaved -> {
                            if (personalitySaved) {
                                dismissDialog();
                                onLoginSuccess();
                            } else {
                                dismissDialog();
                                toastShort("完善资料失败，请重试！");
                            }
                        });
                    } else {
                        dismissDialog();
                        toastShort("完善资料失败，请重试！");
                    }
                });
            } else {
                Map<String, Object> baseMap = new HashMap<>();
                baseMap.put("avatar", userInfo.avatar);
                baseMap.put("nickname", nickname);
                baseMap.put("birthday", userInfo.birthday);
                baseMap.put("gender", userInfo.gender);
                Map<String, Object> personalMap = new HashMap<>();
                personalMap.put("character", userInfo.getPersonalityListStr());
                personalMap.put("interest", userInfo.getHobbyBeanListStr());
                personalMap.put("profession", userInfo.profession);
                showLoadingDialog("保存资料中...");
                submitBaseInfo(baseMap, success -> {
                    if (success) {
                        submitPersonalityInfo(personalMap, personalitySaved -> {
                            if (personalitySaved) {
                                if (needComplete) {
                                    dismissDialog();
                                    onLoginSuccess();
                                } else {
                                    bindImAccount();
                                }
                            } else {
                                dismissDialog();
                                toastShort("完善资料失败，请重试！");
                            }
                        });
                    } else {
                        dismissDialog();
                        toastShort("完善资料失败，请重试！");
                    }
                });
            }

        });
    }

    /**
     * Hides the keyboard and opens the profession picker; the chosen value is shown and stored for
     * the confirm check.
     */
    public View.OnClickListener professionClickListener = v -> {
        if (ActionThrottle.isRepeatTap()) {
            return;
        }
        SystemUtils.hideSoftInput(this);
        ProfessionDialog.Companion.show(this, profession -> {
            professionText.setText(profession);
            userInfo.profession = profession;
        });
    };

    /**
     * Opens PersonalityHobbyAct; the chosen lists come back to this screen through onEvent, not
     * through an activity result.
     */
    public View.OnClickListener hobbyClickListener = (v) -> {
        if (ActionThrottle.isRepeatTap()) {
            return;
        }
        SystemUtils.hideSoftInput(this);
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
        startActivity(new Intent(LoginCompleteInfoAct.this, PersonalityHobbyAct.class));
    };

    /**
     * Posts character, interest and profession. The callback gets true only when the reply parses
     * and its status equals "ok"; a parse failure or HTTP failure gives false. An empty map counts
     * as success without a request, but the maps built on confirm always have entries.
     */
    private void submitPersonalityInfo(Map<String, Object> params, ProfileSaveCallback callback) {
        if (params.size() == 0) {
            callback.onResult(true);
            return;
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().setUserDetail(HttpUtils.requestJsonMap(params)), new RequestCallback() {
            @Override
            public void httpSuccess(String json, int tm) {
                OtherDetailBean otherDetailBean = JsonUtils.parseString(json, OtherDetailBean.class);
                if (null == otherDetailBean || !"ok".equals(otherDetailBean.getStatus())) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            }

            @Override
            public void httpFail(String error, int code) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Same pattern as submitPersonalityInfo, but for base fields such as avatar and nickname,
     * using setUserInfo2 and a PublicBean reply.
     */
    private void submitBaseInfo(Map<String, Object> baseMap, ProfileSaveCallback callback) {
        if (baseMap.size() == 0) {
            callback.onResult(true);
            return;
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().setUserInfo2(HttpUtils.requestJsonMap(baseMap)), new RequestCallback() {
            @Override
            public void httpSuccess(String json, int tm) {
                PublicBean res = JsonUtils.parseString(json, PublicBean.class);
                if (null == res || !"ok".equals(res.getStatus())) {
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            }

            @Override
            public void httpFail(String error, int code) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Single-result callback used to chain the two saves, the second starting only when the first
     * reports true.
     */
    public interface ProfileSaveCallback {
        void onResult(boolean success);
    }
}
