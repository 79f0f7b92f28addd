/*
 * Sends WeChat Pay requests through the WeChat open SDK. register creates the IWXAPI for APP_ID
 * and registers the app. Each pay overload copies the order fields from a bean into a PayReq and
 * sends it. register must run before either pay, since api stays null until then.
 */
package app.pay;

import android.app.Activity;

import com.draravia.fruit.bean.H5PayBean;
import com.draravia.ydd.bean.sms.WXPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayHelper {

    public IWXAPI api;

    /**
     * APP_ID 替换为你的应用从官方网站申请到的合法appID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public void register(Activity activity) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        //将应用的appId注册到微信
        api.registerApp(APP_ID);
    }

    /**
     * Both overloads fill the same PayReq fields and differ only in the bean they read from.
     * extData is always the fixed text "app data".
     */
    public void pay(WXPayBean.ResBean resBean) {
        PayReq req = new PayReq();
        req.appId = resBean.getAppid();
        req.partnerId = resBean.getPartnerid();
        req.prepayId = resBean.getPrepayid();
        req.nonceStr = resBean.getNoncestr();
        req.timeStamp = resBean.getTimestamp();
        req.packageValue = resBean.getPkg();
        req.sign = resBean.getSign();
        req.extData = "app data";
        api.sendReq(req);
    }

    //h5支付
    public void pay(H5PayBean.AppWechat wechat) {
        PayReq req = new PayReq();
        req.appId = wechat.getAppid();
        req.partnerId = wechat.getPartnerid();
        req.prepayId = wechat.getPrepayid();
        req.nonceStr = wechat.getNoncestr();
        req.timeStamp = wechat.getTimestamp();
        req.packageValue = wechat.getPkg();
        req.sign = wechat.getSign();
        req.extData = "app data";
        api.sendReq(req);
    }
}
