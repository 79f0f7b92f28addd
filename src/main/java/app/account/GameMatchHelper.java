/*
 * Wraps the network calls behind the gobang game flow: accepting a friend's game invite, starting
 * a match and cancelling it, plus two lookups that turn numeric codes into display labels. Each
 * request method posts JSON through HttpUtils and RequestHelper and handles the reply in a
 * RequestCallback. The methods that show a LoadingDialog dismiss it in both the fail and the
 * success branch before doing anything else. A reply counts as success only when BaseResponse
 * parses and its status is "ok"; the match and cancel calls also need a Boolean true in res. The
 * class keeps no state of its own.
 */
package app.account;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.activity.GameMatchFreeChargeActivity;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.fruit.eventbus.GameAutoStartEventBus;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.utils.GameDateStatiscs;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import app.config2.AppConfig;
import app.dialog2.LoadingDialog;
import app.floating.PageNavigator;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏匹配辅助类
 * 封装游戏匹配、邀约、对局相关逻辑
 */
public class GameMatchHelper {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_MATCHING = 1;

    /**
     * 接受好友游戏对局邀请（如五子棋）
     * @param context Activity上下文
     * @param messageBean 消息实体
     */
    public static void acceptGameInvite(Context context, CustomMsgStringBean.MessageDataBean.ExtraMessageBean.MessageListBean messageBean) {
        // A null context returns before any dialog is built or request sent; messageBean is read
        // without a check here and again inside the callback, so it must be non-null.
        if (context == null)
            return;

        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showWithMessage("请求中...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", messageBean.getMessageId());
            // This method always sends operation 1 together with the invite's messageId.
            jsonObject.put("operation", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
        // The callbacks run later, so the captured context and messageBean must still be usable
        // when the reply arrives.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gobangCallbackUrl, HttpUtils.requestJson(jsonObject.toString())), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String msg, int code) {
                loadingDialog.dismiss();
                BaseResponse javaCommonBean = JsonUtils.parseString(msg, BaseResponse.class);
                // Success needs a parsed response and status "ok"; a null parse or any other
                // status falls to the failure toast, which shows the server msg, or nothing after
                // the prefix when parsing failed.
                if (javaCommonBean != null && "ok".equals(javaCommonBean.getStatus())) {
                    // The event carries the same message bean and is posted before the game screen
                    // is started.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new GameAutoStartEventBus(messageBean));
                    FiveGameActivity.start(context, messageBean.getOrderId());
                    FiveGameActivity.lastOrderId = messageBean.getUserId();
                    LongLogger.logLong("FiveGameActivity", "mCustomerUserId = " + messageBean.getUserId());
                } else {
                    ToastUtils.showLong(String.format(Locale.CHINA, "操作失败！%s", (javaCommonBean != null ? javaCommonBean.getMsg() : "")));
                }
            }
        }, 0);
    }

    /**
     * 发起游戏匹配，不上报观看广告统计
     * @param context 上下文
     */
    public static void requestMatch(Context context) {
        // Same as requestMatchWithAd with first false, so the watch-video statistic is never
        // reported from here.
        requestMatchWithAd(context, false);
    }

    /**
     * 发起游戏匹配，成功后打开匹配页面
     * @param context 上下文
     * @param first 为 true 时上报观看广告统计
     */
    public static void requestMatchWithAd(Context context, boolean first) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.showWithMessage("请求中...");
        Map<String, Object> map = new HashMap<>(2);
        // Reads the shared YddApp.location; when it is null both coordinates are sent as 0, so a
        // device with no fix posts longitude 0.0 and latitude 0.0.
        BDLocation location = YddApp.location;
        map.put("longitude", location == null ? 0d : location.getLongitude());
        BDLocation location2 = YddApp.location;
        map.put("latitude", location2 == null ? 0d : location2.getLatitude());
        String jsonString = JsonUtils.toJson(map);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gameMatchV2Url, HttpUtils.requestJson(jsonString)), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                loadingDialog.dismiss();
                ToastUtils.showLong("网络请求失败");
            }

            @Override
            public void httpSuccess(String msg, int code) {
                loadingDialog.dismiss();
                BaseResponse javaCommonBean = JsonUtils.parseString(msg, BaseResponse.class);
                // Besides status "ok", res must be a Boolean equal to true; a missing res, a
                // non-Boolean value or false all end in the failure toast.
                if (javaCommonBean != null && "ok".equals(javaCommonBean.getStatus()) && javaCommonBean.getRes() instanceof Boolean && true == (boolean) javaCommonBean.getRes()) {
                    GameMatchFreeChargeActivity.launch(context);
                    // 观看广告统计
                    if (first) {
                        // The statistic is reported only after the match page is launched and only
                        // when first is true.
                        PageNavigator.reportGameEvent(GameDateStatiscs.GameDateStatiscsEnum.Gobang.getName(), GameDateStatiscs.GameDateStatiscsModeEnum.Watchvideo.getName());
                    }
                } else {
                    ToastUtils.showLong(String.format(Locale.CHINA, "操作失败！%s", (javaCommonBean != null ? javaCommonBean.getMsg() : "")));
                }
            }
        }, 0);
    }

    /**
     * 取消游戏匹配
     * @param context Activity上下文
     */
    public static void cancelMatch(Context context) {
        // Sends an empty string as the body and shows no dialog or toast; every outcome is only
        // logged, tagged with the context's class name.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gameOutMatchUrl, HttpUtils.requestJson("")), new RequestCallback() {
            @Override
            public void httpFail(String msg, int code) {
                // context may be null in any branch; the log line is then skipped instead of
                // failing.
                if (context != null) {
                    LongLogger.logLong(context.getClass().getSimpleName(), "GAME_CANCEL_MATCH net error");
                }
            }

            @Override
            public void httpSuccess(String msg, int code) {
                BaseResponse javaCommonBean = JsonUtils.parseString(msg, BaseResponse.class);
                if (javaCommonBean != null && "ok".equals(javaCommonBean.getStatus()) && javaCommonBean.getRes() instanceof Boolean && true == (boolean) javaCommonBean.getRes()) {
                    if (context != null) {
                        LongLogger.logLong(context.getClass().getSimpleName(), "GAME_CANCEL_MATCH Success");
                    }
                } else {
                    if (context != null) {
                        LongLogger.logLong(context.getClass().getSimpleName(), "GAME_CANCEL_MATCH fail");
                    }
                }
            }
        }, 0);
    }

    /**
     * 获取角色类型标签
     * @param type 角色类型编号
     * @return 结果
     */
    public static String getCharacterType(int type) {
        // Codes 1 to 8 map to character labels; any other code, such as 0 or 9, keeps the default
        // "未知".
        String result = "未知";

        switch (type) {
            case 1:
                result = "软萌萝莉";
                break;
            case 2:
                result = "元气少女";
                break;
            case 3:
                result = "知性御姐";
                break;
            case 4:
                result = "可爱正太";
                break;
            case 5:
                result = "温润青年";
                break;
            case 6:
                result = "超撩青叔";
                break;
            case 7:
                result = "稳重老练";
                break;
            case 8:
                result = "多变声线";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取推荐分数段标签
     * @param code 分数编码
     * @return 结果
     */
    public static String getScoreLabel(int code) {
        String label = "未知";
        // -1 and 0 share the same label and only 5 and 10 get score ranges, so a code such as 3
        // returns "未知".
        switch (code) {
            case -1:
            case 0:
                label = "一般";
                break;
            case 5:
                label = "70-80分";
                break;
            case 10:
                label = "80-90分";
                break;
            default:
                break;
        }
        return label;
    }
}
