package com.draravia.fruit.live;

import static com.draravia.fruit.live.FeedScreens.await;
import static com.draravia.fruit.live.FeedScreens.liveTab;
import static com.draravia.fruit.live.FeedScreens.page;
import static com.draravia.fruit.live.FeedScreens.pull;
import static com.draravia.fruit.live.FeedScreens.signedIn;
import static com.draravia.fruit.live.FeedScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.ui.fragment.LiveVideoListFragment;
import com.draravia.fruit.live.ui.fragment.VideoStartListFragment;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import server.Peer;
import server.StandInServer;
import server.StandInSettings;

/** The live tab's video feed (job 28), signed in as the stand-in server's user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class VideoFeedTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        StandInSettings.pointAppAt(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    static JsonObject feedItem(int index) {
        return server.store.section("lists").getAsJsonArray("videos").get(index).getAsJsonObject();
    }

    @Test
    public void liveTabPagesTheServersVideosAndAVideoLeadsToItsAuthor() throws Exception {
        // ten more videos, published by user 10032, make the feed longer than one page
        for (int i = 1; i <= 10; i++) {
            Peer.post(server, "token-10032", "s/userinfo/AddUserVideo", "{\"url\":\"" + server.baseUrl()
                    + "oss/personal/videos/v" + i + ".mp4\",\"info\":\"第" + i + "段\",\"city\":\"北京\"}");
        }
        MainActivity main = signedIn(10001, 100);
        LiveVideoListFragment feed = liveTab(main);
        assertEquals(10, feed.videoList.size());

        // the newest video plays first, its view counted
        VideoStartListFragment first = page(feed, 0);
        assertEquals("大熊", first.nickNameView.getText().toString());
        assertEquals("第10段", first.signView.getText().toString());
        assertTrue(await(() -> first.videoView.isPlaying()));
        assertEquals(1, feedItem(0).getAsJsonObject("video").get("view_count").getAsInt());

        // swiped on: three before the end the next page comes, the end of the feed is its oldest video
        for (int i = 1; i <= 7; i++) {
            feed.viewPager.setCurrentItem(i, false);
        }
        await(() -> feed.pagerAdapter.getCount() == 12);
        assertEquals(12, feed.videoList.size());
        VideoStartListFragment last = page(feed, 11);
        assertEquals("阿星", last.nickNameView.getText().toString());
        assertEquals("你好", last.signView.getText().toString());
        pull(feed.refreshLayout, true);
        assertTrue(await(() -> !feed.hasMore));
        assertEquals(12, feed.videoList.size());

        // the author followed
        assertEquals(View.VISIBLE, last.attentionView.getVisibility());
        last.attentionView.performClick();
        await(() -> last.attentionView.getVisibility() == View.GONE);
        assertTrue(server.store.section("follows").getAsJsonArray("10001").toString().contains("\"10002\""));

        // a chat with the author opened from the video
        last.requireView().findViewById(R.id.linear_mes).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        // an invitation to play the author's skill, its price held from the coins
        await(() -> last.skillList != null);
        pickSkill(main, last, "五子棋");
        await(() -> last.inviteDialog != null && last.inviteDialog.isShowing());
        JsonObject invite = server.store.section("inviteOrders").getAsJsonObject(String.valueOf(last.orderId));
        assertEquals("10002", invite.get("godIds").getAsString());
        assertEquals("waiting", invite.get("state").getAsString());
        assertEquals(90, server.store.userBy("uid", "10001").getAsJsonObject("common").get("meng_blance").getAsInt());

        // while it waits, the author takes no other invitation
        pickSkill(main, last, "五子棋");
        assertEquals("对方正在忙,请稍后再来", await(() -> "对方正在忙,请稍后再来".equals(toast()) ? toast() : null));
    }

    /** The video's skills button, then the row of the skill named in the list it opens. */
    static void pickSkill(MainActivity main, VideoStartListFragment page, String skill) throws InterruptedException {
        page.requireView().findViewById(R.id.linear_skills).performClick();
        RecyclerView skills = await(() -> main.getWindow().getDecorView().findViewById(R.id.rec_skill));
        skills.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        skills.layout(0, 0, 1080, 1920);
        View row = skills.getChildAt(0);
        assertEquals(skill, ((TextView) row.findViewById(R.id.tv_skill_name)).getText().toString());
        row.findViewById(R.id.tv_click_action).performClick();
    }
}
