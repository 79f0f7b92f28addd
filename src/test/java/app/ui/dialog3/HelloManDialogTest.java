package app.ui.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static server.SignedIn.waitFor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.cute.registerlogin.dialog.GiftDiscoveryDialog;
import com.draravia.fruit.flutter.dialog.OpenSayHiNewDialog;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonArray;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import io.flutter.plugin.common.MethodChannel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.floating.PageNavigator;
import server.SignedIn;
import server.StandInServerTest;

/**
 * Say hello, from the main screen's daily greeting prompt: a man greets the women the server
 * recommends, a woman who turned automatic greetings off is asked to turn them on; and the gift
 * discovery dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class HelloManDialogTest extends StandInServerTest {

    @BeforeClass
    public static void keepTwoWomen() {
        // the greeting lists show every woman of the store; these tests know two of them
        for (java.util.Iterator<com.google.gson.JsonElement> users = server.store.users().iterator(); users.hasNext(); ) {
            com.google.gson.JsonObject user = users.next().getAsJsonObject();
            if (user.has("gender") && user.get("gender").getAsInt() == 2 && !Arrays.asList("10001", "10041").contains(user.get("uid").getAsString())) {
                users.remove();
            }
        }
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        return type.cast(waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) ? ShadowDialog.getLatestDialog() : null));
    }

    private static RecyclerView laidOut(Dialog dialog, int id) {
        RecyclerView list = dialog.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The text of the app's own toast (CustomToast), once it shows. */
    private static String toast() {
        return ((TextView) waitFor(ShadowToast::getLatestToast).getView().findViewById(com.draravia.commlib.R.id.toast_text)).getText().toString();
    }

    @Test
    public void manGreetsTheSelectedRecommendedWomenWithHisSavedTextAsTheirIncomingMessage() {
        TIMManager her = TIMManager.createClient();
        her.login("10041", "sig", null);
        SignedIn.start(server, "10042");

        HelloManDialog dialog = shown(HelloManDialog.class);
        RecyclerView list = laidOut(dialog, R.id.hello_list);
        assertEquals(Arrays.asList("小萌", "小雨"), texts(list, R.id.name_tv));
        assertEquals("你好呀", ((EditText) dialog.findViewById(R.id.greet_input)).getText().toString());
        // every one starts selected; the man leaves out 小萌 and writes his own greeting
        list.getChildAt(0).findViewById(R.id.select_ckb).performClick();
        ((EditText) dialog.findViewById(R.id.greet_input)).setText("晚上好，交个朋友吧");
        dialog.findViewById(R.id.send_button).performClick();

        List<TIMMessage> received = waitFor(() -> {
            List<TIMMessage> messages = new ArrayList<>();
            her.getConversation(TIMConversationType.C2C, "10042").getLocalMessage(10, null, new com.tencent.imsdk.TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> list) {
                    messages.addAll(list);
                }
            });
            return messages.isEmpty() ? null : messages;
        });
        assertEquals("10042", received.get(0).getSender());
        assertEquals("晚上好，交个朋友吧", ((TIMTextElem) received.get(0).getElement(0)).getText());
        assertEquals("晚上好，交个朋友吧", server.store.userBy("uid", "10042").getAsJsonObject("hello_cfg").get("txt").getAsString());
        JsonArray greeted = server.store.userBy("uid", "10042").getAsJsonObject("interactions").getAsJsonArray(LocalDate.now().toString());
        assertEquals("[\"10041\"]", greeted.toString());
    }

    @Test
    public void womanWithGreetingsOffIsAskedToTurnThemOnWithTheWomensGreetings() {
        PageNavigator.helloChecked = false;
        MainActivity main = SignedIn.start(server, "10041");

        OpenSayHiNewDialog ask = SignedIn.next(main, OpenSayHiNewDialog.class);
        assertEquals(Arrays.asList("哈喽"), ask.getPageParams().get("sayHello"));
        Map<String, Object> activated = new HashMap<>();
        activated.put("helloState", 0);
        activated.put("isMan", false);
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("activated", activated);
        assertEquals("自动打招呼已开启", toast());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void giftDiscoveryGivesTheListedUsersTheGiftFromTheMansCoins() {
        MainActivity main = SignedIn.start(server, "10042");
        shown(HelloManDialog.class).dismiss();

        PageNavigator.showGiftDiscovery(main);
        GiftDiscoveryDialog gifts = shown(GiftDiscoveryDialog.class);
        assertEquals(Arrays.asList("小萌", "小雨"), texts(laidOut(gifts, R.id.gift_discovery_recyclerview), R.id.gift_discovery_item_name));
        gifts.findViewById(R.id.gift_discovery_ok).performClick();

        assertEquals("礼物打赏成功", toast());
        assertEquals(30, server.store.userBy("uid", "10042").getAsJsonObject("common").get("meng_blance").getAsInt());
        assertFalse(gifts.isShowing());
    }
}
