package com.draravia.fruit.activity;

import static server.Pages.waitFor;
import static com.draravia.fruit.flutter.WalletScreens.mainOnMyselfTab;
import static com.draravia.fruit.flutter.WalletScreens.storeSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.floating.UserSession;
import server.PaymentProvider;
import server.StandInServerTest;

/** The VIP recharge, signed in as the stand-in server's user 10001, paid with WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class MemberRechargeActivityTest extends StandInServerTest {

    @Test
    public void monthPlanPaidWithWeChatEndsUnpaidWhenWeChatAnswersUnpaid() throws Exception {
        storeSession();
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
        mainOnMyselfTab();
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
