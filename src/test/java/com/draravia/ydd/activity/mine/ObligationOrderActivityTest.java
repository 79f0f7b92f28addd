package com.draravia.ydd.activity.mine;

import static server.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.im.chat.ChatScreens.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draravia.fruit.activity.PayResultActivity;
import com.draravia.fruit.activity.ShopScreens;
import com.draravia.fruit.activity.SplashActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.order.YddOrderManagementActivity;
import com.draravia.ydd.activity.setting.AddressManagementActivity;
import com.draravia.ydd.activity.setting.EditAddressActivity;
import com.google.gson.JsonObject;
import com.mengyuan.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import app.account.GoodsActions;
import app.floating.UserSession;
import app.util.SpUtils;
import server.StandInServerTest;

/** Checkout, signed in as the stand-in server's users: price, address, remark, order, then WeChat or Alipay pay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ObligationOrderActivityTest extends StandInServerTest {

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
        waitFor(() -> order.unionOrderId != null && !order.loadingDialog.isShowing());
        JsonObject created = orders.getAsJsonObject(order.unionOrderId);
        assertEquals(3980, created.get("money").getAsLong());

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

    @Test
    public void withoutAnAddressOneIsAddedOnTheWayAndTheAlipayAnswerEndsUnpaid() throws Exception {
        YddApp app = YddApp.getYddApp();
        SpUtils.putString(app, UserSession.KEY_LOGIN_INFO,
                "{\"status\":\"ok\",\"res\":{\"token\":\"token-10002\",\"uid\":10002,\"check_key\":\"ck\"}}");
        SpUtils.putString(app, UserSession.KEY_USER_INFO,
                "{\"status\":\"ok\",\"res\":{\"uid\":10002,\"nickname\":\"阿星\",\"gender\":1,\"common\":{\"meng_blance\":50}}}");
        UserSession.clearLoginInfo();
        UserSession.clearUserInfo();
        Activity goods = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsActions.buyNow(goods, "spu-1", "sku-1", 1);
        ObligationOrderActivity order = ShopScreens.next(goods, ObligationOrderActivity.class);

        // no address yet: paying asks for one, and the address list has none
        order.contentBinding.tvGoPay.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_obligation_set_address).performClick();
        AddressManagementActivity addresses = ShopScreens.next(order, AddressManagementActivity.class);
        addresses.addAddressView.performClick();
        EditAddressActivity edit = ShopScreens.next(addresses, EditAddressActivity.class);

        // the region is needed, then the details; the city picker's region (its default) is kept
        edit.userNameInput.setText("阿星");
        edit.phoneInput.setText("13800000002");
        edit.saveButton.performClick();
        assertEquals("请选择地区", ShopScreens.toast());
        edit.regionText.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        edit.detailInput.setText("文三路2号");
        edit.saveButton.performClick();
        settle();
        assertTrue(edit.isFinishing());
        JsonObject added = server.store.section("addresses").getAsJsonObject("2");
        assertEquals("湖南省", added.get("province").getAsString());
        assertEquals(1, added.get("active").getAsInt());

        // back in the list, the new address is picked for the order
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, 1, null);
        settle();
        ShopScreens.tapRow(addresses.recyclerView, "阿星");
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        settle();
        assertEquals("湖南省长沙市岳麓区文三路2号", order.contentBinding.tvStoreAddress.getText().toString());

        // a remark, then Alipay: the order is made and the payment begun, and Alipay answers unpaid
        order.contentBinding.tvMarkDesc.performClick();
        RemarkActivity remark = ShopScreens.next(order, RemarkActivity.class);
        remark.remarkEditText.setText("放门口");
        remark.mBackImageView.performClick();
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("放门口", order.contentBinding.tvMarkDesc.getText().toString());
        order.contentBinding.rlPayWaysZfb.performClick();
        settle();
        order.contentBinding.tvGoPay.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_store_rtv_sure).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent result = shadowOf(order).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertFalse(result.getBooleanExtra("is_suc", true));
        JsonObject created = server.store.section("orders").getAsJsonObject(order.unionOrderId);
        assertEquals("2", created.get("payType").getAsString());
        assertEquals("放门口", created.get("remark").getAsString());
        assertEquals(0, created.get("status").getAsInt());

        // the failed payment's way back is the order list
        PayResultActivity paid = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        paid.findViewById(R.id.payResultTvBack).performClick();
        assertEquals(YddOrderManagementActivity.class.getName(),
                shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }
}
