/*
 * Static entry points that send the user to screens, run small server requests and keep per-user
 * prompt timestamps. Most page openers read an H5 page entry from UserSession.getDictRes() and
 * turn it into a Bundle, either through UserSession.buildH5Bundle or by hand with extra query
 * parameters. They then start CommonLocalWebviewAct or a game activity through
 * UiHelper.startActivityWithAnim, and toast and return when the entry is missing. Request helpers
 * go through RequestHelper.enqueueCall and act only inside the callbacks, by toasting, opening
 * dialogs or activities, or posting EventBus events. Prompt throttling stores compact date or time
 * strings in SpUtils under keys made of the login uid plus a suffix constant, and compares them
 * with the current DateUtils value; the location flow runs requestLocationPermission, then device
 * or IP location, then updateUserLocation, and ends in showGiftDiscovery.
 */
package app.floating;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.draravia.commlib.BaseApplication;
import com.draravia.commlib.permission.PermissionType;
import com.draravia.cute.chat.db.RedEnvelopeMsgBean;
import com.draravia.cute.main.bean.DbLocation;
import com.draravia.cute.registerlogin.bean.GiftDiscovery;
import com.draravia.cute.registerlogin.dialog.GiftDiscoveryDialog;
import com.draravia.fruit.activity.AnswerGameActivity;
import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.activity.GameMatchActivity;
import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.fruit.activity.GameWebViewAct;
import com.draravia.fruit.activity.LandlordGameActivity;
import com.draravia.fruit.activity.SnakeGameActivity;
import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.bean.BlackInviteBean;
import com.draravia.fruit.bean.DictBean;
import com.draravia.fruit.bean.LogisticsInfo;
import com.draravia.fruit.bean.PKInviteBean;
import com.draravia.fruit.bean.PetDetailBean;
import com.draravia.fruit.eventbus.UpdateMengEventBus;
import com.draravia.fruit.eventbus.common.CommonEvenBusEnum;
import com.draravia.fruit.eventbus.common.CommonObjectEvenBus;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.flutter.SelectSkillActivity;
import com.draravia.fruit.flutter.SkillAuditActivity;
import com.draravia.fruit.flutter.SkillCertificationActivity;
import com.draravia.fruit.flutter.dialog.OpenSayHiNewDialog;
import com.draravia.fruit.flutter.dialog.UnderAgeNewDialog;
import com.draravia.fruit.flutter.dialog.YoungerDialog;
import com.draravia.fruit.http.UikitHttp;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.fruit.live.bean.EnterLiveRoom;
import com.draravia.fruit.live.bean.EnterLiveRoomBean;
import com.draravia.fruit.live.bean.LiveStateBean;
import com.draravia.fruit.live.config.ProfileManager;
import com.draravia.fruit.live.ui.LiveRoomActivity;
import com.draravia.fruit.utils.LocationUtil;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.draravia.ydd.activity.CommonWebviewAct;
import com.draravia.ydd.bean.BaseReseponseBean;
import com.draravia.ydd.bean.DarenConfigGetBean;
import com.draravia.ydd.bean.GetCRedBean;
import com.draravia.ydd.bean.RedStopPusheBean;
import com.draravia.ydd.bean.mine.UserInfoBean;
import com.draravia.ydd.evenbus.MainUserInfoEventBus;
import com.draravia.ydd.evenbus.UpUserEvenBus;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.MsgTypeUtils;

import app.log2.LogDispatcher;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;
import com.yanzhenjie.permission.AndPermission;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.util.EmptyChecker;
import app.util.ImageLoader;
import app.util.SpUtils;
import app.util.DateUtils;
import app.ui.stack.ActivityStackManager;
import app.permission.PermissionDialog;
import app.toast.ToastUtils;
import app.toast.CustomToast;
import app.json.JsonUtils;
import app.config2.AppConfig;
import app.config2.AppApi;
import app.db2.RedEnvelopeCache;
import app.dialog2.LoadingDialog;
import app.dialog2.LogisticsDialog;
import app.ui.dialog3.CheckUserDialog;
import app.ui.dialog3.CommentDialog;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.dialog.income.CompleteCoinDialog;
import app.dialog.income.InteractiveIncomeDialog;
import app.account.UiHelper;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.log2.LogDispatcher;
import app.ui.dialog2.CityMatchDialog;
import app.ui.dialog2.CityMatchDialog.CityMatchListener;
import app.live.player.ResultCallback;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnimatorHelper;

import org.greenrobot.eventbus.EventBus;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 页面跳转、本地标记及常用请求的静态工具方法
 */
public class PageNavigator {

    /**
     * Suffix that getUserKey joins to the login uid; saveCompleteInfoTime stores today's compact
     * date under it and showCompleteInfoDialog reads it back through isStoredDifferentDay.
     */
    public static final String completeInfoKey = "completeinfo";

    /**
     * Suffix used by getInfoKey; saveInfoTime writes the compact date under the login uid followed
     * by this value.
     */
    public static final String infoKeySuffix = "Info";

    /**
     * Suffix used by getInteractiveKey; unlike the date keys, saveInteractiveTime stores the
     * compact time here and showCallCountDialog tests it with isKeyExpired.
     */
    public static final String interactiveKeySuffix = "Interactive";

    /**
     * Suffix for the per-user key where saveOnlineSettingsTime stores today's compact date.
     */
    public static final String onlineSettingsKey = "OnlineSettings";

    /**
     * Suffix for the per-user date that gates requestLocationPermission: the city dialog shows
     * only while the stored date differs from today, and saveCityMatchTime writes it once a
     * location is obtained.
     */
    public static final String cityMatchKey = "CityMatch";

    /**
     * Suffix for a per-user boolean; isCameraSettingOn falls back to true when saveCameraSetting
     * has not written it yet.
     */
    public static final String cameraSettingKey = "camerasetting";

    /**
     * Suffix for the per-user key holding the compact date written by saveCameraSettingHintTime
     * and returned raw by getCameraSettingHint.
     */
    public static final String cameraSettingHintKey = "camerasettinghint";


    public static String TAG = "h0";

    /**
     * Guards checkSayHiDialog, which sets it to true before sending the hello request. Nothing in
     * this class sets it back, so unless other code resets it the request runs at most once per
     * process, even when that request fails.
     */
    public static boolean helloChecked = false;

    /** The call id of the last video-chat invite that the looking-for page sent. */
    public static int peerCallId;

    public static void setPeerId(int callId) {
        peerCallId = callId;
    }

