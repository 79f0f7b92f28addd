package app.ui.dialog3;

import static com.draravia.fruit.im.chat.ChatScreens.await;
import static com.draravia.fruit.im.chat.ChatScreens.openChat;
import static com.draravia.fruit.im.chat.ChatScreens.signIn;
import static com.draravia.fruit.im.chat.ChatScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.PaymentProvider;
import server.StandInServerTest;

/**
 * The coin recharge that the chat opens when the coins don't cover a message (user 10001 writing to
 * 10032, who asks 500 coins a message): a pack from the server, paid with Alipay or WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class PayTypeDialogTest extends StandInServerTest {

    private static long meng() {
        return server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsLong();
    }

    /** The text of the last message that the peer holds from 10001, or null. */
    private static String lastTo(String peer) {
        TIMManager client = TIMManager.createClient();
        client.login(peer, "sig", null);
        TIMMessage last = client.getConversation(TIMConversationType.C2C, "10001").getLastMsg();
        client.logout(null);
        return last == null ? null : ((TIMTextElem) last.getElement(0)).getText();
    }

    /** Writes to 10032 and, in the recharge dialog that opens, picks the 68 yuan pack; the pay dialog. */
    private static Dialog payDialogForThePack(ChatLayout layout) throws InterruptedException {
        type(layout, "在吗");
        RechargeMengDialog recharge = (RechargeMengDialog) await(() -> ShadowDialog.getLatestDialog() instanceof RechargeMengDialog
                ? ShadowDialog.getLatestDialog() : null);
        RecyclerView packs = recharge.findViewById(R.id.recyclerViewCharge);
        await(() -> packs.getChildCount() == 3);
        assertEquals(String.valueOf(meng()), ((TextView) recharge.findViewById(R.id.tvMengNum)).getText().toString());
        packs.getChildAt(1).performClick();
        return await(() -> ShadowDialog.getLatestDialog() instanceof PayTypeDialog ? ShadowDialog.getLatestDialog() : null);
    }

    @Test
    public void packEndsUnpaidWithAlipayHereAndOnceWeChatHasItPaidTheMessageGoesOut() throws Exception {
        signIn();
        ChatLayout layout = openChat("10032").get().chatFragment.chatLayout;

        // Alipay's SDK, with no Alipay app here, answers unpaid
        Dialog pay = payDialogForThePack(layout);
        assertEquals("68", ((TextView) pay.findViewById(R.id.tvMoney)).getText().toString());
        pay.findViewById(R.id.rlTypeZfb).performClick();
        ShadowToast.reset();
        pay.findViewById(R.id.tvPay).performClick();
        assertEquals("充值失败", await(ShadowToast::getTextOfLatestToast));
        assertEquals("2", PaymentProvider.lastUnpaid(server, "10001").get("pay_type").getAsString());
        assertEquals(100, meng());
        assertNull(lastTo("10032"));

        // WeChat (the dialog's first choice) pays: the 680 + 20 coins arrive and the message goes out
        pay = payDialogForThePack(layout);
        ShadowToast.reset();
        pay.findViewById(R.id.tvPay).performClick();
        PaymentProvider.weChatAnswers(server, "10001", BaseResp.ErrCode.ERR_OK, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(800, meng());
        type(layout, "在吗");
        assertEquals("在吗", await(() -> lastTo("10032")));
    }
}
