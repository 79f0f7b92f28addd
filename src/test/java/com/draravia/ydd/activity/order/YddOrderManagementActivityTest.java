package com.draravia.ydd.activity.order;

import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.im.chat.ChatScreens.waitFor;
import static com.draravia.fruit.im.chat.ChatScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draravia.fruit.activity.FruitStoreCommentActivity;
import com.draravia.fruit.activity.FruitStoreDetailActivity;
import com.draravia.fruit.activity.ShopScreens;
import com.draravia.fruit.flutter.RefundActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.bean.YddOrderBean;
import com.draravia.ydd.fragment.order.YddOrderFragment;

import app.dialog2.PayTypeDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import server.StandInServerTest;

/**
 * The shop's orders, signed in as the stand-in server's user 10001, over its unpaid orders of
 * data.json. No payment provider, merchant or deliverer is here: the test plays them where an order
 * needs them, changing the order in the server's store as their notices would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class YddOrderManagementActivityTest extends StandInServerTest {

    private static JsonObject order(String id) {
        return server.store.section("orders").getAsJsonObject(id);
    }

    /** The payment provider's notice that the order is paid. */
    private static void paid(String id) {
        order(id).addProperty("status", 1);
        order(id).addProperty("payTime", System.currentTimeMillis() / 1000);
    }

    /** The merchant sends the goods out by express, with its tracking. */
    private static void sent(String id) {
        JsonObject step = new JsonObject();
        step.addProperty("context", "快件已从杭州发出");
        step.addProperty("time", "2024-05-02 10:00:00");
        JsonArray data = new JsonArray();
        data.add(step);
        JsonObject logistics = new JsonObject();
        logistics.addProperty("com", "中通快递");
        logistics.addProperty("nu", "7500000001");
        logistics.add("data", data);
        order(id).add("logistics", logistics);
        order(id).addProperty("status", 3);
    }

    /** The store's deliverer has brought the goods. */
    private static void delivered(String id) {
        order(id).addProperty("deliverName", "李师傅");
        order(id).addProperty("deliverPhone", "13900000009");
        order(id).addProperty("status", 4);
    }

    /** The order list, as the user opens it. */
    private static YddOrderManagementActivity orders() throws InterruptedException {
        ShopScreens.signIn();
        YddOrderManagementActivity orders = Robolectric.buildActivity(YddOrderManagementActivity.class).setup().get();
        settle();
        return orders;
    }

    /** Shows the tab (all, unpaid, to receive, received, refunds) and waits for it to list the order. */
    private static YddOrderFragment tab(YddOrderManagementActivity orders, int tab, String orderId) throws InterruptedException {
        ((ViewPager) orders.findViewById(R.id.mViewPager)).setCurrentItem(tab);
        settle();
        YddOrderFragment shown = null;
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YddOrderFragment && ((YddOrderFragment) fragment).orderStatus == tab) {
                shown = (YddOrderFragment) fragment;
            }
        }
        YddOrderFragment list = shown;
        waitFor(() -> row(list, orderId) != null);
        return list;
    }

    /** The order's row in the list. */
    private static View row(YddOrderFragment list, String orderId) {
        layOut(list.recyclerView);
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (orderId.equals(((YddOrderBean.ResBean.ListBean) list.adapter.getData().get(i)).getOrderId())) {
                return list.recyclerView.getChildAt(i);
            }
        }
        return null;
    }

    /** The order's page, opened from its row. */
    private static YddOrderDetailsActivity details(YddOrderManagementActivity orders, YddOrderFragment list, String orderId)
            throws InterruptedException {
        row(list, orderId).performClick();
        YddOrderDetailsActivity details = ShopScreens.next(orders, YddOrderDetailsActivity.class);
        waitFor(() -> details.orderDetails != null);
        return details;
    }

    /** Hands the screen the result of the one it opened last. */
    private static void back(Activity to, Activity from) throws InterruptedException {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    @Test
    public void aPaidOrderTheMerchantHasNotTakenIsRefundedAndListedAmongTheRefunds() throws Exception {
        YddOrderManagementActivity orders = orders();
        tab(orders, 1, "order-1");
        paid("order-1");
        YddOrderFragment toReceive = tab(orders, 2, "order-1");

        YddOrderDetailsActivity details = details(orders, toReceive, "order-1");
        assertEquals("退款", details.mainActionButton.getText().toString());
        details.mainActionButton.performClick();
        settle();
        assertEquals("退款成功", ShopScreens.toast());
        assertEquals(6, order("order-1").get("status").getAsInt());
        assertEquals(1990, order("order-1").getAsJsonObject("refund").get("money").getAsLong());

        back(orders, details);
        tab(orders, 4, "order-1");
    }

    @Test
    public void anUnpaidOrderPaidByAlipayStaysUnpaidAndIsCancelledFromItsPageWithAReason() throws Exception {
        YddOrderManagementActivity orders = orders();
        YddOrderFragment unpaid = tab(orders, 1, "order-4");

        // the row's pay: Alipay chosen in the pay dialog, whose answer here is unpaid
        row(unpaid, "order-4").findViewById(R.id.adapter_ydd_order_type_tv).performClick();
        PayTypeDialog pay = (PayTypeDialog) ShadowDialog.getLatestDialog();
        pay.alipayLayout.performClick();
        settle();
        assertEquals("继续支付¥19.9", pay.payButton.getText().toString());
        assertEquals("2", order("order-4").get("payType").getAsString());
        pay.payButton.performClick();
        waitFor(() -> "支付失败".equals(ShopScreens.toast()));
        assertEquals(0, order("order-4").get("status").getAsInt());

        YddOrderDetailsActivity details = details(orders, unpaid, "order-4");
        assertEquals("取消订单", details.mainActionButton.getText().toString());
        details.mainActionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_reason_confirm_cancel).performClick();
        settle();
        assertEquals(2, order("order-4").get("status").getAsInt());
        assertEquals("不想要了", order("order-4").get("cancelReason").getAsString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void sentGoodsAreReceivedFromTheListTrackedAndCommentedOnTheirPage() throws Exception {
        YddOrderManagementActivity orders = orders();
        tab(orders, 1, "order-3");
        paid("order-3");
        sent("order-3");
        YddOrderFragment toReceive = tab(orders, 2, "order-3");

        // received: the row's confirm, then the dialog's
        row(toReceive, "order-3").findViewById(R.id.adapter_ydd_order_type1_tv).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        assertEquals(4, order("order-3").get("status").getAsInt());
        YddOrderFragment received = tab(orders, 3, "order-3");

        // its page: the tracking, then the goods' comments, where the user writes one
        YddOrderDetailsActivity details = details(orders, received, "order-3");
        details.serviceButton.performClick();
        settle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "快件已从杭州发出");
        assertEquals("评价", details.mainActionButton.getText().toString());
        details.mainActionButton.performClick();
        FruitStoreDetailActivity goods = ShopScreens.next(details, FruitStoreDetailActivity.class);
        waitFor(() -> goods.goodsInfo != null);
        goods.contentBinding.tvCommentCount.performClick();
        FruitStoreCommentActivity comments = ShopScreens.next(goods, FruitStoreCommentActivity.class);
        waitFor(() -> comments.writeCommentButton.getVisibility() == View.VISIBLE);
        comments.writeCommentButton.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.commodity_comment_input)).setText("个大新鲜");
        dialog.findViewById(R.id.commodity_comment_confirm).performClick();
        settle();
        assertEquals("评论成功!", ShopScreens.toast());
        assertEquals("个大新鲜", server.store.section("goods_comments").getAsJsonArray("spu-1").get(0).getAsJsonObject()
                .get("content").getAsString());
        assertEquals(1, order("order-3").get("evaluated").getAsInt());
        waitFor(() -> "".contentEquals(details.mainActionButton.getText()));
    }

    @Test
    public void aDeliveredOrderRatesItsDelivererAndEndsOnTheCompletedPage() throws Exception {
        YddOrderManagementActivity orders = orders();
        tab(orders, 1, "order-2");
        paid("order-2");
        delivered("order-2");
        YddOrderDetailsActivity details = details(orders, tab(orders, 3, "order-2"), "order-2");

        assertEquals("评价", details.mainActionButton.getText().toString());
        details.mainActionButton.performClick();
        OrderEvaluationActivity evaluation = ShopScreens.next(details, OrderEvaluationActivity.class);
        waitFor(() -> evaluation.getAdapter() != null && evaluation.getAdapter().getData().size() == 3);
        ShopScreens.tapRow(evaluation.contentBinding.tagRecyclerView, "准时送达");
        evaluation.contentBinding.evaluationEd.setText("很快");
        evaluation.contentBinding.submitEvaluationTv.performClick();
        settle();
        JsonObject comment = order("order-2").getAsJsonObject("comment");
        assertEquals("准时送达", comment.get("deliverComment").getAsString());
        assertEquals(1, comment.get("deliverScore").getAsInt());
        assertEquals("很快", comment.get("comment").getAsString());

        EvaluationCompletedActivity completed = ShopScreens.next(evaluation, EvaluationCompletedActivity.class);
        completed.mBackImageView.performClick();
        back(evaluation, completed);
        assertTrue(evaluation.isFinishing());
        back(details, evaluation);
        waitFor(() -> "".contentEquals(details.mainActionButton.getText()));
    }

    @Test
    public void aRefundOfSentGoodsNeedsAReasonAndItsRefusalGoesToArbitration() throws Exception {
        YddOrderManagementActivity orders = orders();
        tab(orders, 1, "order-5");
        paid("order-5");
        sent("order-5");
        YddOrderDetailsActivity details = details(orders, tab(orders, 2, "order-5"), "order-5");

        details.mainActionButton.performClick();
        ApplyRefundActivity refund = ShopScreens.next(details, ApplyRefundActivity.class);
        refund.findViewById(R.id.btnSure).performClick();
        assertEquals("请输入退款原因", ShopScreens.toast());
        ((EditText) refund.findViewById(R.id.etReason)).setText("坏了一个");
        refund.findViewById(R.id.btnSure).performClick();
        settle();
        assertEquals(14, order("order-5").get("status").getAsInt());
        assertEquals("坏了一个", order("order-5").getAsJsonObject("refund").get("reason").getAsString());
        Intent refunding = shadowOf(refund).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refunding.getComponent().getClassName());
        assertEquals("order-5", refunding.getStringExtra(RefundActivity.EXTRA_ORDER_ID));

        // the merchant refuses; the user asks for arbitration from the order's page
        order("order-5").addProperty("status", 17);
        order("order-5").getAsJsonObject("refund").addProperty("rejectReason", "商品完好");
        YddOrderDetailsActivity refused = details(orders, tab(orders, 4, "order-5"), "order-5");
        assertEquals("申请仲裁", refused.mainActionButton.getText().toString());
        refused.mainActionButton.performClick();
        ArbitrationApplyActivity arbitration = ShopScreens.next(refused, ArbitrationApplyActivity.class);
        assertTrue(((TextView) arbitration.findViewById(R.id.arbitrationTvRefuse)).getText().toString().endsWith("商品完好"));
        arbitration.findViewById(R.id.arbitrationTvCommit).performClick();
        settle();
        assertEquals(19, order("order-5").get("status").getAsInt());
    }

    @Test
    public void selectingAllGoodsOfALoadedRefundAsksForEachOnce() throws Exception {
        JsonObject copy = order("order-5").deepCopy();
        copy.addProperty("unionOrderId", "order-6");
        copy.remove("refund");
        server.store.section("orders").add("order-6", copy);
        paid("order-6");
        sent("order-6");
        YddOrderManagementActivity orders = orders();
        YddOrderDetailsActivity details = details(orders, tab(orders, 2, "order-6"), "order-6");
        details.mainActionButton.performClick();
        ApplyRefundActivity refund = ShopScreens.next(details, ApplyRefundActivity.class);
        refund.findViewById(R.id.cbSelectAll).performClick();
        ((EditText) refund.findViewById(R.id.etReason)).setText("不想要了");
        refund.findViewById(R.id.btnSure).performClick();
        settle();
        assertEquals(1990, order("order-6").getAsJsonObject("refund").get("money").getAsLong());
    }
}
