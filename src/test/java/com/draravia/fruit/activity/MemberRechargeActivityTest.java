package com.draravia.fruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.floating.UserSession;
import app.util.SpUtils;
import server.PaymentProvider;
import server.StandInServer;
import server.StandInSettings;

/** The VIP recharge, signed in as the stand-in server's user 10001, paid with WeChat or Alipay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class MemberRechargeActivityTest {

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

    private static void signIn() {
        YddApp app = YddApp.getYddApp();
        SpUtils.put(app, SplashActivity.PRIVACY_AGREED, true);
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10001\",\"uid\":10001,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10001,\"phone\":\"13800000001\",\"nickname\":\"小萌\",\"gender\":2,"
                        + "\"common\":{\"meng_blance\":100,\"pea_blance\":20}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
    }

    @Test
    public void monthPlanPaidWithWeChatEndsUnpaidWhenWeChatAnswersUnpaid() throws Exception {
        signIn();
        MemberRechargeActivity recharge = Robolectric.buildActivity(MemberRechargeActivity.class).setup().get();

        // the plans come from the server's vip_equity_desc dictionary; the month plan is chosen
        waitFor(() -> "30".contentEquals(recharge.monthAmountText.getText()));
        assertEquals("30", recharge.monthAmountText.getText().toString());
        assertEquals(1, recharge.selectedGoodsId);

        recharge.payButton.performClick();
        // WeChat reports back through the app's entry activity: here the payment was not made
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_USER_CANCEL, () -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent result = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("is_suc", true));
        assertTrue(result.getBooleanExtra("is_member_recharge", false));
        assertEquals(3000, PaymentProvider.lastUnpaid(server, "10001").get("money").getAsLong());
    }

    @Test
    public void yearPlanMakesTheUserVipOnceWeChatHasItPaid() throws Exception {
        signIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MemberRechargeActivity recharge = Robolectric.buildActivity(MemberRechargeActivity.class).setup().get();
        waitFor(() -> "298".contentEquals(recharge.yearAmountText.getText()));

        recharge.yearAmountLayout.performClick();
        recharge.payButton.performClick();
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_OK, () -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent result = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("is_suc", false));
        assertEquals(1, server.store.userBy("uid", "10001").get("is_vip").getAsInt());
        JsonObject payment = server.store.section("payments").entrySet().stream().map(each -> each.getValue().getAsJsonObject())
                .filter(each -> each.get("status").getAsInt() == 1).findFirst().get();
        assertEquals("vip", payment.get("kind").getAsString());
        assertEquals(29800, payment.get("money").getAsLong());
        // the profile fetched after the payment (UpUserEvenBus) brings the VIP to the app
        waitFor(UserSession::isVip);
        assertTrue(UserSession.isVip());
    }
}
