package com.draravia.fruit.flutter;

import static server.Pages.nextStarted;
import static server.Pages.waitFor;
import static com.draravia.fruit.flutter.WalletScreens.fromDart;
import static com.draravia.fruit.flutter.WalletScreens.mainOnMyselfTab;
import static com.draravia.fruit.flutter.WalletScreens.pageAsks;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Parties;
import server.StandInServerTest;

/**
 * The withdrawal of gold coins (a Flutter page) from the myself tab, signed in as the stand-in
 * server's user 10001, who has 20 gold coins and no WeChat account bound; then the coin records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class CashActivityTest extends StandInServerTest {

    private static JsonObject withdraw(long coin) throws Exception {
        return pageAsks(server, "s/userinfo/CoinCash", "{\"coin\":" + coin + "}");
    }

    private static JsonObject firstRecord(String query) throws Exception {
        return pageAsks(server, "s/userinfo/CoinList", query).getAsJsonObject("res").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void withdrawalBindsWeChatFirstThenIsKeptAndHeldFromTheGoldCoins() throws Exception {
        MainActivity main = mainOnMyselfTab();
        main.findViewById(R.id.gold_ll).performClick();
        Intent cash = nextStarted(main);
        assertEquals(CashActivity.class.getName(), cash.getComponent().getClassName());
        CashActivity page = Robolectric.buildActivity(CashActivity.class, cash).setup().get();
        assertEquals(CashActivity.INCOME_TYPE_ONE, page.getPageParams().get("incomeType"));
        assertEquals(20, pageAsks(server, "s/userinfo/CoinCashInfo", "{}").getAsJsonObject("res").get("coin_blance").getAsLong());

        // no WeChat account to pay to: the page takes the bind path (WeChat's sign-in, then WXBind)
        assertEquals("请先绑定微信", withdraw(15).get("msg").getAsString());
        List<Object> bound = Parties.callFromDart("bindWx", null);
        waitFor(() -> !bound.isEmpty());
        assertEquals(true, bound.get(0));
        assertEquals("local-weixin", server.store.userBy("uid", "10001").get("wx_openid").getAsString());

        // more than the balance is refused; 15 are kept as a pending withdrawal to that account
        assertEquals("金币余额不足", withdraw(50).get("msg").getAsString());
        JsonObject withdrawal = withdraw(15).getAsJsonObject("res");
        assertEquals(withdrawal, server.store.section("withdrawals").get(withdrawal.get("id").getAsString()));
        assertEquals("local-weixin", withdrawal.get("wx_openid").getAsString());
        assertEquals(0, withdrawal.get("status").getAsInt());
        assertEquals(5, pageAsks(server, "s/userinfo/CoinCashInfo", "{}").getAsJsonObject("res").get("coin_blance").getAsLong());

        // the coin record pages (opened by the Flutter pages, not by native code) read the same token
        GoldCoinListAct coins = Robolectric.buildActivity(GoldCoinListAct.class).setup().get();
        assertEquals("token-10001", coins.getPageParams().get("token"));
        assertEquals(-15, firstRecord("{\"type\":\"pea\"}").get("amount").getAsLong());
        PeaChatActivity chats = Robolectric.buildActivity(PeaChatActivity.class).setup().get();
        assertEquals("token-10001", chats.getPageParams().get("token"));
        assertEquals("私聊收益", firstRecord("{\"type\":\"pea\",\"source\":\"chat\"}").get("reason").getAsString());
    }
}
