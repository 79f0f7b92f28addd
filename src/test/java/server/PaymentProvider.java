package server;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The payment provider (WeChat Pay, Alipay) and its apps, played by a test: the only place where a
 * payment is made. A paid payment is marked paid on the stand-in server as the provider's notice
 * does it (ShopEndpoints.paid: the order, plan or coins delivered), and the app hears the answer
 * that WeChat gives through the app's WXPayEntryActivity. (Alipay's answer comes from the served
 * SDK, which here, with no Alipay app, answers unpaid; Robolectric can't instrument its PayTask.)
 */
public final class PaymentProvider {

    private static final String WECHAT_TOKEN = "com.tencent.mm.openapi.token";

    private PaymentProvider() {
    }

    /** The newest payment that the user began and that is not paid, or null. */
    public static JsonObject lastUnpaid(StandInServer server, String uid) {
        JsonObject last = null;
        for (Map.Entry<String, JsonElement> each : server.store.section("payments").entrySet()) {
            JsonObject payment = each.getValue().getAsJsonObject();
            if (payment.get("uid").getAsString().equals(uid) && payment.get("status").getAsInt() == 0) {
                last = payment;
            }
        }
        return last;
    }

    /** The provider's notice that the payment was made, as the server receives it. */
    public static JsonObject notifyPaid(StandInServer server, String tradeNo) {
        return ShopEndpoints.paid(server.store, tradeNo);
    }

    /**
     * WeChat's answer to the user's newest payment (BaseResp.ErrCode: 0 paid, -2 cancelled, -1
     * failed), once the app has begun it: when paid, the provider's notice comes first; then the
     * answer is sent as the WeChat app sends it (the SDK's MMessageActV2, from WeChat's package to
     * the app's entry activity, built from that intent), again until the app has heard it.
     */
    public static void weChatAnswers(StandInServer server, String uid, int errCode, BooleanSupplier heard) throws InterruptedException {
        idleUntil(() -> lastUnpaid(server, uid) != null);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = lastUnpaid(server, uid).get("trade_no").getAsString();
        if (errCode == 0) {
            notifyPaid(server, resp.prepayId);
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", WECHAT_TOKEN);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.token = WECHAT_TOKEN;
        args.content = "weixin://sendresp";
        ContextWrapper weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        idleUntil(() -> {
            MMessageActV2.send(weChat, args);
            Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
            return heard.getAsBoolean();
        });
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
