/*
 * Logs a user into the chat system in two stages. startLogin asks the server for a user signature.
 * The signature is stored in ImConfig.userSig and used for TUIKit.login. After the chat login
 * succeeds, the same uid and signature are saved to ProfileManager and used to log into
 * LantaRenManager. Results reach the caller through the public listener, which is read when each
 * callback fires, so it must be set before the request completes. fetchSelfProfile stands apart
 * and only logs the outcome of a profile request for the current session uid.
 */
package app.account;

import com.draravia.fruit.bean.MsgUserSigBean;
import com.draravia.fruit.live.config.ProfileManager;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.DemoLog;
import app.floating.UserSession;
import app.im.ImConfig;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.lantaren.control.LantaRenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录助手, 一键登录 im服务器
 */
public class IMLoginHelper {
    /**
     * This may be null, and every use checks for that.
     */
    public LoginCallback listener;
    /**
     * The body is {"uid": uid}. A successful reply moves the flow on to the chat login.
     */
    public void requestUserSig(String uid){

        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        String json = JsonUtils.toJson(params);

        RequestHelper.enqueueCall(HttpUtils.getApiService().getTxMsgUserSig(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String data, int code_status) {

                if(listener !=null){
                    listener.onLoginFail();
                }
                ToastUtil.toastLongMessage(data);
            }

            @Override
            public void httpSuccess(String jsonData, int code) {

                // 解析数据
                MsgUserSigBean bean = JsonUtils.parseString(jsonData, MsgUserSigBean.class);
                // A null or non-ok reply fails the login. The toast falls back to a fixed text
                // when there is no bean or the bean has no message.
                if (bean == null || !"ok".equals(bean.getStatus())) {

                    if(listener !=null){
                        listener.onLoginFail();
                    }
                    ToastUtil.toastLongMessage(bean == null || bean.getMsg() == null ? "未知错误" : bean.getMsg());
                    return;
                }
                // The signature is stored globally before the chat login starts, so it stays set
                // even if that login later fails.
                ImConfig.userSig = bean.getRes().getSig();
                // 保存数据,并且登录聊天系统和声网系统
                IMLoginHelper.doLogin(IMLoginHelper.this, bean.getRes().getSig(),uid);

            }
        });

    }

  /**
   * Forwards to the given instance's private loginIm, so the listener of that same instance
   * receives the result.
   */
  public   static void doLogin(IMLoginHelper helper,String userSig,String uid){
        helper.loginIm(userSig,uid);
    }

    /**
     * This is the entry point. It only starts the signature request, and the actual logins follow
     * asynchronously.
     */
    public void startLogin(String uid) {
        requestUserSig(uid);
    }

    /**
     * 开始登录, 登录系统成功之后, 会自动登录声网系统
     */
    private void loginIm(String userSig,String uid) {
        String imFormatUID = "my_"+uid;
        TUIKit.login(uid, userSig, new IUIKitCallBack() {

            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // The listener and toast run on the main thread. The log line below is written on
                // the thread that delivered the error.
                YddApp.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if(listener!=null){
                            listener.onLoginFail();
                        }
                        ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                    }
                });

                DemoLog.i("IMLoginHelper", "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }


            // The listener is told about success before the signature is saved and before the
            // second login starts. A failure of that later login does not reach the listener.
            @Override
            public void onSuccess(Object data) {
                // 回调出去
                if(listener!=null){
                    listener.onLoginSuccess();
                }
                // 设置用户的签名
                ProfileManager.getInstance().setUserSig(userSig);
                // 登录声网系统
                LantaRenManager.INSTANCE.login(uid, userSig, null);
            }
        });
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }

    /**
     * The boolean argument asks for the profile fresh from the server for the current session uid.
     * The result is only logged.
     */
    public static void fetchSelfProfile(){
// 向服务器请求自己的资料
        List<String> list = new ArrayList<>();
        list.add(UserSession.getUidString());
        TIMFriendshipManager.getInstance()
                .getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        LongLogger.logLong("IMLoginHelper","onSuccess");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LongLogger.logLong("IMLoginHelper","code = "+code +"---s = " + desc);
                    }
                });
    }
    /**
     * Only one of these methods is called per login attempt, depending on which stage ends the
     * flow.
     */
    public interface LoginCallback {

        void onLoginSuccess();
        void onLoginFail();
    }
}
