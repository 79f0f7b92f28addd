package com.draravia.fruit.flutter;

import static server.Pages.nextStarted;
import static server.Pages.waitFor;
import static com.draravia.fruit.flutter.WalletScreens.fromDart;
import static com.draravia.fruit.flutter.WalletScreens.heardByDart;
import static com.draravia.fruit.flutter.WalletScreens.mainOnMyselfTab;
import static com.draravia.fruit.flutter.WalletScreens.pageAsks;
import static com.draravia.fruit.flutter.WalletScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.draravia.fruit.flutter.dialog.AloneMoeCoinPayDialog;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

import server.PaymentProvider;
import server.StandInServerTest;

/**
 * The wallet (a Flutter page) from the myself tab, signed in as the stand-in server's user 10001:
 * the page buys a coin pack on the server and hands the payment to the native side, which pays
 * with Alipay or WeChat and tells the page how it ended.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class MyWalletActivityTest extends StandInServerTest {

    private static long meng() throws Exception {
        return pageAsks(server, "s/userinfo/UserBlance", "{}").getAsJsonObject("res").get("meng_blance").getAsLong();
    }

    /** The page's start of the pack's payment: what it hands to the native side. */
    private static String begin(JsonObject pack, int payType) throws Exception {
        return pageAsks(server, "s/wxpay/BeginMengPay", "{\"soft_id\":0,\"os\":1,\"pay_type\":" + payType
                + ",\"money_pay\":" + pack.get("money") + ",\"good_id\":" + pack.get("id") + "}").getAsJsonObject("res").toString();
    }

    @Test
    public void coinPackEndsUnpaidWithAlipayHereAndIsAddedOnceWeChatHasItPaid() throws Exception {
        MainActivity main = mainOnMyselfTab();
        main.findViewById(R.id.meng_ll).performClick();
        Intent wallet = nextStarted(main);
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        MyWalletActivity page = Robolectric.buildActivity(MyWalletActivity.class, wallet).setup().get();
        assertEquals("token-10001", page.getPageParams().get("token"));
        long before = meng();

        JsonObject pack = pageAsks(server, "s/userinfo/MengGoodsList", "{\"gift_type\":1,\"second_id\":1}")
                .getAsJsonObject("res").getAsJsonArray("list").get(1).getAsJsonObject();
        // Alipay's SDK, with no Alipay app here, answers unpaid
        fromDart("payAlipay", begin(pack, 2), null);
        assertEquals(0, ((Map<?, ?>) heardByDart("AliPayBindOk").arguments).get("isOk"));
        assertEquals("充值失败", toast());
        assertEquals(before, meng());

        fromDart("payWx", begin(pack, 3), null);
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_OK, () -> WalletScreens.isHeardByDart("WxBindOk"));
        assertEquals(1, ((Map<?, ?>) heardByDart("WxBindOk").arguments).get("isOk"));
        assertEquals("充值成功", toast());
        // the myself tab shows the new balance
        TextView tabCoins = main.findViewById(R.id.adorable_coin_tv);
        waitFor(() -> String.valueOf(before + 700).equals(tabCoins.getText().toString()));
        assertEquals(String.valueOf(before + 700), tabCoins.getText().toString());
        // the page then reads the balance and the coin record again
        assertEquals(before + 700, meng());
        JsonObject entry = pageAsks(server, "s/userinfo/CoinList", "{\"type\":\"meng\"}")
                .getAsJsonObject("res").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(700, entry.get("amount").getAsLong());
        assertEquals("充值", entry.get("reason").getAsString());
    }

    @Test
    public void quickCoinPayPageClosesOnceWeChatHasItPaid() throws Exception {
        mainOnMyselfTab();
        // nothing in the code opens this page (its route opens RechargeMengDialog): it is started as a page would be
        Intent start = new Intent(YddApp.getYddApp(), AloneMoeCoinPayDialog.class).putExtra(AloneMoeCoinPayDialog.PAY_TYPE_KEY, AloneMoeCoinPayDialog.PAY_TYPE_2);
        AloneMoeCoinPayDialog page = Robolectric.buildActivity(AloneMoeCoinPayDialog.class, start).setup().get();
        assertEquals(2, page.getPageParams().get("payType"));
        long before = meng();

        JsonObject pack = pageAsks(server, "s/userinfo/MengGoodsList", "{}").getAsJsonObject("res").getAsJsonArray("list").get(0).getAsJsonObject();
        fromDart("MoeCoinWXPay", Collections.singletonMap("res", begin(pack, 3)), null);
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_OK, page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("充值成功", toast());
        assertEquals(before + 60, meng());
    }
}
