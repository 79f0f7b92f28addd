package com.tencent.qcloud.tim.uikit.restructure.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.draravia.ydd.YddApp;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Chat history paging (ChatMsgRepositoryOperation) over messages that the chat kit
 * sends into the IM stand-in's store, and the conversation list for a message that arrives
 * (the app started: its chat kit reads the session and the app's services).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ChatMsgRepositoryOperationTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private static List<MessageInfo> loadFirstPage(String peer) {
        ChatMsgRepositoryOperation operation = new ChatMsgRepositoryOperation(
                TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer), false);
        List<List<MessageInfo>> pages = new ArrayList<>();
        operation.LoadData(pages::add);
        assertEquals(1, pages.size());
        return pages.get(0);
    }

    @Test
    public void sentTextAndGiftComeBackAsMessageInfoOldestFirst() throws InterruptedException {
        TUIKit.init(RuntimeEnvironment.getApplication(), 0);
        TUIKit.login("1001", "sig", null);
        ChatInfo chat = new ChatInfo();
        chat.setType(TIMConversationType.C2C);
        chat.setId("2002");
        C2CChatManagerKit kit = C2CChatManagerKit.getInstance();
        kit.setCurrentChatInfo(chat);

        MessageInfo hello = MessageInfoUtil.buildTextMessage("hello");
        kit.sendMessage(hello, false, null);
        // the user's own message is sent once the fee check is answered (no server here: no fee)
        for (int i = 0; i < 100 && hello.getStatus() != MessageInfo.MSG_STATUS_SEND_SUCCESS; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        GiftListBean.ResBean.GiftBean gift = new GiftListBean.ResBean.GiftBean();
        gift.gift_id = 5;
        gift.gift_name = "rose";
        kit.sendMessage(MessageInfoUtil.buildGiftMessage(gift, 77L), false, null);

        List<MessageInfo> history = loadFirstPage("2002");
        assertEquals(2, history.size());
        MessageInfo text = history.get(0);
        assertEquals(MessageInfo.MSG_TYPE_TEXT, text.getMsgType());
        assertEquals("hello", text.getExtra());
        assertTrue(text.isSelf());
        assertEquals("1001", text.getFromUser());
        assertEquals(MessageInfo.MSG_STATUS_SEND_SUCCESS, text.getStatus());

        MessageInfo sentGift = history.get(1);
        assertEquals(MessageInfo.MSG_TYPE_CUSTOM, sentGift.getMsgType());
        assertEquals(1, sentGift.getMsgTypeSecond());
        Gson gson = new Gson();
        CustomMsgStringBean bean = gson.fromJson(new String(((TIMCustomElem) sentGift.getElement()).getData()), CustomMsgStringBean.class);
        assertEquals(2, bean.getMsg_type());
        assertEquals(1, bean.getMsg_type_desc());
        CustomMsgStringBean.MessageDataBean data = gson.fromJson(bean.getMsg_data(), CustomMsgStringBean.MessageDataBean.class);
        assertEquals(77L, data.getGift_log_id());
        assertEquals("rose", data.getGift_name());
    }

    @Test
    public void arrivingMessageShowsInConversationListUntilHistoryIsLoaded() {
        TUIKit.init(RuntimeEnvironment.getApplication(), 0);
        TUIKit.login("3003", "sig", null);
        ConversationManagerKit conversations = ConversationManagerKit.getInstance();
        conversations.loadConversationData(false);

        TIMManager peer = TIMManager.createClient();
        peer.login("4004", "sig", null);
        peer.getConversation(TIMConversationType.C2C, "3003")
                .sendMessage(MessageInfoUtil.buildTextMessage("are you there").getTIMMessage(), null);

        ConversationInfo entry = find(conversations.getConversationList(), "4004");
        assertNotNull(entry);
        assertEquals(1, entry.getUnRead());
        assertEquals("are you there", entry.getLastMessage().getExtra());
        assertEquals("4004", entry.getLastMessage().getFromUser());
        assertFalse(entry.getLastMessage().isSelf());
        assertEquals(1, conversations.getUnreadTotal());

        // Loading the chat's history marks its unread messages read.
        List<MessageInfo> history = loadFirstPage("4004");
        assertEquals(1, history.size());
        assertEquals(0, find(conversations.getConversationList(), "4004").getUnRead());
    }

    private static ConversationInfo find(List<ConversationInfo> list, String id) {
        for (ConversationInfo info : list) {
            if (id.equals(info.getId())) {
                return info;
            }
        }
        return null;
    }
}