    /**
     * The dictionary and its game-store entry are both checked before the entry is handed to
     * buildH5Bundle; on either miss the user sees the config-failure toast and nothing starts.
     */
    public static void openGameStore(Activity activity) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getGameStore() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getGameStore());
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Builds the bundle by hand instead of using buildH5Bundle, so that "&source=wait" can be
     * appended to both the remote url and the local path. The suffix starts with "&", so the
     * configured path is expected to carry a query string already. Unlike most openers here it
     * starts CommonWebviewAct, with isvoicereturn set.
     */
    public static void openLantaRenPage(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().lantaRen == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        DictBean.ResBean.CommonH5PageBean h5 = UserSession.getDictRes().lantaRen;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isvoicereturn", true);
        bundle.putString("extras.title", h5.getName());
        bundle.putString("extras.url", h5.getPath() + "&source=wait");
        bundle.putInt("extras.version", h5.getVersion());
        bundle.putString("extras.downloadurl", h5.getDownUrl());
        bundle.putString("extras.localpath", h5.getLocalPath() + "&source=wait");
        UiHelper.startActivityWithAnim(context, CommonWebviewAct.class, bundle);
    }

    /**
     * Opens the same page as the one-argument overload, but the query carries the vid and a text
     * flag instead of source. isTxt is "1" when isText is true and "2" otherwise. The local-path
     * expression writes the test the other way round yet yields the same value, so vid 42 with
     * isText false appends "&vid=42&isTxt=2" to both strings.
     */
    public static void openLantaRenPage(Context context, long vid, boolean isText) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().lantaRen == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        DictBean.ResBean.CommonH5PageBean h5 = UserSession.getDictRes().lantaRen;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isvoicereturn", true);
        bundle.putString("extras.title", h5.getName());
        bundle.putString("extras.url", h5.getPath() + "&vid=" + vid + "&isTxt=" + (isText ? "1" : "2"));
        bundle.putInt("extras.version", h5.getVersion());
        bundle.putString("extras.downloadurl", h5.getDownUrl());
        bundle.putString("extras.localpath", h5.getLocalPath() + "&vid=" + vid + "&isTxt=" + (!isText ? "2" : "1"));
        UiHelper.startActivityWithAnim(context, CommonWebviewAct.class, bundle);
    }

    /**
     * Opens the player page with "&source=upMic" on both url and local path and sets isDestroy and
     * isvoicereturn; openPlayerPage opens the same entry without the source parameter.
     */
    public static void openPlayerPageFromMic(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getPlayerPage() == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        DictBean.ResBean.CommonH5PageBean h5 = UserSession.getDictRes().getPlayerPage();

        Bundle bundle = new Bundle();
        bundle.putString("extras.title", h5.getName());
        bundle.putString("extras.url", h5.getPath() + "&source=upMic");
        bundle.putInt("extras.version", h5.getVersion());
        bundle.putString("extras.downloadurl", h5.getDownUrl());
        bundle.putString("extras.localpath", h5.getLocalPath() + "&source=upMic");
        bundle.putBoolean("isDestroy", true);
        bundle.putBoolean("isvoicereturn", true);
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Reuses buildH5Bundle for the player page and only adds the two boolean flags, so no source
     * parameter reaches the page.
     */
    public static void openPlayerPage(Activity activity) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getPlayerPage() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getPlayerPage());
        bundle.putBoolean("isDestroy", true);
        bundle.putBoolean("isvoicereturn", true);
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Reads its page from UserSession.getMatchFamilyPage() rather than from the dictionary, so
     * that is the only null check before the bundle is built; isDestroy is set but not
     * isvoicereturn.
     */
    public static void openUserPage(Activity activity) {
        if (UserSession.getMatchFamilyPage() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getMatchFamilyPage());
        bundle.putBoolean("isDestroy", true);
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Config-driven opener where faceCustom is read as a plain field of the dictionary; a missing
     * dictionary or entry ends in the failure toast.
     */
    public static void openFaceCustomPage(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().faceCustom == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().faceCustom);
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Same pattern as openFaceCustomPage, using the freelyChat field of the dictionary.
     */
    public static void openFreelyChatPage(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().freelyChat == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().freelyChat);
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Delegates with an empty uid, which the two-argument form treats as no uid, so no
     * extras.params are added.
     */
    public static void openMatchVipPage(Activity activity) {
        openMatchVipPage(activity, "");
    }

    /**
     * When uid is present it reaches the page as extras.params JSON, so uid "77" gives
     * {"uid":"77"}. Otherwise the key is left out and the page opens with only the buildH5Bundle
     * extras.
     */
    public static void openMatchVipPage(Activity activity, String uid) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getMatchVip() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getMatchVip());
        if (!EmptyChecker.isEmpty(uid)) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", uid);
            bundle.putString("extras.params", JsonUtils.toJson(map));
        }
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Unlike the dictionary openers, the page comes from UserSession.getUserRankPage(), and a miss
     * shows "页面获取失败" through ToastUtils. The type is passed as a JSON number, so type 3 becomes
     * extras.params {"type":3}.
     */
    public static void openPageWithType(Context context, int type) {
        DictBean.ResBean.CommonH5PageBean h5Page = UserSession.getUserRankPage();
        if (h5Page != null) {
            Bundle bundle = UserSession.buildH5Bundle(h5Page);
            Map<String, Integer> map = new HashMap<>();
            map.put("type", type);
            bundle.putString("extras.params", JsonUtils.toJson(map));
            UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
        } else {
            ToastUtils.showShort("页面获取失败");
        }
    }

    /**
     * Appends the game category and match type as query parameters to both url and local path:
     * gameCategory 1 and matchType 5 add "&game=1&match_id=5". The bundle is built by hand, so
     * only title, url, version, download url and local path are set.
     */
    public static void openPkMatchPage(Activity activity, int gameCategory, int matchType) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getPkMatchPage() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }
        DictBean.ResBean.CommonH5PageBean h5 = UserSession.getDictRes().getPkMatchPage();
        Bundle bundle = new Bundle();
        bundle.putString("extras.title", h5.getName());
        bundle.putString("extras.url", h5.getPath() + "&game=" + gameCategory + "&match_id=" + matchType);
        bundle.putInt("extras.version", h5.getVersion());
        bundle.putString("extras.downloadurl", h5.getDownUrl());
        bundle.putString("extras.localpath", h5.getLocalPath() + "&game=" + gameCategory + "&match_id=" + matchType);
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Identical to openPkMatchPage except that the page entry comes from getDdzPkMatchPage().
     */
    public static void openDdzPkMatch(Activity activity, int gameCategory, int matchType) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getDdzPkMatchPage() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }
        DictBean.ResBean.CommonH5PageBean h5 = UserSession.getDictRes().getDdzPkMatchPage();
        Bundle bundle = new Bundle();
        bundle.putString("extras.title", h5.getName());
        bundle.putString("extras.url", h5.getPath() + "&game=" + gameCategory + "&match_id=" + matchType);
        bundle.putInt("extras.version", h5.getVersion());
        bundle.putString("extras.downloadurl", h5.getDownUrl());
        bundle.putString("extras.localpath", h5.getLocalPath() + "&game=" + gameCategory + "&match_id=" + matchType);
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * The query always starts with type=2, then game and uid, which are concatenated as they are:
     * uid "9" and game 4 add "&type=2&game=4&uid=9" to both url and local path.
     */
    public static void openCreatePkMatch(Context context, String uid, int game) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getCreatePKMatch() == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        DictBean.ResBean.CommonH5PageBean h5 = UserSession.getDictRes().getCreatePKMatch();
        Bundle bundle = new Bundle();
        bundle.putString("extras.title", h5.getName());
        bundle.putString("extras.url", h5.getPath() + "&type=2&game=" + game + "&uid=" + uid);
        bundle.putInt("extras.version", h5.getVersion());
        bundle.putString("extras.downloadurl", h5.getDownUrl());
        bundle.putString("extras.localpath", h5.getLocalPath() + "&type=2&game=" + game + "&uid=" + uid);
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Sends game_type and into_mode as a JSON body to getGameDateStatiscs; both callbacks are
     * empty, so nothing happens on either outcome and the caller gets no result.
     */
    public static void requestGameEntry(int gameType, int intoMode) {
        Map<String, Integer> map = new HashMap<>();
        map.put("game_type", gameType);
        map.put("into_mode", intoMode);
        String userJson = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getGameDateStatiscs(HttpUtils.requestJson(userJson)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
            }

            @Override
            public void httpSuccess(String response, int code) {
            }
        });
    }

    /**
     * Unverified users get CheckUserDialog with 1 and no request is sent; verified users go
     * straight to openSkillFlowStep.
     */
    public static void openSkillFlow(Context context, int position, String title) {
        if (!UserSession.isVerified()) {
            new CheckUserDialog(context, 1).show();
        } else {
            openSkillFlowStep(context, position, title);
        }
    }

    /**
     * Asks the server which step of the skill flow the user has reached and opens the matching
     * screen. The loading dialog is shown before the call and dismissed first in each callback, so
     * it closes whichever way the request ends.
     */
    public static void openSkillFlowStep(Context context, int position, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("flowType", position);
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showWithMessage("正在加载...");
        // flowType carries the position argument; the URL is built from AppConfig.baseUrl and
        // posted with postDynamicUrl17.
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl17(AppConfig.baseUrl + "game/flow/step/detail", HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                loadingDialog.dismiss();
                CustomToast.showToast(context, "请求出错！");
            }

            @Override
            public void httpSuccess(String response, int code) {
                loadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or null res shows the error toast. If res is present but is not an
                    // object, optJSONObject gives null, j.optInt then throws, and the catch below
                    // shows the same toast.
                    if (!jsonObject.isNull("res")) {
                        JSONObject j = jsonObject.optJSONObject("res");
                        // optInt yields 0 when flowStep is absent, which falls through to the
                        // certification branch.
                        int step = j.optInt("flowStep");
                        // 步骤 4、5 进入审核页，其余进入认证页
                        if (step == 4 || step == 5) {
                            Intent intent = new Intent(context, SkillAuditActivity.class);
                            // validateStatus and refuseReason are forwarded only when present and
                            // non-null, so the audit screen has to cope with either one being
                            // absent.
                            if (!j.isNull("validateStatus")) {
                                intent.putExtra("validateStatus", j.optInt("validateStatus"));
                            }
                            if (!j.isNull("refuseReason")) {
                                intent.putExtra("refuseReason", j.optString("refuseReason"));
                            }
                            // In both branches flowType is added only for a positive position, and
                            // title only when it is non-empty.
                            if (position > 0) {
                                intent.putExtra("flowType", position);
                            }
                            if (!TextUtils.isEmpty(title)) {
                                intent.putExtra("title", title);
                            }
                            // Starts from the Activity that UiHelper.findActivity resolves from
                            // context, not from the context passed in.
                            UiHelper.findActivity(context).startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SkillCertificationActivity.class);
                            if (position > 0) {
                                intent.putExtra("flowType", position);
                            }
                            if (!TextUtils.isEmpty(title)) {
                                intent.putExtra("title", title);
                            }
                            UiHelper.findActivity(context).startActivity(intent);
                        }
                    } else {
                        CustomToast.showToast(context, "请求出错！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(context, "请求出错！");
                }
            }
        });

    }

    /**
     * 接受参赛邀请
     */
    public static void acceptPkInvite(Context context, PKInviteBean pkInviteBean) {
        // tmp_type 22 joins a play site and tmp_type 25 joins a fleet; any other value sends
        // nothing. Either join that returns status "ok" opens the fleet page with id "0" and the
        // invite's fleet_id and game_type.
        if (22 == pkInviteBean.getTmp_type()) {
            Map<String, Object> map = new HashMap<>();
            map.put("play_site_id", pkInviteBean.getPlay_site_id());
            RequestHelper.enqueueCall(HttpUtils.getApiService().joinPlaySite(HttpUtils.requestJsonMap(map)), new RequestCallback() {
                @Override
                public void httpFail(String response, int code) {
                    // An empty failure body is replaced by a generic message; the tmp_type 25
                    // branch below shows the body as it is.
                    ToastUtils.showLong(TextUtils.isEmpty(response) ? "请求出错" : response);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void httpSuccess(String response, int code) {
                    BaseReseponseBean bResponse = JsonUtils.parseString(response, BaseReseponseBean.class);
                    if (bResponse != null && "ok".equals(bResponse.getStatus())) {
                        // "0" fills the first string argument of openFleetPageWithId, which ends
                        // up as the "id" param of the page.
                        openFleetPageWithId(context, "0", pkInviteBean.getFleet_id(), pkInviteBean.getGame_type());
                    } else {
                        // A body that fails to parse shows the generic text; otherwise the
                        // server's msg is shown.
                        ToastUtils.showLong(bResponse == null ? "请求出错" : bResponse.getMsg());
                    }
                }
            });
        } else if (25 == pkInviteBean.getTmp_type()) {
            Map<String, Object> map = new HashMap<>();
            map.put("fleet_id", pkInviteBean.getFleet_id());
            map.put("password", "");
            RequestHelper.enqueueCall(HttpUtils.getApiService().joinFleet(HttpUtils.requestJsonMap(map)), new RequestCallback() {
                @Override
                public void httpFail(String response, int code) {
                    ToastUtils.showLong(response);
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void httpSuccess(String response, int code) {
                    BaseReseponseBean bResponse = JsonUtils.parseString(response, BaseReseponseBean.class);
                    if (bResponse != null && "ok".equals(bResponse.getStatus())) {
                        openFleetPageWithId(context, "0", pkInviteBean.getFleet_id(), pkInviteBean.getGame_type());
                    } else {
                        ToastUtils.showLong(bResponse == null ? "请求出错" : bResponse.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 没有语音卡时的提示：加入参赛要先有语音卡（fromType 是邀请来自的群身份）
     */
    public static void showVoiceCardTip(PKInviteBean pkInviteBean, int fromType) {
        ToastUtils.showShort("没有语音卡，暂时不能参赛");
    }

    /**
     * 拒绝参赛
     */
    public static void rejectPkInvite(PKInviteBean pkInviteBean) {
        // Sends fleet_id, play_site_id and match_id together, whatever the invite's tmp_type; only
        // a parsed status of "ok" counts as success.
        Map<String, Object> map = new HashMap<>();
        map.put("fleet_id", pkInviteBean.getFleet_id());
        map.put("play_site_id", pkInviteBean.getPlay_site_id());
        map.put("match_id", pkInviteBean.getMatch_id());
        RequestHelper.enqueueCall(HttpUtils.getApiService().refuseMatchRoom(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                ToastUtils.showLong(response);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void httpSuccess(String response, int code) {
                BaseReseponseBean bResponse = JsonUtils.parseString(response, BaseReseponseBean.class);
                if (bResponse != null && "ok".equals(bResponse.getStatus())) {
                    ToastUtils.showShort("拒绝成功");
                } else {
                    ToastUtils.showShort(bResponse == null ? "请求出错" : bResponse.getMsg());
                }
            }
        });
    }

    /**
     * 同意参赛
     */
    public static void agreePkInvite(PKInviteBean pkInviteBean, int age) {
        // Posts only fleet_id to lockPkMatch. On "ok" it opens RechargeMengDialog with 10 on the
        // top activity from ActivityStackManager, since no context is passed in.
        Map<String, Object> map = new HashMap<>();
        map.put("fleet_id", pkInviteBean.getFleet_id());
        RequestHelper.enqueueCall(HttpUtils.getApiService().lockPkMatch(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                ToastUtils.showLong(response);
            }

            @Override
            public void httpSuccess(String response, int code) {
                BaseReseponseBean bResponse = JsonUtils.parseString(response, BaseReseponseBean.class);
                if (bResponse != null && "ok".equals(bResponse.getStatus())) {
                    RechargeMengDialog.Companion.showDialog(ActivityStackManager.getInstance().getTopActivity(), 10);
                } else {
                    ToastUtils.showShort(bResponse == null ? "请求出错" : bResponse.getMsg());
                }
            }
        });
    }


    /**
     * getStarBundle can return null, in which case "加载失败" is shown and nothing starts. roomId is
     * sent under the fleetId key, so mode "a" and roomId "12" give params with mode "a" and
     * fleetId "12", and the screen is AnswerGameActivity.
     */
    public static void openAnswerGame(Context context, String mode, String roomId) {
        Bundle bundle = UserSession.getStarBundle();
        if (bundle == null) {
            CustomToast.showToast(context, "加载失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mode", mode);
        map.put("fleetId", roomId);
        bundle.putString("extras.params", JsonUtils.toJson(map));
        UiHelper.startActivityWithAnim(context, AnswerGameActivity.class, bundle);
    }

    /**
     * teamId is put in the map as a Long, so it reaches the page in the share bundle as a JSON
     * number.
     */
    public static void openTeamPage(Context context, long teamId) {
        Bundle bundle = UserSession.getShareBundle();
        Map<String, Long> map = new HashMap<>();
        map.put("teamId", teamId);
        bundle.putString("extras.params", JsonUtils.toJson(map));
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Fills the group-chat bundle's params with id, fleet_id and game_type. The string parameter
     * goes under "id" and the long under "fleet_id", so the call from acceptPkInvite yields id
     * "0".
     */
    public static void openFleetPageWithId(Context context, String blackname, long gdlId, int gameId) {
        Bundle bundle = UserSession.getGroupChatBundle();
        Map<String, Object> map = new HashMap<>();
        map.put("id", blackname);
        map.put("fleet_id", gdlId);
        map.put("game_type", gameId);
        bundle.putString("extras.params", JsonUtils.toJson(map));
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Uses the black-hall bundle. The long parameter goes under fleet_id and the game under
     * game_type, with no id key, unlike openFleetPageWithId.
     */
    public static void openFleetPage(Context context, long blackname, int gameId) {
        Bundle bundle = UserSession.getBlackHallBundle();
        Map<String, Object> map = new HashMap<>();
        map.put("fleet_id", blackname);
        map.put("game_type", gameId);
        bundle.putString("extras.params", JsonUtils.toJson(map));
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Shares the star bundle and its null check with openAnswerGame, but opens
     * CommonLocalWebviewAct and passes mode, roomId, matchId and type, all as strings.
     */
    public static void openMatchGame(Context context, String mode, String roomId, String matchId, String type) {
        Bundle bundle = UserSession.getStarBundle();
        if (bundle == null) {
            CustomToast.showToast(context, "加载失败");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mode", mode);
        map.put("roomId", roomId);
        map.put("matchId", matchId);
        map.put("type", type);
        bundle.putString("extras.params", JsonUtils.toJson(map));
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    //进入房间邀请
    public static void openInvitePage(Context context, BlackInviteBean inviteBean) {
        // Maps the invite onto the landing-page params: room_id becomes id, game_type becomes
        // game, and origin is 1 only when invite_type is 4, otherwise 0.
        Bundle bundle = UserSession.getLandingPageBundle();
        Map<String, Object> map = new HashMap<>();
        map.put("fleet_id", inviteBean.getFleet_id());
        map.put("game", inviteBean.getGame_type());
        map.put("id", inviteBean.getRoom_id());
        map.put("origin", inviteBean.getInvite_type() == 4 ? 1 : 0);
        bundle.putString("extras.params", JsonUtils.toJson(map));
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Config-driven opener for the baodiIncome entry, read as a field of the dictionary.
     */
    public static void openBaodiIncomePage(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().baodiIncome == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().baodiIncome);
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * 跳转任务详情页面
     */
    public static void openTaskDetailPage(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getTaskDetailPage() == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getTaskDetailPage());
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * 未认证时弹出认证弹窗，否则进入技能选择
     */
    public static void openSelectSkill(Context activity) {
        if (!UserSession.isVerified()) {
            new CheckUserDialog(activity, 1).show();
            return;
        }
        UiHelper.startActivityWithAnim(activity, SelectSkillActivity.class);
    }


    /**
     * Opens the winner-user entry; a missing dictionary or entry shows the failure toast.
     */
    public static void openWinnerUser(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getWinnerUser() == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }

        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getWinnerUser());
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * 正在对战
     */
    public static void openDoingMatch(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getDoingMatch() == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }

        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getDoingMatch());
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * myFriendsPage is read as a field of the dictionary before building the bundle.
     */
    public static void openMyFriendsPage(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().myFriendsPage == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().myFriendsPage);
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Adds is_return to the bundle; promptDarenDaySet opens this page when the server reports
     * day_set as false.
     */
    public static void openOnlineSetting(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getOnlineSetting() == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getOnlineSetting());
        bundle.putBoolean("is_return", true);
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * 进入/创建直播间
     */
    public static void enterLiveRoomFromMain(Activity context) {
        // Users whose live_open is not 1 never reach the request: unverified ones get
        // CheckUserDialog and verified ones get a no-permission toast.
        if (UserSession.getUserInfo().getLive_open() != 1) {
            if (!UserSession.isVerified()) {
                new CheckUserDialog(context, 1).show();
            } else {
                ToastUtils.showShort("抱歉,您未开通直播权限");
            }
            return;
        }
        LoadingDialog loading = new LoadingDialog(context);
        loading.showWithMessage("加载中...");
        RequestHelper.enqueueCall(HttpUtils.getApiService().getMyLive(), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                loading.dismiss();
                ToastUtils.showLong("网络请求失败！");
            }

            @Override
            public void httpSuccess(String response, int code) {
                loading.dismiss();
                // A failed request or a non-"ok" status only shows a toast; an ok status decides
                // between a fresh room and reusing the user's existing room.
                EnterLiveRoomBean bean = JsonUtils.parseString(response, EnterLiveRoomBean.class);
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    ToastUtils.showLong("网络请求失败！");
                } else {
                    EnterLiveRoomBean.ResModel res = bean.getRes();
                    // A missing res, a live_id of 0, or any empty push url, chat group id or rtmp
                    // play url leads to a new room, so reuse needs every one of these pieces.
                    if (res == null) {
                        openCreateLiveRoom(context);
                    } else if (res.getLive_id() == 0) {
                        openCreateLiveRoom(context);
                    } else if (TextUtils.isEmpty(res.getPush_url()) || TextUtils.isEmpty(res.getChat_group_id()) || res.getPlay_url() == null || TextUtils.isEmpty(res.getPlay_url().getRtmp())) {
                        openCreateLiveRoom(context);
                    } else {
                        // ProfileManager gets the push url, live id, chat group and rtmp url, then
                        // the name, before the room starts with isAddCreateRoom true.
                        ProfileManager.getInstance().setLiveID(res.getPush_url(), String.valueOf(res.getLive_id()), res.getChat_group_id(), res.getPlay_url().getRtmp());
                        ProfileManager.getInstance().live_name = res.getLive_name();
                        openCreateLiveRoom(context, true);
                    }
                }
            }
        });
    }

    /**
     * Create mode with isAddCreateRoom false, the form used when no usable room exists.
     */
    public static void openCreateLiveRoom(Context context) {
        EnterLiveRoom enterLiveRoom = new EnterLiveRoom();
        enterLiveRoom.mCreateRoom = true;
        enterLiveRoom.isAddCreateRoom = false;
        startLiveRoom(context, enterLiveRoom);
    }

    /**
     * Create mode where the caller chooses isAddCreateRoom; enterLiveRoomFromMain passes true
     * after loading the existing room into ProfileManager.
     */
    public static void openCreateLiveRoom(Context context, boolean isAddCreateRoom) {
        EnterLiveRoom enterLiveRoom = new EnterLiveRoom();
        enterLiveRoom.mCreateRoom = true;
        enterLiveRoom.isAddCreateRoom = isAddCreateRoom;
        startLiveRoom(context, enterLiveRoom);
    }

    /**
     * Viewer entry: only the name and id are set, and mCreateRoom keeps its default.
     */
    public static void enterLiveRoom(Context context, String live_name, long live_id) {
        EnterLiveRoom enterLiveRoom = new EnterLiveRoom();
        enterLiveRoom.liveName = live_name;
        enterLiveRoom.liveId = live_id;
        startLiveRoom(context, enterLiveRoom);
    }

    /**
     * Each live-room launch in this class goes through here. FLAG_ACTIVITY_NEW_TASK lets the start
     * work when context is not an Activity.
     */
    public static void startLiveRoom(Context context, EnterLiveRoom enterLiveRoom) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("enterLiveRoom", enterLiveRoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 查询直播间状态，开播中则进入直播间
     */
    public static void checkLiveState(Context context, final String uid, final ResultCallback callback) {
        // Sends uid to viewLiveroom and decides by the returned live_open value what to do.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        RequestHelper.enqueueCall(HttpUtils.getApiService().viewLiveroom(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                LiveStateBean bean = JsonUtils.parseString(jsonData, LiveStateBean.class);
                // A bad status or missing res returns without calling callback, so the caller
                // hears nothing in that case.
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    return;
                }
                if (bean.getRes() == null) {
                    return;
                }
                int open_live = bean.getRes().getLive_open();
                int live_id = bean.getRes().getLive_id();
                String live_name = bean.getRes().getLive_name();
                // live_open 3 and 2 only show toasts; any other value enters the room with the
                // returned name and id.
                if (open_live == 3) {
                    ToastUtils.showShort("主播离开一会，稍后在点！");
                } else if (open_live == 2) {
                    ToastUtils.showShort("该直播已结束");
                } else {
                    enterLiveRoom(context, live_name, live_id);
                }
                // Reached after any of the three branches with success true and the raw live_open;
                // the failure callback below reports false and -1.
                if (callback != null) {
                    callback.onResult(true, uid, open_live);
                }
            }

            @Override
            public void httpFail(String response, int code) {
                ToastUtils.showShort("请求出错");
                if (callback != null) {
                    callback.onResult(false, uid, -1);
                }
            }
        });
    }

    /**
     * 显示提示弹窗
     */
    public static void showPromptDialog(Activity activity, String msg) {
        new CommentDialog(activity, msg).show();
    }

    /**
     * Delegates to promptDarenDaySet; refreshUserInfo calls this after each successful response.
     */
    public static void checkDarenConfig(Activity context) {
        promptDarenDaySet(context);
    }

    /**
     * 真人或陪玩用户未设置 day_set 时打开在线设置页
     */
    public static void promptDarenDaySet(Activity context) {
        // Only users for whom isZhenren() or isPeiwan() is true trigger the request, and the user
        // info is null-checked first.
        if (UserSession.getUserInfo() != null &&
                (UserSession.getUserInfo().isZhenren() || UserSession.getUserInfo().isPeiwan())) {
            RequestHelper.enqueueCall(HttpUtils.getApiService().getDarenConfig(), new RequestCallback() {
                @Override
                public void httpSuccess(String jsonData, int code) {
                    DarenConfigGetBean bean = JsonUtils.parseString(jsonData, DarenConfigGetBean.class);
                    if (bean == null || !"ok".equals(bean.getStatus())) {
                        return;
                    }
                    if (bean.getRes() == null) {
                        return;
                    }
                    // day_set false opens the online settings page; true, a bad status, a missing
                    // res or a failed request does nothing.
                    if (!bean.getRes().day_set) {
                        PageNavigator.openOnlineSetting(context);
                    }
                }

                @Override
                public void httpFail(String response, int code) {
                }
            });
        }
    }

    public static void sendRedEnvelopeMessages() {
        // Only gender 2 continues. showGiftDiscovery uses the opposite test, so for a given user
        // only one of the two passes its gender check.
        int sex = UserSession.getUserInfo().getGender();
        if (sex != 2) {
            return;
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().getCRed(), new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                GetCRedBean bean = JsonUtils.parseString(jsonData, GetCRedBean.class);
                if (bean == null || !"ok".equals(bean.status)) {
                    return;
                }
                if (bean.res == null) {
                    return;
                }
                // An empty or missing list stops here, before the event at the end is posted.
                if (bean.res.list == null || bean.res.list.size() <= 0) {
                    return;
                }
                // Each listed uid gets a local message built from the item's avatar, uid and
                // nickname, with msg_type 1, serialized to JSON by Gson.
                for (GetCRedBean.ResBean.ItemBean itemBean : bean.res.list) {
                    String uid = itemBean.uid;
                    CustomMsgStringBean administratorBean = new CustomMsgStringBean();
                    CustomMsgStringBean.MessageDataBean messageDataBean = new CustomMsgStringBean.MessageDataBean();
                    messageDataBean.setF_avatar(itemBean.avatar);
                    messageDataBean.setF_uid(uid);
                    messageDataBean.setF_nickname(itemBean.nickname);
                    // 1123 为红包消息类型
                    administratorBean.setMsg_type(1);
                    administratorBean.setMsg_type_desc(1123);
                    administratorBean.setMessageDataBean(messageDataBean);
                    Gson gson = new Gson();
                    String data = gson.toJson(administratorBean);
                    MessageInfo msgInfo = MessageInfoUtil.buildChatMessage(data, false, uid);
                    msgInfo.setMsgTypeSecond(1123);
                    TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, uid);
                    // The message is saved only when the conversation's last message is not
                    // already of this type, so repeated calls do not stack envelopes.
                    // RedEnvelopeCache then records one envelope for this uid under the login uid.
                    if (!isRedEnvelopeConversation(conversation)) {
                        conversation.saveMessage(msgInfo.getTIMMessage(), uid, false);
                        RedEnvelopeMsgBean msg = new RedEnvelopeMsgBean();
                        msg.setLoginUid(UserSession.getUidString());
                        msg.setUid(uid);
                        msg.setNum(1);
                        RedEnvelopeCache.getInstance().saveEnvelope(msg);
                    }
                }
                // Posted once after the loop, even when every item was skipped.
                EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Chat_UpdateSubscript));
            }

            @Override
            public void httpFail(String response, int code) {
            }
        });
    }

    /**
     * 获取红包屏蔽状态
     */
    public static void fetchRedStopPush() {
        RequestHelper.enqueueCall(HttpUtils.getApiService().stopRedPush(), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
            }

            @Override
            public void httpSuccess(String response, int code) {
                // The raw response is logged before parsing.
                Log.i("RedStopPush=", response);
                try {
                    RedStopPusheBean bResponse = JsonUtils.parseString(response, RedStopPusheBean.class);
                    if (bResponse == null || !"ok".equals(bResponse.getStatus())) {
                        return;
                    }
                    if (bResponse.getRes() == null) {
                        return;
                    }
                    //stat 为 1 表示开启红包
                    UserSession.setPushEnabled(bResponse.getRes().stat == 1);
                    // Posted only after the flag is updated, and only for an ok response with res;
                    // parse or update errors are caught and printed.
                    EventBus.getDefault().post(new CommonObjectEvenBus(CommonEvenBusEnum.Common_Chat_SubStopRed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores a due time 48 hours ahead: 48*60*60*1000 is 172,800,000 ms. The value is parsed to a
     * long and written back as a string, so a non-numeric result throws, is caught, and nothing is
     * saved.
     */
    public static void savePhoneStateTime(Activity activity) {
        try {
            long dateString2Stamp = Long.parseLong(DateUtils.getCompactTimeOffset(48 * 60 * 60 * 1000));
            SpUtils.put(activity, "phoneState", String.valueOf(dateString2Stamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Due once the current compact time, compared as a number, reaches the stored one; a parse
     * error counts as not due.
     */
    public static boolean isPhoneStateDue(Activity activity) {
        try {
            long dateString2Stamp = Long.parseLong(getPhoneState(activity));
            long dateString2Stamp1 = Long.parseLong(DateUtils.getCurrentTimeCompact());
            return dateString2Stamp1 >= dateString2Stamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With nothing saved the default is the current compact time, so a first isPhoneStateDue check
     * compares the current time with itself and comes out due.
     */
    public static String getPhoneState(Activity activity) {
        return (String) SpUtils.get(activity, "phoneState", DateUtils.getCurrentTimeCompact());
    }

    /**
     * Same 48-hour scheme as savePhoneStateTime, stored under "checkOpNoThrow".
     */
    public static void saveCheckOpTime(Activity activity) {
        try {
            long dateString2Stamp = Long.parseLong(DateUtils.getCompactTimeOffset(48 * 60 * 60 * 1000));
            SpUtils.put(activity, "checkOpNoThrow", String.valueOf(dateString2Stamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same test as isPhoneStateDue, against the checkOpNoThrow value.
     */
    public static boolean isCheckOpDue(Activity activity) {
        try {
            long dateString2Stamp = Long.parseLong(getCheckOpTime(activity));
            long dateString2Stamp1 = Long.parseLong(DateUtils.getCurrentTimeCompact());
            return dateString2Stamp1 >= dateString2Stamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Defaults to the current compact time, like getPhoneState.
     */
    public static String getCheckOpTime(Activity activity) {
        return (String) SpUtils.get(activity, "checkOpNoThrow", DateUtils.getCurrentTimeCompact());
    }

    /**
     * Writes today's compact date, which showCompleteInfoDialog compares with today; until this
     * runs the dialog can show on each call.
     */
    public static void saveCompleteInfoTime() {
        String dateString = DateUtils.getCurrentDateCompact();
        SpUtils.put(BaseApplication.getAppContext(), getUserKey(completeInfoKey), dateString);
    }

    /**
     * Writes today's compact date under getInfoKey(), the same key as getUserKey(infoKeySuffix).
     */
    public static void saveInfoTime() {
        String dateString = DateUtils.getCurrentDateCompact();
        SpUtils.put(BaseApplication.getAppContext(), getInfoKey(), dateString);
    }

    /**
     * The key is the login uid followed by the suffix, so uid 1001 gives "1001Info".
     */
    public static String getInfoKey() {
        return UserSession.getLoginInfo().getUid() + infoKeySuffix;
    }

    /**
     * The key is the login uid followed by the suffix, so uid 1001 gives "1001Interactive".
     */
    public static String getInteractiveKey() {
        return UserSession.getLoginInfo().getUid() + interactiveKeySuffix;
    }

    /**
     * Stores the compact time rather than the date; showCallCountDialog reads it through
     * isKeyExpired, which compares numeric time values.
     */
    public static void saveInteractiveTime() {
        String dateString = DateUtils.getCurrentTimeCompact();
        SpUtils.put(BaseApplication.getAppContext(), getInteractiveKey(), dateString);
    }

    /**
     * Needs a logged-in user, since getLoginInfo().getUid() supplies the prefix that keeps these
     * keys apart per account.
     */
    public static String getUserKey(String keySuffix) {
        return UserSession.getLoginInfo().getUid() + keySuffix;
    }

    /**
     * Writes today's compact date under the uid plus onlineSettingsKey.
     */
    public static void saveOnlineSettingsTime() {
        String dateString = DateUtils.getCurrentDateCompact();
        SpUtils.put(BaseApplication.getAppContext(), getUserKey(onlineSettingsKey), dateString);
    }

    /**
     * Shows CompleteCoinDialog only when the stored date is not today and isCoinComplete2() is
     * false; it does not record the date itself.
     */
    public static void showCompleteInfoDialog(Activity activity) {
        if (isStoredDifferentDay(getUserKey(completeInfoKey)) && !UserSession.isCoinComplete2()) {
            new CompleteCoinDialog(activity).show();
        }
    }

    public static void checkFirstStart(Activity activity) {
        Boolean isFirstStart = (Boolean) SpUtils.get(activity, "FirstStart", false);
        if (isFirstStart != null && isFirstStart) {
        }
    }


    /**
     * Fetches the user info. On an ok status with res, the raw JSON is cached under sp_user_info,
     * UserSession's copy is cleared, and two events are posted, in that order.
     */
    public static void refreshUserInfo(Activity act) {
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).getUserInfo(), new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                LogDispatcher.log("getUserInfo  %s", jsonData);
                UserInfoBean bean = JsonUtils.parseString(jsonData, UserInfoBean.class);
                if (bean != null && "ok".equals(bean.getStatus()) && bean.getRes() != null) {
                    SpUtils.putString(BaseApplication.getAppContext(), "sp_user_info", jsonData);
                    UserSession.clearUserInfo();
                    EventBus.getDefault().post(new MainUserInfoEventBus());
                    EventBus.getDefault().post(new UpdateMengEventBus());
                }
                // Runs for every successful HTTP response whatever its status; a failed request
                // skips it.
                checkDarenConfig(act);
            }

            @Override
            public void httpFail(String response, int code) {
            }
        });
    }

    /**
     * 显示礼物发现弹窗
     */
    public static void showGiftDiscovery(Context context) {
        // Gender 2 users return at once; others see the dialog only when the server's list is
        // non-empty.
        int sex = UserSession.getUserInfo().getGender();
        if (sex == 2) {
            return;
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().getGiftDiscovery(), new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                Log.i("showGiftDiscovery=", jsonData);
                GiftDiscovery bean = JsonUtils.parseString(jsonData, GiftDiscovery.class);
                if (bean == null || !"ok".equals(bean.status)) {
                    return;
                }
                if (bean.res == null) {
                    return;
                }
                if (bean.res.list == null || bean.res.list.size() <= 0) {
                    return;
                }

                GiftDiscoveryDialog dialog =
                        new GiftDiscoveryDialog(context, bean.res.list);
                dialog.setListener(list -> {
                    // The click handler ignores the list the dialog hands back and sends the uid
                    // array from bean.res.getList() under "uids"; a null array sends nothing.
                    String[] uids = bean.res.getList();
                    if (uids == null) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("uids", uids);
                    // Inside the lambda, this is the enclosing anonymous RequestCallback, since a
                    // lambda has no this of its own.
                    RequestHelper.enqueueCall(HttpUtils.getApiService().giveGift(HttpUtils.requestJsonMap(map)), new GiftRewardCallback(this, context));
                });
                dialog.show();
            }

            @Override
            public void httpFail(String response, int code) {
            }
        });
    }

    /**
     * 显示宠物等级弹窗
     */
    public static void showPetDialog(final Context context) {
        JSONObject params;
        try {
            // Building the params JSON can fail only with a JSONException; it is logged and
            // nothing is requested.
            params = new JSONObject();
            params.put("uid", UserSession.getUidString());
        } catch (Exception ex) {
            LogDispatcher.error("jumpZF", ex.toString());
            return;
        }
        RequestHelper.enqueueCall(HttpUtils.getApiService().getLevelInfo(HttpUtils.requestJson(params.toString())), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                Log.i("httpFail", response);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void httpSuccess(String jsonData, int code) {
                PetDetailBean bean = JsonUtils.parseString(jsonData, PetDetailBean.class);
                // A null bean or a null res ends without a dialog.
                if (bean == null || bean.getRes() == null) {
                    return;
                }
                PetDetailBean.ResBean resBean = bean.getRes();
                if (resBean == null) {
                    return;
                }
                com.draravia.fruit.anylayer.dialog.DialogLayer dialog = AnyLayer
                        .dialog(context)
                        .contentView(R.layout.dialog_petl)
                        .dimBackground(true)
                        .cancelableOnTouchOutside(true)
                        .gravity(Gravity.CENTER)
                        .contentAnimator(new Layer.AnimatorCreator() {
                            @Override
                            public Animator createInAnimator(@NonNull View root) {
                                // On Lollipop and later the dialog reveals and hides as a circle
                                // centred on the root view; on older versions null is returned.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    return AnimatorHelper.createCircularRevealInAnim(root, root.getMeasuredWidth() / 2, root.getMeasuredHeight() / 2);
                                }
                                return null;
                            }

                            @Override
                            public Animator createOutAnimator(@NonNull View root) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    return AnimatorHelper.createCircularRevealOutAnim(root, root.getMeasuredWidth() / 2, root.getMeasuredHeight() / 2);
                                }
                                return null;

                            }
                        });

                // Tapping the close image dismisses the dialog; bindView fills the views from
                // resBean once the layer's content exists.
                dialog.onClickToDismiss(new int[]{R.id.close_img})
                        .bindView(layer -> {
                            TextView txtPet = (TextView) layer.findViewById(R.id.pet_name);
                            ImageView png = (ImageView) layer.findViewById(R.id.pet_img);
                            TextView txtDay = (TextView) layer.findViewById(R.id.pet_day);
                            TextView txtNowName = (TextView) layer.findViewById(R.id.pet_now_name);
                            TextView txtNextName = (TextView) layer.findViewById(R.id.pet_next_name);
                            ImageLoader.load(png, resBean.getPet_img(), 0, 0);
                            // Day 7 shows "7天", and current level 3 with name N shows "LV.3 N".
                            txtDay.setText(String.format("%d天", resBean.getDay()));
                            txtPet.setText(resBean.getCurrent_name());
                            txtNowName.setText(String.format("LV.%d %s", resBean.getCurrent_level(), resBean.getCurrent_name()));
                            txtNextName.setText(MessageFormat.format("LV.{0} {1}", resBean.getNext_level(), resBean.getNext_pet()));
                        });

                // Clicking the root opens the pet page in CommonLocalWebviewAct with
                // UserSession.getPetBundle(); only a missing dictionary blocks it.
                dialog.onClick((layer, root) -> {
                    if (UserSession.getDictRes() == null) {
                        CustomToast.showToast(context, "页面加载失败");
                        return;
                    }
                    Bundle bundle = UserSession.getPetBundle();
                    Intent intent = new Intent(context, CommonLocalWebviewAct.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }, new int[]{R.id.pet_dialog_root});
                dialog.show();
            }
        });
    }

    /**
     * 保存拍摄设置
     */
    public static void saveCameraSetting(boolean value) {
        // Stored per user under the login uid plus cameraSettingKey.
        SpUtils.put(BaseApplication.getAppContext(), getUserKey(cameraSettingKey), value);
    }

    /**
     * Returns true when nothing has been saved for this user.
     */
    public static Boolean isCameraSettingOn() {
        return (Boolean) SpUtils.get(BaseApplication.getAppContext(), getUserKey(cameraSettingKey), true);
    }

    /**
     * Returns the raw stored string as written by saveCameraSettingHintTime.
     */
    public static String getCameraSettingHint() {
        return (String) SpUtils.get(BaseApplication.getAppContext(), getUserKey(cameraSettingHintKey), "");
    }

    public static void saveCameraSettingHintTime() {
        String dateString = DateUtils.getCurrentDateCompact();
        SpUtils.put(BaseApplication.getAppContext(), getUserKey(cameraSettingHintKey), dateString);
    }

    /**
     * Called once a device location is obtained and on any successful IP lookup, which stops the
     * city dialog for the rest of the day.
     */
    public static void saveCityMatchTime() {
        String dateString = DateUtils.getCurrentDateCompact();
        SpUtils.put(BaseApplication.getAppContext(), getUserKey(cityMatchKey), dateString);
    }

    /**
     * A key that was never written reads as "-1", which matches no compact date, so the result is
     * true; any stored date other than today's also gives true.
     */
    public static boolean isStoredDifferentDay(String key) {
        return !SpUtils.get(BaseApplication.getAppContext(), key, "-1").toString().equals(DateUtils.getCurrentDateCompact());
    }

    /**
     * Parses the stored and current compact times as numbers: stored 1000 with current 1061 differ
     * by 61 and count as expired, while 1060 does not. A missing key reads "-1", so the difference
     * is the current value plus one and is expired for any current value above 59. A non-numeric
     * value is expired unless it equals the current string.
     */
    public static boolean isKeyExpired(String key) {
        boolean expired;
        String time = SpUtils.get(BaseApplication.getAppContext(), key, "-1").toString();
        try {
            long dateString2Stamp = Long.parseLong(time);
            long dateString2Stamp1 = Long.parseLong(DateUtils.getCurrentTimeCompact());
            // 与保存时间相差超过 60 视为过期
            expired = dateString2Stamp1 - dateString2Stamp > 60;
        } catch (Exception e) {
            expired = !time.equals(DateUtils.getCurrentTimeCompact());
        }

        return expired;
    }

    /**
     * Defaults to the current compact time, like getPhoneState.
     */
    public static String getFineLocation(Activity activity) {
        return (String) SpUtils.get(activity, "finelocation", DateUtils.getCurrentTimeCompact());
    }

    /**
     * Same 48-hour scheme as savePhoneStateTime, stored under "finelocation".
     */
    public static void savePhoneStateTimeFineLocation(Activity activity) {
        try {
            long dateString2Stamp = Long.parseLong(DateUtils.getCompactTimeOffset(48 * 60 * 60 * 1000));
            SpUtils.put(activity, "finelocation", String.valueOf(dateString2Stamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the finelocation value, not a complete-info key, with the current compact time; a
     * parse error counts as not due.
     */
    public static boolean isCompleteInfoDue(Activity activity) {
        try {
            long dateString2Stamp = Long.parseLong(getFineLocation(activity));
            long dateString2Stamp1 = Long.parseLong(DateUtils.getCurrentTimeCompact());
            return dateString2Stamp1 >= dateString2Stamp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When getPermissions gives a list and AndPermission reports all of it granted, onObtainClick
     * runs at once and no dialog is shown. In every other case, including types with no permission
     * list, PermissionDialog is shown, and each button calls the matching callback before
     * dismissing the dialog.
     */
    public static void requestPermission(Context context, PermissionType type, PermissionCallback callback) {
        String[] permissions = getPermissions(type);
        if (permissions != null) {
            if (AndPermission.hasPermissions(context, permissions)) {
                callback.onObtainClick();
                return;
            }
        }
        PermissionDialog dialog = new PermissionDialog(context, type);
        dialog.setListener(new PermissionDialog.Listener() {
            @Override
            public void onNotOpenClick() {
                callback.onNotOpenClick();
                dialog.dismiss();
            }

            @Override
            public void onOpenNowClick() {
                callback.onOpenNowClick();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Maps a type to the runtime permissions to check. Both position types need fine location,
     * while PERMISSION_NOTICE and unlisted types return null, which makes requestPermission show
     * its dialog.
     */
    public static String[] getPermissions(PermissionType type) {
        String[] permissions = null;
        if (type == PermissionType.PERMISSION_IMEI) {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else if (type == PermissionType.PERMISSION_RECORDING) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (type == PermissionType.PERMISSION_IMAGE) {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        } else if (type == PermissionType.PERMISSION_POSITION) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else if (type == PermissionType.PERMISSION_RECOMMEND_POSITION) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        } else if (type == PermissionType.PERMISSION_READ_CONTACTS) {
            permissions = new String[]{Manifest.permission.READ_CONTACTS};
        } else if (type == PermissionType.PERMISSION_NOTICE) {

        }
        return permissions;
    }

    /**
     * onObtainClick fires only when the permissions are already held; the other two come from the
     * dialog buttons.
     */
    public interface PermissionCallback {

        void onNotOpenClick();

        void onObtainClick();

        void onOpenNowClick();
    }

    /**
     * Delegates to hasRedEnvelopeMessage.
     */
    public static boolean isRedEnvelopeConversation(TIMConversation conversation) {
        return hasRedEnvelopeMessage(conversation);
    }

    /**
     * Only the last message is inspected, so an earlier envelope does not count. Any exception,
     * such as from a null conversation or an unparsable payload, leaves the result false.
     */
    public static boolean hasRedEnvelopeMessage(TIMConversation conversation) {
        boolean hasMessage = false;
        try {
            List<MessageInfo> beans;
            beans = MessageInfoUtil.TIMMessage2MessageInfo(conversation.getLastMsg(), false);
            if (beans != null && beans.size() > 0) {
                if (beans.get(0) != null) {
                    if (beans.get(0).getElement() instanceof TIMCustomElem) {
                        CustomMsgStringBean bean = MsgTypeUtils.getMsgStringBean(beans.get(0));
                        int msgType = bean.getMsg_type_desc();
                        // 最后一条为红包消息
                        if (msgType == 1123) {
                            hasMessage = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return hasMessage;
    }

    /**
     * Sets UikitHttp.chatPartnerUid and clears cachedPeerId before the chat starts. It then
     * launches DialogChatActivity from the top activity in ActivityStackManager, with a C2C
     * ChatInfo for uid.
     */
    public static void openChat(String uid) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(uid);
        UikitHttp.chatPartnerUid = uid;
        UikitHttp.cachedPeerId = "";
        chatInfo.setChatName("");
        Intent intent = new Intent(ActivityStackManager.getInstance().getTopActivity(), DialogChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        ActivityStackManager.getInstance().getTopActivity().startActivity(intent);
    }

    // 语音房、聊天、启动页及游戏页面之外的页面返回 true
    public static boolean canShowPopup(Activity activity) {
        // A null activity returns false, and because the test is instanceof, subclasses of the
        // listed activities are excluded too.
        return activity != null && !(activity instanceof LantaRenActivity) && !(activity instanceof DialogChatActivity)
                && !(activity instanceof SplashActivity) && !(activity instanceof SnakeGameActivity)
                && !(activity instanceof FiveGameActivity) && !(activity instanceof GameWebViewAct)
                && !(activity instanceof GameMatchActivity) && !(activity instanceof GameMatchFreeChargeActivity);
    }

    // 空实现
    public static void noOp() {
    }

    // 空实现
    public static void noOpActivity(Activity activity) {
    }

    /**
     * Runs only while the city-match date is not today. Agreeing requests coarse location, and
     * only a full grant uses the device location; a partial grant, a denial or a refusal falls
     * back to IP lookup.
     */
    public static void requestLocationPermission(Context context) {
        if (isStoredDifferentDay(getUserKey(cityMatchKey))) {
            CityMatchDialog.Companion.show(context, new CityMatchListener() {
                @Override
                public void onAgree() {
                    XXPermissions.with(context).permission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> list, boolean all) {
                                    if (all) {
                                        LocationUtil.INSTANCE.getLocation((BDLocation location) -> {
                                            // A null location stops here without saving the date
                                            // or uploading, so the dialog can come back later the
                                            // same day.
                                            if (location == null) {
                                                return null;
                                            }
                                            String city = location.getCity();
                                            String province = location.getProvince();
                                            Log.e("onGranted=", "city=" + city + "province=" + province);
                                            // The date is saved before the upload, so a failed
                                            // upload still suppresses the dialog for today.
                                            saveCityMatchTime();
                                            uploadLocation(context, province, city);
                                            return null;
                                        });
                                    } else {
                                        fetchLocation(context);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> list, boolean never) {
                                    fetchLocation(context);
                                }
                            });
                }

                @Override
                public void onRefuse() {
                    fetchLocation(context);
                }
            });
        }
    }


    /**
     * Delegates to fetchLocationAndSave.
     */
    public static void fetchLocation(Context context) {
        fetchLocationAndSave(context);
    }

    /**
     * Asks the server for the IP-based city. Each branch that does not upload calls
     * showGiftDiscovery directly, and the upload path reaches it through updateUserLocation.
     */
    public static void fetchLocationAndSave(final Context context) {
        RequestHelper.enqueueCall(HttpUtils.getApiService().getIpCity(), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                showGiftDiscovery(context);
            }

            @Override
            public void httpSuccess(String response, int code) {
                DbLocation location = JsonUtils.parseString(response, DbLocation.class);
                // The date is saved for any successful HTTP response, even one that fails to
                // parse; a failed request saves nothing.
                saveCityMatchTime();
                if (location == null || !"ok".equals(location.status)) {
                    showGiftDiscovery(context);
                    return;
                }
                if (location.res == null) {
                    showGiftDiscovery(context);
                    return;
                }
                uploadLocation(context, location.res.province, location.res.city);
            }
        });
    }

    /**
     * Delegates to updateUserLocation.
     */
    public static void uploadLocation(Context context, String province, String city) {
        updateUserLocation(context, province, city);
    }

    /**
     * Sends province and city to setUserInfo2. Both outcomes go on to showGiftDiscovery, and
     * success also posts UpUserEvenBus.
     */
    public static void updateUserLocation(Context context, String province, String city) {
        Map<String, Object> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        RequestHelper.enqueueCall(HttpUtils.getApiService().setUserInfo2(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                showGiftDiscovery(context);
            }

            @Override
            public void httpSuccess(String response, int code) {
                showGiftDiscovery(context);
                EventBus.getDefault().post(new UpUserEvenBus());
            }
        });
    }

    /**
     * Config-driven opener for the activity page entry of the dictionary.
     */
    public static void openActivityPage(Context context) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getActivityPage() == null) {
            CustomToast.showToast(context, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getActivityPage());
        UiHelper.startActivityWithAnim(context, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Queries only when isKeyExpired reports the interactive key expired; the timestamp is not
     * written here.
     */
    public static void showCallCountDialog(Activity activity) {
        if (isKeyExpired(getInteractiveKey())) {
            RequestHelper.enqueueCall(HttpUtils.getApiService().getInteractionLen(), new RequestCallback() {
                @Override
                public void httpSuccess(String jsonData, int code) {
                    try {
                        JSONObject object = new JSONObject(jsonData);
                        if (object.isNull("res")) {
                            return;
                        }
                        JSONObject res = object.optJSONObject("res");
                        if (res.isNull("total")) {
                            return;
                        }
                        // A total of 10 or more shows nothing, while a total of 9 opens
                        // InteractiveIncomeDialog with 9; a missing res or total also returns
                        // quietly.
                        if (res.optInt("total") >= 10) {
                            return;
                        }
                        new InteractiveIncomeDialog(activity, res.optInt("total")).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void httpFail(String response, int code) {
                }
            });
        }
    }

    /**
     * UnderAgeNewDialog is started as an activity through a plain Intent.
     */
    public static void openUnderAgeDialog(Context context) {
        Intent intent = new Intent(context, UnderAgeNewDialog.class);
        context.startActivity(intent);
    }

    /**
     * YoungerDialog is started as an activity through a plain Intent.
     */
    public static void openYoungerDialog(Context context) {
        Intent intent = new Intent(context, YoungerDialog.class);
        context.startActivity(intent);
    }

    /**
     * Shows OpenSayHiNewDialog depending on hello_stat from getHello, and only on the first call
     * while helloChecked is false.
     */
    public static void checkSayHiDialog(final FragmentActivity activity) {
        if (!helloChecked) {
            helloChecked = true;
            RequestHelper.enqueueCall(HttpUtils.getApiService().getHello(), new RequestCallback() {
                @Override
                public void httpSuccess(String response, int code) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A missing res returns without noOpActivity. A missing hello_stat or a
                        // value of 1 calls it and returns, and any other value opens
                        // OpenSayHiNewDialog as an activity.
                        if (object.isNull("res")) {
                            return;
                        }
                        JSONObject res = object.optJSONObject("res");
                        if (res.isNull("hello_stat")) {
                            noOpActivity(activity);
                            return;
                        }
                        int flag = res.optInt("hello_stat");
                        if (flag == 1) {
                            noOpActivity(activity);
                            return;
                        }
                        Intent intent = new Intent(activity, OpenSayHiNewDialog.class);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void httpFail(String response, int code) {
                    LogDispatcher.errorIf(response + "", "httpFail", "UIShow", "dev", "2020/11/5");
                }
            });
        }
    }

    /**
     * The uid is passed under the userId extra.
     */
    public static void openOthersHomePage(Context context, String uid) {
        Intent intent = new Intent(context, OthersHomePageActivity.class);
        intent.putExtra("userId", uid);
        context.startActivity(intent);
    }

    /**
     * Uses the tribe page entry but starts LandlordGameActivity; params is passed through
     * unchanged as the extras.params string, so the caller builds it.
     */
    public static void openLandlordGame(Activity activity, String params) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getTribePage() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }

        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getTribePage());
        bundle.putString("extras.params", params);
        UiHelper.startActivityWithAnim(activity, LandlordGameActivity.class, bundle);
    }

    /**
     * Same as openLandlordGame, using the ddz page entry.
     */
    public static void openLandlordGame2(Activity activity, String params) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getDdzPage() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }

        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getDdzPage());
        bundle.putString("extras.params", params);
        UiHelper.startActivityWithAnim(activity, LandlordGameActivity.class, bundle);
    }

    /**
     * Uses the racing page entry and opens it in CommonLocalWebviewAct, with the caller's params
     * passed through as they are.
     */
    public static void openRacingPage(Activity activity, String params) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().getRacingPage() == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }

        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().getRacingPage());
        bundle.putString("extras.params", params);
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Opens the voice call screen of an accepted invite: both parties come from the call's info
     * (vc_id), as the call callbacks read them.
     */
    public static void openCallPage(int callId) {
        Map<String, Object> args = new HashMap<>();
        args.put("vc_id", callId);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatInfo(HttpUtils.requestJsonMap(args)), new RequestCallback() {
            @Override
            public void httpFail(String json, int requestCode) {
                ToastUtils.showShort("请求出错");
            }

            @Override
            public void httpSuccess(String json, int requestCode) {
                com.draravia.fruit.im.bean.VideochatInfo info = JsonUtils.parseString(json, com.draravia.fruit.im.bean.VideochatInfo.class);
                // Needs an ok status plus res, me and to_user; any gap shows the same toast as a
                // network failure.
                if (info == null || !"ok".equals(info.status) || info.res == null || info.res.me == null || info.res.to_user == null) {
                    ToastUtils.showShort("请求出错");
                    return;
                }
                // me becomes the local party and to_user the remote one, each uid turned into a
                // string.
                com.draravia.fruit.call.model.CallUserInfo self = new com.draravia.fruit.call.model.CallUserInfo(String.valueOf(info.res.me.uid), info.res.me.avatar, info.res.me.nickname);
                com.draravia.fruit.call.model.CallUserInfo other = new com.draravia.fruit.call.model.CallUserInfo(String.valueOf(info.res.to_user.uid), info.res.to_user.avatar, info.res.to_user.nickname);
                // The remote user is passed before self, my_type 1 becomes the boolean argument,
                // and the callId passed in is handed on.
                app.call.ui.CallLauncher.startCallAfterPermission(ActivityStackManager.getInstance().getTopActivity(), false, true, info.res.my_type == 1, other, self, callId);
            }
        });
    }

    /**
     * Sends orderId as vc_id; both outcomes show the same toast.
     */
    public static void cancelChat(int orderId) {
        Map<String, Integer> map = new HashMap<>();
        map.put("vc_id", orderId);
        String userJson = JsonUtils.toJson(map);
        RequestHelper.enqueueCall(HttpUtils.getApiService().cancelVideochatInvite(HttpUtils.requestJson(userJson)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                ToastUtils.showShort("聊天已取消");
            }

            @Override
            public void httpSuccess(String response, int code) {
                ToastUtils.showShort("聊天已取消");
            }
        });
    }

    /**
     * The uid reaches the page as toUid in the publish-video bundle's params.
     */
    public static void openProfileByUid(Context activity, String uid) {
        Bundle bundle = UserSession.getPublishVideoBundle();
        Map<String, Object> map = new HashMap<>();
        map.put("toUid", uid);
        bundle.putString("extras.params", JsonUtils.toJson(map));
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * Posts orderId to deliver/express/message/find. The loading dialog closes in both callbacks,
     * and LogisticsDialog opens only when res and its data are present. A JSONException while
     * building params is caught below before anything is shown.
     */
    public static void showLogisticsInfo(Context context, String orderId) {
        try {
            JSONObject params = new JSONObject();
            params.put("orderId", orderId);
            LoadingDialog loading = new LoadingDialog(context);
            loading.showWithMessage("加载中...");
            RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class).postDynamicUrl6(AppConfig.baseUrl + "deliver/express/message/find", RetrofitClient.getInstance().buildJsonRequest(params.toString())), new RequestCallback() {
                @Override
                public void httpFail(String response, int code) {
                    loading.dismiss();
                    CustomToast.showToast(context, "获取物流信息失败!");
                }

                @Override
                public void httpSuccess(String response, int code) {
                    LogisticsInfo logisticsInfo = JsonUtils.parseString(response, LogisticsInfo.class);
                    loading.dismiss();
                    if (logisticsInfo == null || logisticsInfo.getRes() == null || logisticsInfo.getRes().getData() == null) {
                        CustomToast.showToast(context, "获取物流信息失败!");
                        return;
                    }
                    new LogisticsDialog(context, logisticsInfo.getRes()).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Config-driven opener for the freelyChatSetting field of the dictionary.
     */
    public static void openFreelyChatSetting(Context activity) {
        if (UserSession.getDictRes() == null || UserSession.getDictRes().freelyChatSetting == null) {
            CustomToast.showToast(activity, "配置信息获取失败");
            return;
        }
        Bundle bundle = UserSession.buildH5Bundle(UserSession.getDictRes().freelyChatSetting);
        UiHelper.startActivityWithAnim(activity, CommonLocalWebviewAct.class, bundle);
    }

    /**
     * 上报游戏数据统计：游戏名和玩法名，结果只记日志
     */
    public static void reportGameEvent(String game, String mode) {
        // Uses the same endpoint as requestGameEntry but sends game and mode strings through
        // requestJsonMap; only failures are logged.
        Map<String, Object> map = new HashMap<>();
        map.put("game", game);
        map.put("mode", mode);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getGameDateStatiscs(HttpUtils.requestJsonMap(map)), new RequestCallback() {
            @Override
            public void httpFail(String response, int code) {
                LogDispatcher.error("reportGameEvent", response);
            }

            @Override
            public void httpSuccess(String response, int code) {
            }
        });
    }

    /**
     * 商品详情：goodsId 走 "extras.goodsId"，与商城列表打开详情页时一致
     */
    public static void openGoodsDetail(Context context, String goodsId) {
        // Uses a plain Bundle with no config lookup; the goods id is the only extra.
        Bundle bundle = new Bundle();
        bundle.putString("extras.goodsId", goodsId);
        UiHelper.startActivityWithAnim(context, FruitStoreDetailActivity.class, bundle);
    }
}
