package com.draravia.cute.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.draravia.fruit.im.chat.ChatScreens.await;
import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.openChat;
import static com.draravia.fruit.im.chat.ChatScreens.signIn;
import static com.draravia.fruit.im.chat.ChatScreens.withText;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonArray;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import server.StandInServerTest;

/**
 * The chat's common phrases: one added from the phrases panel is kept by the server, listed when
 * the panel opens and sent into the chat when tapped; an empty one is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class AddCommonSentencesActTest extends StandInServerTest {

    /** The phrases the signed-in user added, as the server keeps them. */
    private static JsonArray own() {
        JsonArray own = server.store.section("sentences").getAsJsonArray("10001");
        return own == null ? new JsonArray() : own;
    }

    /** Opens the input's phrases panel and waits for its list to hold the phrase. */
    private static View phrasesPanelWith(InputLayout input, String phrase) throws InterruptedException {
        withText(input, "常用语").performClick();
        return await(() -> {
            View list = input.findViewById(R.id.commonwords_recyclerview);
            if (list == null) {
                return null;
            }
            layOut(list);
            return withText(list, phrase);
        });
    }

    @Test
    public void phraseAddedIsListedAndSentIntoTheChat() throws Exception {
        signIn();
        ChatActivity chat = openChat("20041").get();
        InputLayout input = chat.chatFragment.chatLayout.getInputLayout();
        assertNotNull(phrasesPanelWith(input, "在吗？"));
        input.findViewById(R.id.commonwords_add).performClick();
        AddCommonSentencesAct add = Robolectric.buildActivity(AddCommonSentencesAct.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.commonsentences_edit)).setText(" 今晚有空吗 ");
        assertEquals("5/50", ((TextView) add.findViewById(R.id.commonsentences_edit_num)).getText().toString());
        withText(add.getWindow().getDecorView(), "添加").performClick();
        await(() -> own().size() > 0);
        assertEquals("今晚有空吗", own().get(0).getAsJsonObject().get("sentence").getAsString());

        ((View) phrasesPanelWith(input, "今晚有空吗").getParent()).performClick();
        TIMManager peer = TIMManager.createClient();
        peer.login("20041", "sig", null);
        TIMMessage received = await(() -> peer.getConversation(TIMConversationType.C2C, "10001").getLastMsg());
        assertEquals("今晚有空吗", ((TIMTextElem) received.getElement(0)).getText());
    }

    @Test
    public void emptyPhraseIsRefusedAndNothingIsStored() throws Exception {
        signIn();
        int kept = own().size();
        AddCommonSentencesAct add = Robolectric.buildActivity(AddCommonSentencesAct.class).setup().get();
        ((EditText) add.findViewById(R.id.commonsentences_edit)).setText("   ");
        withText(add.getWindow().getDecorView(), "添加").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("请输入要添加的常用语", toast.getText().toString());
        assertEquals(kept, own().size());
    }
}
