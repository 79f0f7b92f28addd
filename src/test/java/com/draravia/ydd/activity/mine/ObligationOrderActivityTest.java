package com.draravia.ydd.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.fruit.activity.SplashActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.account.GoodsActions;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServer;
import server.StandInSettings;

/** Checkout, signed in as the stand-in server's user 10001: price, order, then WeChat pay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ObligationOrderActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        StandInSettings.pointAppAt(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void buyNowPricesAndCreatesTheOrderAndAnUnpaidWeChatAnswerEndsUnpaid() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,"
                        + "\"common\":{\"meng_blance\":100,\"pea_blance\":20}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsActions.buyNow(goods, "spu-1", "sku-1", 2);
        ObligationOrderActivity order = Robolectric.buildActivity(ObligationOrderActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();

        // two of data.json's 19.90 and the user's default address
        waitFor(() -> "￥39.8".contentEquals(order.contentBinding.tvRealOrderMoney.getText())
                && "浙江省杭州市西湖区文三路1号".contentEquals(order.contentBinding.tvStoreAddress.getText()));
        assertEquals("￥39.8", order.contentBinding.tvRealOrderMoney.getText().toString());
        assertEquals("浙江省杭州市西湖区文三路1号", order.contentBinding.tvStoreAddress.getText().toString());

        order.contentBinding.tvGoPay.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_store_rtv_sure).performClick();
        JsonObject orders = server.store.section("orders");
        waitFor(() -> orders.size() == 1 && !order.loadingDialog.isShowing());
        assertEquals(1, orders.size());
        JsonObject created = orders.entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals(3980, created.get("money").getAsLong());
        assertEquals(created.get("unionOrderId").getAsString(), order.unionOrderId);

        // WeChat reports back through its entry activity; here the payment was not made
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        waitFor(() -> {
            entry.onResp(resp);
            return shadowOf(order).peekNextStartedActivity() != null;
        });
        Intent result = shadowOf(order).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("is_suc", true));
        assertEquals(0, created.get("status").getAsInt());
    }
}
