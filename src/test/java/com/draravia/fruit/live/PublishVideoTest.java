package com.draravia.fruit.live;

import static com.draravia.fruit.im.chat.ChatScreens.layOut;
import static com.draravia.fruit.im.chat.ChatScreens.withText;
import static com.draravia.fruit.live.FeedScreens.await;
import static com.draravia.fruit.live.FeedScreens.liveTab;
import static com.draravia.fruit.live.FeedScreens.page;
import static com.draravia.fruit.live.FeedScreens.pull;
import static com.draravia.fruit.live.FeedScreens.signedIn;
import static com.draravia.fruit.live.FeedScreens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.live.ui.PublishVideoActivity;
import com.draravia.fruit.live.ui.TcPictureJoinActivity;
import com.draravia.fruit.live.ui.TcVideoCutActivity;
import com.draravia.fruit.live.ui.TcVideoEditActivity;
import com.draravia.fruit.live.ui.UploadVideoActivity;
import com.draravia.fruit.live.ui.fragment.CompositePicturesUploadFragment;
import com.draravia.fruit.live.ui.fragment.CompositeVideoUploadFragment;
import com.draravia.fruit.live.ui.fragment.LiveVideoListFragment;
import com.draravia.fruit.live.ui.fragment.VideoStartListFragment;
import com.draravia.fruit.ugc.CustomMenVideoRecord;
import com.draravia.fruit.ugc.picture.CustomMenPicturePicker;
import com.draravia.fruit.utils.LocationUtil;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonObject;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import io.flutter.plugin.common.MethodChannel;
import server.Peer;
import server.StandInServerTest;

