package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.SignedIn.waitFor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.fragment.CommonLocalWebviewFragment;
import com.draravia.fruit.fragment.GameSquareFragment;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.dialog.income.InteractiveIncomeDialog;
import app.floating.PageNavigator;
import server.Pages;
import server.SignedIn;
import server.StandInServerTest;

/** A woman's daily interaction page, from the personal center's entry, and the count of the day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class DailyInteractionActivityTest extends StandInServerTest {

    private static View menuEntry(View tab, String title) {
        RecyclerView menu = tab.findViewById(R.id.rv_family);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (title.contentEquals(((TextView) item.findViewById(R.id.tv_item)).getText())) {
                return item;
            }
        }
        return null;
    }

    private static int mengCoins() {
        return server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsInt();
    }

    @Test
    public void gameInviteHoldsTheCoinsUntilClosedAndCountsTowardsTheDaysInteractions() {
        MainActivity main = SignedIn.start(server, "10001");
        main.findViewById(R.id.myself_btn_group).performClick();
        View tab = main.currentFragment.requireView();
        waitFor(() -> menuEntry(tab, "每日互动")).performClick();
        DailyInteractionActivity daily = SignedIn.next(main, DailyInteractionActivity.class);

        // the page invites a man to a game: the invite holds its price until it ends
        Map<String, Object> invite = new HashMap<>();
        invite.put("userIds", "10002");
        invite.put("gameId", 1);
        fromPage("interactePlayingGame", invite);
        View close = waitFor(() -> daily.getWindow().getDecorView().findViewById(com.mengyuan.android.R.id.iv_close_dialog));
        assertEquals(80, mengCoins());
        JsonObject order = server.store.section("inviteOrders").getAsJsonObject("1");
        assertEquals("10002", order.get("godIds").getAsString());

        // closing the waiting dialog cancels the invite and the coins come back
        close.performClick();
        waitFor(() -> "cancelled".equals(order.get("state").getAsString()));
        assertEquals(100, mengCoins());

        // the day's interaction count, as the main screen's income dialog shows it
        PageNavigator.showCallCountDialog(main);
        Dialog income = waitFor(() -> ShadowDialog.getLatestDialog() instanceof InteractiveIncomeDialog ? ShadowDialog.getLatestDialog() : null);
        TextView desc = income.findViewById(R.id.complete_interactive_desc);
        assertEquals("每日与1/10位男性互动，可获得保底30元收益", desc.getText().toString());
        ((ViewGroup) desc.getParent()).getChildAt(2).performClick();
        DailyInteractionActivity again = SignedIn.next(main, DailyInteractionActivity.class);

        // 速配: the square tab on its match page, which loads
        fromPage("match", null);
        GameSquareFragment square = waitFor(() -> main.currentFragment instanceof GameSquareFragment ? (GameSquareFragment) main.currentFragment : null);
        CommonLocalWebviewFragment match = (CommonLocalWebviewFragment) square.pagerAdapter.getItem(1);
        assertTrue(waitFor(() -> match.webView == null ? null : Pages.loaded(match.webView)).startsWith("http://localhost:9088/square/match/"));
        assertTrue(again.isFinishing());
    }

    /** What the page's Dart code sends to its native side. */
    private static void fromPage(String method, Object arguments) {
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod(method, arguments);
    }
}
