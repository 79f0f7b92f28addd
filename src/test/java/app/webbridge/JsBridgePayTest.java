package app.webbridge;

import static server.Pages.nextStarted;
import static server.Pages.waitFor;
import static com.draravia.fruit.flutter.WalletScreens.fromDart;
import static com.draravia.fruit.flutter.WalletScreens.heardByDart;
import static com.draravia.fruit.flutter.WalletScreens.isHeardByDart;
import static com.draravia.fruit.flutter.WalletScreens.mainOnMyselfTab;
import static com.draravia.fruit.flutter.WalletScreens.pageAsks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.draravia.fruit.flutter.RechargeCenter;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.floating.UserSession;
import server.PaymentProvider;
import server.StandInServerTest;

/**
 * The H5 pages' pay calls (the bridge's jumpZF of VIP plans, voice cards and goods, and
 * jumpMengCharge), from the VIP page that the myself tab opens, signed in as the stand-in server's
 * user 10001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class JsBridgePayTest extends StandInServerTest {

    /** The page that the myself tab's VIP entry opens. */
    private static CommonLocalWebviewAct vipPage(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.cl_vip).performClick();
        Intent vipPage = nextStarted(main);
        assertEquals(CommonLocalWebviewAct.class.getName(), vipPage.getComponent().getClassName());
        return Robolectric.buildActivity(CommonLocalWebviewAct.class, vipPage).setup().get();
    }

    private static JsBridge bridge(CommonLocalWebviewAct web) {
        return (JsBridge) shadowOf((WebView) web.webView.getView()).getJavascriptInterface("yddJs");
    }

    @Test
    public void vipPageEndsUnpaidWithAlipayHereAndMakesTheUserVipOnceWeChatHasItPaid() throws Exception {
        MainActivity main = mainOnMyselfTab();
        CommonLocalWebviewAct web = vipPage(main);
        JsBridge page = bridge(web);

        // the page's script buys the quarter plan with Alipay: its SDK, with no Alipay app here, answers unpaid
        page.jumpZF("vip", "2", "2", "", 0);
        waitFor(() -> PaymentProvider.lastUnpaid(server, "10001") != null);
        assertEquals("2", PaymentProvider.lastUnpaid(server, "10001").get("pay_type").getAsString());
        assertEquals(8000, PaymentProvider.lastUnpaid(server, "10001").get("money").getAsLong());

        // and again with WeChat, which pays: the profile fetched after the payment shows the VIP
        page.jumpZF("vip", "2", "3", "", 0);
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_OK, UserSession::isVip);
        assertEquals(1, server.store.userBy("uid", "10001").get("is_vip").getAsInt());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_status_img).getVisibility());

        // the page's coin recharge opens the recharge centre, which closes once WeChat has answered
        page.jumpMengCharge();
        Intent center = nextStarted(web);
        assertEquals(RechargeCenter.class.getName(), center.getComponent().getClassName());
        RechargeCenter recharge = Robolectric.buildActivity(RechargeCenter.class, center).setup().get();
        String pay = pageAsks(server, "s/wxpay/BeginMengPay", "{\"pay_type\":3,\"good_id\":\"1\"}").getAsJsonObject("res").toString();
        fromDart("payWx", pay, null);
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_USER_CANCEL, () -> isHeardByDart("WxBindOk"));
        assertEquals(0, ((Map<?, ?>) heardByDart("WxBindOk").arguments).get("isOk"));
        waitFor(recharge::isFinishing);
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void voiceCardsBoughtOnAPageReachTheUserOnceWeChatHasThemPaid() throws Exception {
        JsBridge page = bridge(vipPage(mainOnMyselfTab()));
        long cards = UserSession.getUserInfo().common.voice_card;
        int begun = server.store.section("payments").size();

        // the pack of 5 voice cards with WeChat, which pays: the profile fetched after it has them
        page.jumpZF("voice", "1", "3", "", 0);
        waitFor(() -> server.store.section("payments").size() > begun);
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_OK, () -> UserSession.getUserInfo().common.voice_card == cards + 5);
        assertEquals(cards + 5, server.store.userBy("uid", "10001").getAsJsonObject("common").get("voice_card").getAsLong());
    }

    @Test
    public void goodsBoughtOnAPageAreOrderedToTheDefaultAddressAndPaidOnceWeChatHasPaid() throws Exception {
        JsBridge page = bridge(vipPage(mainOnMyselfTab()));
        int begun = server.store.section("payments").size();

        page.jumpZF("mengtui", "spu-1", "3", "", 0);
        waitFor(() -> server.store.section("payments").size() > begun);
        JsonObject payment = PaymentProvider.lastUnpaid(server, "10001");
        // WeChat pays (the page hears nothing more in this container): the order is paid, to be delivered
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_OK, () -> true);
        JsonObject order = server.store.section("orders").getAsJsonObject(payment.get("ref").getAsString());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(1990, order.get("money").getAsLong());
        assertEquals("小萌", order.get("receiveName").getAsString());
        assertEquals("sku-1", order.getAsJsonArray("goods").get(0).getAsJsonObject().get("skuId").getAsString());
    }
}
