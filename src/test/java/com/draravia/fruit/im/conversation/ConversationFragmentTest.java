package com.draravia.fruit.im.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.draravia.fruit.im.chat.ChatScreens.await;
import static com.draravia.fruit.im.chat.ChatScreens.idle;
import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.storeSession;
import static com.draravia.fruit.im.chat.ChatScreens.withText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draravia.fruit.activity.ChatSearchActivity;
import com.draravia.fruit.activity.ChatSettingActivity;
import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.im.chat.ChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.im.menu.AddMoreActivity;
import com.draravia.fruit.im.menu.StartC2CChatActivity;
import com.draravia.fruit.im.menu.StartGroupChatActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.IMLoginHelper;
import app.util.SpUtils;
import server.StandInServerTest;

/**
 * The conversations tab of the main screen (signed in, after the start and the IM login): the
 * messages that arrive, its pop menus (add a user by id, start a chat with a contact, create a
 * group), the search of the chats and a conversation pinned from the chat's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ConversationFragmentTest extends StandInServerTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The main screen after the start, signed in and logged in to IM, on the conversations tab. */
    private static MainActivity openConversationTab() throws InterruptedException {
        storeSession();
        SpUtils.put(YddApp.getYddApp(), SplashActivity.PRIVACY_AGREED, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        new IMLoginHelper().startLogin("10001");
        await(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.conversation_btn_group).performClick();
        return main;
    }

    /** The rows of the tab's list, each as its texts. */
    private static List<List<String>> rows(MainActivity main) {
        ConversationListLayout list = (ConversationListLayout) ((ViewGroup) main.currentFragment.getView()).getChildAt(1);
        layOut(list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            texts(list.getChildAt(i), row);
            rows.add(row);
        }
        return rows;
    }

    private static void sendFrom(String peer, String text) {
        TIMManager client = TIMManager.createClient();
        client.login(peer, "sig", null);
        client.getConversation(TIMConversationType.C2C, "10001")
                .sendMessage(MessageInfoUtil.buildTextMessage(text).getTIMMessage(), null);
    }

    /** Taps the entry at position of the pop menu that the tab's title button opens. */
    private static Intent popMenuEntry(MainActivity main, int button, int position) {
        main.findViewById(button).performClick();
        ListView list = shadowOf(YddApp.getYddApp()).getLatestPopupWindow().getContentView().findViewById(R.id.conversation_pop_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> T screen(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** "Add a friend" from the tab's add menu, the id typed and added. */
    private static void addById(MainActivity main, String id) {
        AddMoreActivity add = screen(AddMoreActivity.class, popMenuEntry(main, R.id.conversation_add, 0));
        ViewGroup form = (ViewGroup) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(id);
        form.getChildAt(2).performClick();
    }

    private static ChatInfo openedChat() throws InterruptedException {
        Intent chat = await(() -> shadowOf(YddApp.getYddApp()).getNextStartedActivity());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return (ChatInfo) chat.getSerializableExtra("chatInfo");
    }

    @Test
    public void arrivingMessageShowsInTheTabWithItsUnreadCount() throws Exception {
        MainActivity main = openConversationTab();
        sendFrom("20003", "在吗");
        idle();

        List<List<String>> rows = rows(main);
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.containsAll(Arrays.asList("20003", "在吗", "1"))));
    }

    @Test
    public void userFoundByIdIsAddedAsAContactToStartAChatWith() throws Exception {
        MainActivity main = openConversationTab();
        addById(main, "10002");

        ChatInfo chat = openedChat();
        assertEquals("10002", chat.getId());
        assertEquals("阿星", chat.getChatName());
        assertEquals("[\"10002\"]", server.store.section("friends").get("10001").toString());

        StartC2CChatActivity start = screen(StartC2CChatActivity.class, popMenuEntry(main, R.id.conversation_more, 0));
        View contact = await(() -> withText(start.findViewById(android.R.id.content), "阿星"));
        contact.performClick();
        assertEquals("10002", openedChat().getId());
    }

    @Test
    public void userIdTheServerDoesNotKnowIsRefused() throws Exception {
        addById(openConversationTab(), "99999");

        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(YddApp.getYddApp()).getNextStartedActivity());
        assertNull(server.store.section("friends").get("10001"));
    }

    @Test
    public void groupCreatedFromTheMenuIsKeptByTheImAndItsChatOpens() throws Exception {
        MainActivity main = openConversationTab();
        Intent intent = popMenuEntry(main, R.id.conversation_more, 2);
        StartGroupChatActivity start = screen(StartGroupChatActivity.class, intent);
        ViewGroup form = (ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("周末开黑");
        form.getChildAt(1).performClick();

        ChatInfo chat = openedChat();
        assertEquals(TIMConversationType.Group, chat.getType());
        assertEquals("周末开黑", chat.getChatName());
        V2TIMGroupInfo group = V2TIMManager.getGroupManager().info(chat.getId());
        assertEquals("周末开黑", group.getGroupName());
        assertEquals("Public", group.getGroupType());
        assertEquals("10001", group.getOwner());
    }

    @Test
    public void searchKeepsTheMatchingChatAndOpensIt() throws Exception {
        MainActivity main = openConversationTab();
        sendFrom("20011", "一起玩吗");
        sendFrom("20012", "晚上好");
        idle();
        main.findViewById(R.id.conversation_search).performClick();
        ChatSearchActivity search = screen(ChatSearchActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.etSearch)).setText("20012");

        ConversationListLayout list = search.findViewById(R.id.conversation_list);
        layOut(list);
        assertEquals(1, list.getChildCount());
        List<String> row = new ArrayList<>();
        texts(list.getChildAt(0), row);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("20012", "晚上好")));
        list.getChildAt(0).performClick();
        assertEquals("20012", openedChat().getId());
    }

    @Test
    public void chatPinnedInItsSettingsComesFirstInTheTab() throws Exception {
        MainActivity main = openConversationTab();
        sendFrom("20021", "早");
        long second = System.currentTimeMillis() / 1000;
        await(() -> System.currentTimeMillis() / 1000 > second);
        sendFrom("20022", "午安");
        idle();
        assertTrue(rows(main).toString(), rows(main).get(0).contains("20022"));

        View older = null;
        ConversationListLayout list = (ConversationListLayout) ((ViewGroup) main.currentFragment.getView()).getChildAt(1);
        for (int i = 0; i < list.getChildCount() && older == null; i++) {
            older = withText(list.getChildAt(i), "20021") == null ? null : list.getChildAt(i);
        }
        older.performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(YddApp.getYddApp()).getNextStartedActivity()).setup().get();
        idle();
        chat.chatFragment.chatLayout.getTitleBar().getRightGroup().performClick();
        ChatSettingActivity settings = screen(ChatSettingActivity.class, shadowOf(chat).getNextStartedActivity());
        ((CheckBox) settings.findViewById(R.id.checkboxTop)).performClick();
        idle();

        assertTrue(rows(main).toString(), rows(main).get(0).contains("20021"));
    }
}