/** Recording, picking and publishing a video (job 29), signed in as the stand-in server's user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class PublishVideoTest extends StandInServerTest {

    @Before
    public void device() {
        DeviceMedia.install();
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The recorder as the home page's "upVideo" opens it. */
    private static UploadVideoActivity recorderFromHome(MainActivity main) {
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("upVideo", null);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(UploadVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The recorder's pick button; the picker of the page of that class in the dialog it opens, once it lists count items. */
    private static CustomMenPicturePicker picker(UploadVideoActivity upload, Class<? extends Fragment> pageClass, int count)
            throws InterruptedException {
        upload.videoView.getRecordBottomLayout().getImageUgcSelect().performClick();
        CustomMenPicturePicker picker = await(() -> {
            for (Fragment each : upload.getSupportFragmentManager().getFragments()) {
                if (pageClass.isInstance(each) && each.getView() != null) {
                    return (CustomMenPicturePicker) each.requireView().findViewById(R.id.custom_picture_choose);
                }
            }
            return null;
        });
        await(() -> picker.pickerListLayout.adapter.getItemCount() == count);
        layOut(picker.pickerListLayout.recyclerView);
        return picker;
    }

    /** The place the app asks for as it starts, which the publish screen shows. */
    private static void located() throws InterruptedException {
        LocationUtil.INSTANCE.getLocation(location -> null);
        await(() -> YddApp.location != null);
    }

    /** The step's 下一步, and the publish screen that it opens published with a title: the video the server stored. */
    private JsonObject published(Activity step, String title) throws InterruptedException {
        withText(step.getWindow().getDecorView(), "下一步").performClick();
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class,
                await(() -> shadowOf(step).getNextStartedActivity())).setup().get();
        ((EditText) publish.findViewById(R.id.ed_video_title)).setText(title);
        publish.findViewById(R.id.tv_pub_video).performClick();
        assertTrue(await(publish::isFinishing));
        JsonObject video = server.store.section("lists").getAsJsonArray("videos").get(0).getAsJsonObject().getAsJsonObject("video");
        assertEquals(title, video.get("info").getAsString());
        return video;
    }

    /** The file uploaded at the published video's address. */
    private static byte[] uploaded(JsonObject video) throws Exception {
        try (InputStream in = new URL(video.get("url").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File onDevice(String name, String content) throws Exception {
        File file = new File(YddApp.getYddApp().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void videoPickedFromTheDeviceIsPublishedAndListedFirstInTheFeed() throws Exception {
        File clip = onDevice("sunset.mp4", "a recorded clip");
        DeviceMedia.videos.add(clip);
        MainActivity main = signedIn(10001, 100);
        LiveVideoListFragment feed = liveTab(main);
        located();

        // the live tab's upload button, its menu's upload entry: the recorder
        feed.requireView().findViewById(R.id.iv_up_live_video).performClick();
        await(() -> main.getWindow().getDecorView().<View>findViewById(R.id.tv_up_video)).performClick();
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();

        // the device's video picked: the cut step, which hands it to publishing
        CustomMenPicturePicker picker = picker(upload, CompositeVideoUploadFragment.class, 1);
        picker.pickerListLayout.recyclerView.getChildAt(0).performClick();
        Intent cutting = shadowOf(upload).getNextStartedActivity();
        assertEquals(TcVideoCutActivity.class.getName(), cutting.getComponent().getClassName());
        assertEquals(clip.getPath(), cutting.getStringExtra("key_video_editer_path"));
        assertTrue(upload.isFinishing());
        TcVideoCutActivity cut = Robolectric.buildActivity(TcVideoCutActivity.class, cutting).setup().get();
        withText(cut.getWindow().getDecorView(), "下一步").performClick();
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class, shadowOf(cut).getNextStartedActivity())
                .setup().get();
        assertEquals("深圳市 南山区", publish.locationText.getText().toString());

        // no title, no upload; with one, the file goes to the bucket and the video to the server
        publish.findViewById(R.id.tv_pub_video).performClick();
        assertEquals("请输入视频标题", toast());
        ((EditText) publish.findViewById(R.id.ed_video_title)).setText("海边日落");
        publish.findViewById(R.id.tv_pub_video).performClick();
        assertTrue(await(publish::isFinishing));
        JsonObject published = server.store.section("lists").getAsJsonArray("videos").get(0).getAsJsonObject();
        assertEquals(10001, published.get("uid").getAsInt());
        JsonObject video = published.getAsJsonObject("video");
        assertEquals("海边日落", video.get("info").getAsString());
        assertEquals("深圳市 南山区", video.get("city").getAsString());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), uploaded(video));

        // it is among the user's own videos, and first in the feed once pulled down
        JsonObject own = Peer.post(server, "token-10001", "s/discovery/UserVideoList", "{\"uid\":\"10001\",\"page\":1,\"limit\":10}");
        assertEquals(video, own.getAsJsonObject("res").getAsJsonArray("list").get(0));
        pull(feed.refreshLayout, false);
        await(() -> feed.videoList.size() > 0 && video.get("url").getAsString().equals(feed.videoList.get(0).getVideo().getUrl()));
        VideoStartListFragment first = page(feed, 0);
        assertEquals("小萌", first.nickNameView.getText().toString());
        assertEquals("海边日落", first.signView.getText().toString());
        assertEquals(video.get("url").getAsString(), first.videoUrl);
    }

    @Test
    public void aRecordingTooShortStaysOnTheRecorderAndAFullOneIsPublished() throws Exception {
        UploadVideoActivity upload = recorderFromHome(signedIn(10001, 100));
        located();

        upload.videoView.getRecordBottomLayout().recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        upload.videoView.getRecordBottomLayout().recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toast(), toast().startsWith("record video failed. error code:1,"));
        assertNull(shadowOf(upload).getNextStartedActivity());
        assertFalse(upload.isFinishing());

        // recorded to the 15 s limit, the recorder stops by itself; the editor's video of the recording is published
        upload.videoView.getRecordBottomLayout().recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Intent editing = shadowOf(upload).getNextStartedActivity();
        assertEquals(TcVideoEditActivity.class.getName(), editing.getComponent().getClassName());
        assertTrue(upload.isFinishing());
        JsonObject video = published(Robolectric.buildActivity(TcVideoEditActivity.class, editing).setup().get(), "十五秒");
        assertArrayEquals(Files.readAllBytes(CustomMenVideoRecord.recording(upload).toPath()), uploaded(video));
    }

    @Test
    public void picturesMakeAVideoFromThreeOnWhichIsPublished() throws Exception {
        for (int i = 1; i <= 3; i++) {
            DeviceMedia.images.add(onDevice("picture" + i + ".png", "picture " + i));
        }
        UploadVideoActivity upload = recorderFromHome(signedIn(10001, 100));
        located();
        CustomMenPicturePicker picker = picker(upload, CompositePicturesUploadFragment.class, 3);

        picker.pickerListLayout.recyclerView.getChildAt(0).performClick();
        picker.pickerListLayout.recyclerView.getChildAt(1).performClick();
        assertEquals("下一步(2)", picker.pickedFeetLayout.nextStepButton.getText().toString());
        picker.pickedFeetLayout.nextStepButton.performClick();
        assertEquals("最少选三张图片合成视频", toast());
        assertNull(shadowOf(upload).getNextStartedActivity());

        picker.pickerListLayout.recyclerView.getChildAt(2).performClick();
        picker.pickedFeetLayout.nextStepButton.performClick();
        Intent joining = shadowOf(upload).getNextStartedActivity();
        assertEquals(TcPictureJoinActivity.class.getName(), joining.getComponent().getClassName());
        ArrayList<String> pictures = joining.getStringArrayListExtra("pic_list");
        assertEquals(3, pictures.size());
        assertTrue(upload.isFinishing());
        JsonObject video = published(Robolectric.buildActivity(TcPictureJoinActivity.class, joining).setup().get(), "三张图");
        assertEquals("3 pictures", new String(uploaded(video), StandardCharsets.UTF_8));
    }
}
