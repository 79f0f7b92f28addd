/*
 * Opens links in external shopping apps. openJD passes a URL to the Kepler web-view service and
 * reports its result codes, openTaoBao uses TaobaoOpener in native mode, and taoBaoAuthorization
 * shows an authorization dialog for a URL.
 */
package com.draravia.fruit.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.baichuan.android.trade.model.OpenType;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import app.toast.ToastUtils;
import app.log.LongLogger;
import app.ui.dialog3.TaobaoAuthDialog;
import app.floating.TaobaoOpener;

public class ThirdPlatformUtils {
    /**
     * Latest task returned by openAppWebViewPage; it is cleared when the callback reports a code
     * not listed below.
     */
    public static KelperTask mKelperTask;

    public static void openJD(Activity activity,String url,int uid){
        // Results are handled on the activity's UI thread, so the toasts can be shown whichever
        // thread calls back.
        OpenAppAction openAppAction = (type,msg) -> activity.runOnUiThread(()->{
            // Code 1 is ignored, 0 is only logged, and 3, 4, 2 and -1100 each show a centered
            // toast.
            if (type != 1){
                if (type == 0) {
                    LongLogger.logLong("ThirdPlatformUtils","呼叫成功");
                }else if (type == 3) {
                    ToastUtils.showCenterToast("未安装京东App");
                }else if (type == 4) {
                    ToastUtils.showCenterToast("url未在白名单");
                }else if (type == 2) {
                    ToastUtils.showCenterToast("协议错误");
                }else if (type == -1100) {
                    ToastUtils.showCenterToast("网络异常");
                }else{
                    mKelperTask = null;
                }
            }
        });
        try{
            KeplerAttachParameter attachParameter=new KeplerAttachParameter();
            mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(activity, url, attachParameter, openAppAction);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void openTaoBao(Activity activity,String url){
        TaobaoOpener taobaoOpener = new TaobaoOpener();
        taobaoOpener.openTaobaoUrl(activity,url, OpenType.Native);
    }

    public static void taoBaoAuthorization(Context context,String authorizationUrl) {
        TaobaoAuthDialog authDialog = new TaobaoAuthDialog(context,authorizationUrl);
        authDialog.show();
    }
}
