/*
 * Runs three server queries on game orders and users. An order in status 12 opens a confirmation
 * dialog, and an order in status 3 opens an invitation dialog. The status 3 invitation is shown
 * once per message id, deduplicated through the shared MainActivity.recentUserIds collection. The
 * user lookup returns only the first matching entry through UserInfoCallback. Each request posts a
 * small JSON body to a path under AppConfig.baseUrl, and both dialogs attach to the top activity
 * held by ActivityStackManager.
 */
package app.account;

import android.content.Context;

import com.draravia.fruit.bean.LimitStateOrderBean;
import com.draravia.fruit.bean.UserDtoBean;
import com.draravia.fruit.im.main.MainActivity;

import app.config2.AppConfig;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.ui.dialog3.GameInvitationDialog;
import app.ui.dialog3.OrderConfirmDialog;
import app.ui.stack.ActivityStackManager;
import app.util.EmptyChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:游戏订单消息辅助类包含12和3状态的订单
 **/
public class GameOrderHelper {

    /**
     * 处理订单状态为12的消息通知
     */
    public static void queryLimitStateOrder(Context context) {
        // The body is {"status":12}.
        Map<String, Object> params = new HashMap<>();
        params.put("status", 12);
        String json = JsonUtils.toJson(params);

        // The path has no leading slash, so it is appended directly to AppConfig.baseUrl.
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(
                AppConfig.baseUrl + "game/order/limitStateOrder", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String output, int code_status) {
                // A network failure is only logged. The user sees nothing.
                LongLogger.logLong("GameOrderUtils", "httpFail" + output);
            }

            @Override
            public void httpSuccess(String jsonData, int code) {
                // 解析数据
                LimitStateOrderBean bean = JsonUtils.parseString(jsonData, LimitStateOrderBean.class);
                // A missing, non-ok or empty reply means there is no pending order. It is logged
                // and ignored.
                if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
                    LongLogger.logLong("GameOrderUtils", "没有未完成订单");
                    return;
                }
               // The dialog is shown on the top activity from the stack manager, not on the
               // context passed in.
               OrderConfirmDialog.show12(ActivityStackManager.getInstance().getTopActivity(), bean.getRes());


            }
        });
    }
    /**
     * des:处理订单状态为3的消息通知
     **/
    public static void showReceivableOrder(Context context) {
        Map<String, Object> params = new HashMap<>();
        // The body is {"status":3}, posted to the receive-state endpoint.
        params.put("status", 3);
        String json = JsonUtils.toJson(params);

        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(
                AppConfig.baseUrl + "game/order/receiveStateOrder", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String output, int code_status) {
                LongLogger.logLong("GameOrderUtils", "httpFail" + output);
            }

            @Override
            public void httpSuccess(String jsonData, int code) {
                // 解析数据
                LimitStateOrderBean bean = JsonUtils.parseString(jsonData, LimitStateOrderBean.class);
                if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
                    LongLogger.logLong("GameOrderUtils", "没有未接订单");
                    return;
                }
                // The key is the fixed prefix plus the message id, so a messageId of 57 gives
                // "1000100057".
                String uid = "10001000" + bean.getRes().getMessageId();
                // A message id already in the shared recentUserIds is skipped, so a repeated
                // notification does not open a second invitation.
                if (MainActivity.recentUserIds.contains(uid)) {
                    return;
                }
                // The key is recorded before the dialog opens, so a later query for the same
                // message returns early.
                MainActivity.recentUserIds.add(uid);
                GameInvitationDialog gameInvitationDialog = new GameInvitationDialog(ActivityStackManager.getInstance().getTopActivity(), bean.getRes());
                gameInvitationDialog.show();
                // bindView is called only after show(), in that order.
                gameInvitationDialog.bindView();

            }
        });


    }

    /**
     * 查用户的信息
     */
    public static void queryUserInfo(String uid, UserInfoCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The single uid is sent as a plain string under the key "userIds".
        params.put("userIds", uid);
        String json = JsonUtils.toJson(params);

        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/getUserDto", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String output, int code_status) {
                // The failure message is shown as a centered toast before onFail.
                ToastUtils.showCenterToast(output);
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void httpSuccess(String jsonData, int code) {


                // 解析数据
                UserDtoBean bean = JsonUtils.parseString(jsonData, UserDtoBean.class);
                if (bean == null || !"ok".equals(bean.getStatus()) || bean.getRes() == null) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                List<UserDtoBean.ResBean.ListBean> list = bean.getRes().getList();
                // A null or empty list counts as a failure, just like a bad reply.
                if (EmptyChecker.isEmpty(list)) {
                    if (callback != null) {
                        callback.onFail();
                    }
                    return;
                }
                // Only the first entry is used, even if the server returns several.
                UserDtoBean.ResBean.ListBean data = list.get(0);
                if (callback != null) {
                    callback.onSuccess(data.getUid(), data.getNickName(), data.getUserImg());
                }

            }
        });
    }

    /**
     * onSuccess passes the uid, nickname and image reported by the server for the first list
     * entry.
     */
    public interface UserInfoCallback {
        void onSuccess(String uid, String nickName, String userImg);

        void onFail();
    }
}
