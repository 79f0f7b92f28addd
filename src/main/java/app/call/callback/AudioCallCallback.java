/*
 * Handles the reply to a call request in two steps. A successful ApiResponse starts a second
 * request for the chat info keyed by callModel's vc_id. When that reply is complete, its me and
 * to_user records become two CallUserInfo objects for CallLauncher.startCallAfterPermission. Codes
 * 5005 and 2036 get their own branches, and the nested callback reads the outer activity and
 * callModel fields.
 */
package app.call.callback;

import android.app.Activity;

import com.draravia.corelib.bean.ApiResponse;
import com.draravia.fruit.call.model.CallUserInfo;
import com.draravia.fruit.im.bean.VideochatInfo;
import com.draravia.fruit.im.main.MainActivity;
import com.tencent.qcloud.tim.uikit.bean.CallMsgModel;

import app.call.ui.CallLauncher;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.CustomToast;
import app.toast.ToastUtils;
import com.draravia.fruit.dialog.RechargeMengDialog;

import java.util.HashMap;
import java.util.Map;

public class AudioCallCallback implements RequestCallback {
    public final MainActivity mainActivity;
    public final CallMsgModel callModel;
    public final Activity activity;
    public AudioCallCallback(MainActivity mainActivity,CallMsgModel msgModel,Activity activity){
        this.mainActivity = mainActivity;
        this.callModel = msgModel;
        this.activity = activity;
    }

    @Override
    public void httpFail(String json, int requestCode) {
        ToastUtils.showShort("通话异常,聊天结束");
        MainActivity.finishOnIntentExit(mainActivity);
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        // A body that does not parse toasts and stops; a code other than success, 5005 or 2036
        // matches no branch and does nothing.
        ApiResponse apiResponse = JsonUtils.parseString(json, ApiResponse.class);
        if(apiResponse == null) { ToastUtils.showLong("请求出错"); return;}
        if(apiResponse.isSuccess()){
            Map<String,Object> args = new HashMap<>();
            args.put("vc_id",callModel.getVc_id());
            RequestHelper.enqueueCall(HttpUtils.getApiService().getVideochatInfo(HttpUtils.requestJsonMap(args)), new RequestCallback() {
                @Override
                public void httpFail(String infoJson, int requestCode) {
                    // A failed info lookup only toasts; unlike the outer failure, nothing is
                    // finished.
                    CustomToast.showToast(activity,"请求出错");
                }

                @Override
                public void httpSuccess(String infoJson, int requestCode) {
                    VideochatInfo videochatInfo = JsonUtils.parseString(infoJson, VideochatInfo.class);
                    if(videochatInfo == null){
                        CustomToast.showToast(activity,"请求出错");
                        return;
                    }
                    // Each link down to res.me and res.to_user is checked before use, so any
                    // missing piece ends in the same error toast.
                    if("ok".equals(videochatInfo.status) && videochatInfo.res != null && videochatInfo.res.me != null && videochatInfo.res.to_user != null){
                        CallUserInfo selfcalluserinfo = new CallUserInfo(String.valueOf(videochatInfo.res.me.uid),videochatInfo.res.me.avatar,videochatInfo.res.me.nickname);
                        CallUserInfo touserinfo = new CallUserInfo(String.valueOf(videochatInfo.res.to_user.uid),videochatInfo.res.to_user.avatar,videochatInfo.res.to_user.nickname);
                        // Peer info comes before self info, and my_type == 1 becomes a boolean;
                        // the second argument is false where VideoCallCallback passes true.
                        CallLauncher.startCallAfterPermission(activity,false,true,videochatInfo.res.my_type == 1,touserinfo,selfcalluserinfo,callModel.getVc_id());
                    }else CustomToast.showToast(activity,"请求出错");
                }
            });
        }else if(apiResponse.getCode() == 5005){
            // Code 5005 opens the recharge dialog but leaves the screen open, while 2036 below
            // also finishes through finishOnLogout.
            RechargeMengDialog.Companion.showDialog(activity,5);
            ToastUtils.showShort("萌币余额不足");
        }else if(apiResponse.getCode() == 2036){
            ToastUtils.showShort("通话异常,聊天结束");
            MainActivity.finishOnLogout(mainActivity);
        }
    }
}
