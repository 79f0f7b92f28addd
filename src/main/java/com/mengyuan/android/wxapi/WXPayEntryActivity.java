package com.mengyuan.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.WeChatPayHelper;

/**
 * WeChat opens this activity (named by WeChat's rule, in the app id's wxapi package) with the
 * result of a payment; the result goes to the callback that the paying screen set, once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public interface WxPayCallback {
        void onPayResult(boolean success, String message);
    }

    private static WxPayCallback payCallback;
    private IWXAPI api;

    public static void setPayCallback(WxPayCallback callback) {
        payCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatPayHelper.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payCallback != null) {
            WxPayCallback callback = payCallback;
            payCallback = null;
            callback.onPayResult(resp.errCode == BaseResp.ErrCode.ERR_OK, resp.errStr);
        }
        finish();
    }
}
