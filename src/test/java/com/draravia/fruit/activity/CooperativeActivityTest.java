package com.draravia.fruit.activity;

import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.im.chat.ChatScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draravia.fruit.bean.SkuBean;
import com.draravia.fruit.fragment.ShopFragment;
import com.draravia.fruit.fragment.VideoPlayerFragment;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import server.Pages;
import server.StandInServerTest;

/**
 * The cooperative (its page and its shop tab) and the shop's entries: the coupon store, video
 * shopping and the store page, signed in as the stand-in server's user 10001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class CooperativeActivityTest extends StandInServerTest {

    @After
    public void stop() {
        Pages.stopApp();
    }

    /** The cooperative with its shop tab shown. */
    private static CooperativeActivity shopTab() throws InterruptedException {
        CooperativeActivity cooperative = ShopScreens.cooperative();
        ((ViewPager) cooperative.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        return cooperative;
    }

    private static RecyclerView entries(CooperativeActivity cooperative) throws InterruptedException {
        for (Fragment fragment : cooperative.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopFragment) {
                RecyclerView list = fragment.requireView().findViewById(com.mengyuan.android.R.id.recyclerView);
                waitFor(() -> list.getAdapter().getItemCount() == 3);
                return list;
            }
        }
        throw new AssertionError("no shop tab");
    }

    @Test
    public void theCooperativesTabsAreItsPageAndTheShopWhoseEntriesOpenTheirStores() throws Exception {
        CooperativeActivity cooperative = shopTab();
        View tabs = cooperative.findViewById(R.id.tabLayout);
        assertTrue(ShopScreens.hasText(tabs, "合作社") && ShopScreens.hasText(tabs, "购物"));
        // the cooperative's page, its bundle fetched, from the local web server
        assertTrue(ShopScreens.loaded(cooperative, 0).startsWith("http://localhost:9088/fruit-h5/family/?"));
        assertTrue(Pages.fetch(ShopScreens.loaded(cooperative, 0)).contains("合作社"));
        RecyclerView entries = entries(cooperative);

        ShopScreens.tapRow(entries, "购物领红包");
        assertEquals(ShopActivity.class.getName(), shadowOf(cooperative).getNextStartedActivity().getComponent().getClassName());
        ShopScreens.tapRow(entries, "看视频购物");
        assertEquals(VideoActivity.class.getName(), shadowOf(cooperative).getNextStartedActivity().getComponent().getClassName());
        ShopScreens.tapRow(entries, "萌呀优选");
        assertEquals(GoodsActivity.class.getName(), shadowOf(cooperative).getNextStartedActivity().getComponent().getClassName());

        // the cooperative's page opens two of them from its script
        ShopScreens.bridge(cooperative, 0).jumpToCouponStore("");
        assertEquals(ShopActivity.class.getName(), shadowOf(cooperative).getNextStartedActivity().getComponent().getClassName());
        ShopScreens.bridge(cooperative, 0).jumpToVideo("");
        assertEquals(VideoActivity.class.getName(), shadowOf(cooperative).getNextStartedActivity().getComponent().getClassName());

        cooperative.findViewById(R.id.mIvBack).performClick();
        assertTrue(cooperative.isFinishing());
    }

    @Test
    public void theCouponStoresGoodsOfOtherPlatformsTakeTheirNotInstalledPathsOwnGoodsTheirPageAndGoneGoodsNoCoupon() throws Exception {
        CooperativeActivity cooperative = shopTab();
        ShopScreens.tapRow(entries(cooperative), "购物领红包");
        ShopActivity coupons = ShopScreens.next(cooperative, ShopActivity.class);
        assertTrue(ShopScreens.loaded(coupons, 0).startsWith("http://localhost:9088/fruit-h5/coupon/?"));
        assertTrue(Pages.fetch(ShopScreens.loaded(coupons, 0)).contains("购物领红包"));

        // JD: the promotion link from the server, then the JD app, which is not installed
        ShopScreens.bridge(coupons, 0).jumpShareGoods(3, "jd-1");
        settle();
        assertEquals("未安装京东App", ShadowToast.getTextOfLatestToast());
        // Taobao: the goods' page, then the Taobao client, which is not there
        ShopScreens.bridge(coupons, 0).jumpShareGoods(2, "tb-1");
        settle();
        assertEquals("Taobao client is not available", ShopScreens.toast());
        // the shop's own goods: their page
        ShopScreens.bridge(coupons, 0).jumpShareGoods(4, "spu-2");
        Intent goods = shadowOf(cooperative).getNextStartedActivity();
        assertEquals(FruitStoreDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("spu-2", goods.getStringExtra("extras.goodsId"));
        // goods the server no longer has: no link, the coupon fails; a platform the page does not know: an error
        ShopScreens.bridge(coupons, 0).jumpShareGoods(3, "jd-gone");
        settle();
        assertEquals("领券失败", ShopScreens.toast());
        ShopScreens.bridge(coupons, 0).jumpShareGoods(9, "jd-1");
        assertEquals("未知错误", ShopScreens.toast());
    }

    @Test
    public void aVideoWatchedToTheEndOfItsCountdownEarnsItsRedPacketOnceAnInterval() throws Exception {
        CooperativeActivity cooperative = shopTab();
        ShopScreens.tapRow(entries(cooperative), "看视频购物");
        VideoActivity videos = ShopScreens.next(cooperative, VideoActivity.class);
        VideoPlayerFragment player = (VideoPlayerFragment) videos.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        RecyclerView list = player.requireView().findViewById(com.mengyuan.android.R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // two minutes of watching open the red packet
        View redPacket = player.requireView().findViewById(R.id.redPacketRl);
        ShopScreens.pass(60_000);
        assertFalse(redPacket.isClickable());
        ShopScreens.pass(61_000);
        assertTrue(redPacket.isClickable());
        assertEquals("开", ((TextView) player.requireView().findViewById(R.id.redPacketTvCount)).getText().toString());
        redPacket.performClick();
        settle();
        assertEquals(105, meng());
        assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.redPacketCoin)).getText().toString());

        // the next one, when the countdown is over again but not the server's interval: its refusal
        ShopScreens.pass(121_000);
        redPacket.performClick();
        waitFor(() -> "红包还在路上，稍后再来".equals(ShopScreens.toast()));
        assertEquals(105, meng());
    }

    @Test
    public void theStorePagesBuyOpensTheCheckoutWithItsGoods() throws Exception {
        CooperativeActivity cooperative = shopTab();
        ShopScreens.tapRow(entries(cooperative), "萌呀优选");
        GoodsActivity store = ShopScreens.next(cooperative, GoodsActivity.class);
        assertTrue(ShopScreens.loaded(store, 0).startsWith("http://localhost:9088/fruit-h5/store/?"));
        assertTrue(Pages.fetch(ShopScreens.loaded(store, 0)).contains("萌呀优选"));

        ShopScreens.bridge(store, 0).jumpToConfirmBuy("{\"coupon\":0,\"goods\":[{\"spuId\":\"spu-1\",\"skuId\":\"sku-1\",\"skuAmount\":3}]}");
        Intent checkout = shadowOf(store).getNextStartedActivity();
        assertEquals(ObligationOrderActivity.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<SkuBean> skus = (List<SkuBean>) checkout.getSerializableExtra(ObligationOrderActivity.EXTRA_SKU_LIST);
        assertEquals("sku-1", skus.get(0).getSkuId());
        assertEquals(3, (int) skus.get(0).getSkuAmount());
    }

    private static long meng() {
        return server.store.users().get(0).getAsJsonObject().getAsJsonObject("common").get("meng_blance").getAsLong();
    }
}
