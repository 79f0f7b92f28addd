package com.draravia.fruit.live;

import static com.draravia.fruit.im.chat.ChatScreens.settle;
import static com.draravia.fruit.live.FeedScreens.await;
import static com.draravia.fruit.live.FeedScreens.liveTab;
import static com.draravia.fruit.live.FeedScreens.page;
import static com.draravia.fruit.live.FeedScreens.pull;
import static com.draravia.fruit.live.FeedScreens.signedIn;
import static com.draravia.fruit.live.FeedScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.dialog.RechargeMengDialog;
import com.draravia.fruit.flutter.OthersHomePageActivity;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.chat.DialogChatActivity;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.im.userinfo.UserVideoDetailActivity;
import com.draravia.fruit.live.details.VideoDetailListActivity;
import com.draravia.fruit.live.details.VideoStartDetailFragment;
import com.draravia.fruit.live.ui.fragment.LiveVideoListFragment;
import com.draravia.fruit.live.ui.fragment.VideoStartListFragment;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import server.Peer;
import server.StandInServerTest;

/** The live tab's video feed (job 28), signed in as the stand-in server's user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class VideoFeedTest extends StandInServerTest {

    static JsonObject feedItem(int index) {
        return server.store.section("lists").getAsJsonArray("videos").get(index).getAsJsonObject();
    }

    /** Videos 1..count that user uid publishes, titled by the pattern with their number. */
    static void publish(int uid, int count, String title, String city) throws Exception {
        for (int i = 1; i <= count; i++) {
            Peer.post(server, "token-" + uid, "s/userinfo/AddUserVideo", "{\"url\":\"" + server.baseUrl() + "oss/personal/videos/"
                    + uid + "-" + i + ".mp4\",\"info\":\"" + String.format(title, i) + "\",\"city\":\"" + city + "\"}");
        }
    }

    @Test
    public void liveTabPagesTheServersVideosAndAVideoLeadsToItsAuthor() throws Exception {
        // ten more videos, published by user 10032, make the feed longer than one page
        publish(10032, 10, "第%d段", "北京");
        MainActivity main = signedIn(10001, 100);
        LiveVideoListFragment feed = liveTab(main);
        assertEquals(10, feed.videoList.size());

        // the newest video plays first, its view counted
        VideoStartListFragment first = page(feed, 0);
        assertEquals("大熊", first.nickNameView.getText().toString());
        assertEquals("第10段", first.signView.getText().toString());
        assertTrue(await(() -> first.videoView.isPlaying()));
        assertEquals(1, feedItem(0).getAsJsonObject("video").get("view_count").getAsInt());

        // swiped on: three before the end the next page comes; at the end, pulled up, the rest,
        // until the server has no more; the end of the feed is its oldest video
        int total = server.store.section("lists").getAsJsonArray("videos").size();
        for (int i = 1; i <= 7; i++) {
            feed.viewPager.setCurrentItem(i, false);
        }
        assertTrue(await(() -> feed.pagerAdapter.getCount() == Math.min(total, 20)));
        for (int round = 0; feed.hasMore && round < 5; round++) {
            int end = feed.pagerAdapter.getCount() - 1;
            for (int i = feed.viewPager.getCurrentItem() + 1; i <= end; i++) {
                feed.viewPager.setCurrentItem(i, false);
                settle();
            }
            if (feed.pagerAdapter.getCount() - 1 == end) {
                pull(feed.refreshLayout, true);
                settle();
            }
        }
        assertEquals(total, feed.videoList.size());
        VideoStartListFragment last = page(feed, total - 1);
        assertEquals("阿星", last.nickNameView.getText().toString());
        assertEquals("你好", last.signView.getText().toString());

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

        // the gift button opens the gift panel (what the author was given: nothing yet)
        last.requireView().findViewById(R.id.linear_gift).performClick();
        View gifts = await(() -> main.getWindow().getDecorView().findViewById(R.id.tv_gift_tips));
        assertEquals(View.VISIBLE, gifts.getVisibility());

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

    @Test
    public void anInvitationTheCoinsDoNotCoverOpensTheRecharge() throws Exception {
        publish(10002, 1, "下棋", "杭州");
        MainActivity main = signedIn(10031, 0);
        VideoStartListFragment video = page(liveTab(main), 0);
        assertEquals("阿星", video.nickNameView.getText().toString());
        await(() -> video.skillList != null);

        pickSkill(main, video, "五子棋");
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof RechargeMengDialog));
        assertEquals("萌币不足,请先充值", toast());
        assertNull(video.inviteDialog);
    }

    @Test
    public void aUsersVideosOpenedFromTheirPagePageOnFromTheServer() throws Exception {
        publish(10031, 12, "小鹿%d", "上海");
        MainActivity main = signedIn(10001, 100);
        OthersHomePageActivity home = Robolectric.buildActivity(OthersHomePageActivity.class,
                new Intent(main, OthersHomePageActivity.class).putExtra(OthersHomePageActivity.USER_ID_KEY, "10031")).setup().get();
        // the page shows the first ten of the user's videos, as it fetched them, and one is tapped
        JsonArray videos = Peer.post(server, "token-10001", "s/discovery/UserVideoList", "{\"uid\":\"10031\",\"page\":1,\"limit\":10}")
                .getAsJsonObject("res").getAsJsonArray("list");
        Map<String, Object> tapped = new HashMap<>();
        tapped.put("videos", videos.toString());
        tapped.put("index", 2);
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("playVideo", tapped);
        shadowOf(Looper.getMainLooper()).idle();
        VideoDetailListActivity list = Robolectric.buildActivity(VideoDetailListActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        await(() -> list.adapter != null);
        assertEquals(2, list.viewPager.getCurrentItem());
        VideoStartDetailFragment shown = await(() -> list.adapter.fragments.get(2).getView() != null ? list.adapter.fragments.get(2) : null);
        assertEquals("小鹿10", shown.signView.getText().toString());

        // swiped on, the next page of them comes three before the end; at the end there are no more
        for (int i = 3; i <= 7; i++) {
            list.viewPager.setCurrentItem(i, false);
        }
        await(() -> list.adapter.getCount() == 13);
        list.viewPager.setCurrentItem(12, false);
        pull(list.refreshLayout, true);
        assertTrue(await(() -> list.pageNumber == 3));
        settle();
        assertEquals(13, list.videoList.size());
        assertEquals("一起玩", list.adapter.fragments.get(12).videoModel.getInfo());

        // the user's video screen (nothing opens it: started as it would be) counts a view of their newest video
        int views = feedItem(0).getAsJsonObject("video").get("view_count").getAsInt();
        Robolectric.buildActivity(UserVideoDetailActivity.class, new Intent(main, UserVideoDetailActivity.class)
                .putExtra(UserVideoDetailActivity.EXTRA_UID_KEY, "10031")).setup();
        assertTrue(await(() -> feedItem(0).getAsJsonObject("video").get("view_count").getAsInt() == views + 1));
    }

    @Test
    public void aUsersVideosShortOfAPageAreNotAskedForAgain() throws Exception {
        publish(10042, 5, "大林%d", "广州");
        MainActivity main = signedIn(10001, 100);
        String videos = Peer.post(server, "token-10001", "s/discovery/UserVideoList", "{\"uid\":\"10042\",\"page\":1,\"limit\":10}")
                .getAsJsonObject("res").getAsJsonArray("list").toString();
        VideoDetailListActivity list = Robolectric.buildActivity(VideoDetailListActivity.class, new Intent(main, VideoDetailListActivity.class)
                .putExtra("toUserId", "10042").putExtra("videos", videos).putExtra("index", 0)).setup().get();
        await(() -> list.adapter != null);
        // three before the end the next page is asked for: page 2, which is empty, not page 1 again
        list.viewPager.setCurrentItem(2, false);
        assertTrue(await(() -> !list.hasMore));
        assertEquals(5, list.videoList.size());
        assertEquals(5, list.adapter.getCount());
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
