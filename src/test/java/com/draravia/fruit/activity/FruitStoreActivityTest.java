package com.draravia.fruit.activity;

import static com.draravia.fruit.im.chat.ChatScreens.await;
import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.im.chat.ChatScreens.waitFor;
import static com.draravia.fruit.im.chat.ChatScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.bean.SkuBean;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.mine.ObligationOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dialog2.SpecSelectDialog;
import server.StandInServerTest;

/** The fruit store, signed in as the stand-in server's user 10001: its goods, one goods' page and its specs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class FruitStoreActivityTest extends StandInServerTest {

    @Test
    public void theCooperativesStoreListsTheGoodsWhosePageSellsTheSpecAndCountPicked() throws Exception {
        CooperativeActivity cooperative = ShopScreens.cooperative();
        ShopScreens.bridge(cooperative, 0).jumpToFruitStore();
        FruitStoreActivity store = ShopScreens.next(cooperative, FruitStoreActivity.class);

        // the store's two goods from the server
        RecyclerView list = store.findViewById(com.mengyuan.android.R.id.recyclerView);
        waitFor(() -> store.mAdapter.getData().size() == 2);
        // both goods came on page 1, so a load-more asks for no empty page 2
        assertEquals(1, store.mCurrentPage);
        ShopScreens.tapRow(list, "红心猕猴桃");
        FruitStoreDetailActivity detail = ShopScreens.next(store, FruitStoreDetailActivity.class);
        waitFor(() -> detail.goodsInfo != null);
        assertEquals("评价（1）", detail.contentBinding.tvCommentCount.getText().toString());

        // buy: the 12 pieces' spec, two of them
        detail.bottomBar.findViewById(R.id.tv_bar_buy).performClick();
        SpecSelectDialog specs = (SpecSelectDialog) ShadowDialog.getLatestDialog();
        RecyclerView groups = specs.findViewById(com.mengyuan.android.R.id.recyclerView);
        layOut(groups);
        ShopScreens.tapRow(groups.getChildAt(0).findViewById(com.mengyuan.android.R.id.recyclerView), "12个装");
        specs.countView.plusButton.performClick();
        ShopScreens.pass(500);
        assertEquals("实付：￥111.8", specs.tvActualPrice.getText().toString());
        specs.sureButton.performClick();

        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(ObligationOrderActivity.class.getName(), checkout.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<SkuBean> skus = (List<SkuBean>) checkout.getSerializableExtra(ObligationOrderActivity.EXTRA_SKU_LIST);
        assertEquals("spu-2", skus.get(0).getSpuId());
        assertEquals("11002", skus.get(0).getSkuId());
        assertEquals(2, (int) skus.get(0).getSkuAmount());

        // shared to WeChat: the server counts the share
        detail.contentBinding.barShare.performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wx).performClick();
        settle();
        assertEquals(1, server.store.users().get(0).getAsJsonObject().get("goods_shares").getAsInt());

        // the comments: the good one of data.json; no received order, so nothing to write
        detail.contentBinding.tvCommentView.performClick();
        FruitStoreCommentActivity comments = ShopScreens.next(detail, FruitStoreCommentActivity.class);
        waitFor(() -> comments.comments.size() == 1);
        assertEquals("好评 1", comments.goodCommentRadio.getText().toString());
        assertEquals("很甜，下次还买", comments.comments.get(0).getContent());
        assertEquals(1, comments.page);
        assertEquals(View.GONE, comments.writeCommentButton.getVisibility());
    }
}
