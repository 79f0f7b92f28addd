package com.draravia.fruit.flutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.SignedIn.waitFor;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.fruit.im.main.MainActivity;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.draravia.ydd.activity.CommonLocalWebviewAct;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.dialog3.ShareImageDialog;
import app.ui.dialog3.ShareTypeDialog;
import app.ui.register.LocationInfoDialog;
import server.Parties;
import server.SignedIn;
import server.StandInServerTest;

/**
 * Sharing another user's page (WeChat card, poster to the timeline, poster saved), the location of
 * my page (the device's fix, or the server's city of the address when location is denied), and a
 * PageNavigator opener of the home tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class ShareAndLocationTest extends StandInServerTest {

    private static <T extends Dialog> T shown(Class<T> type) {
        return waitFor(() -> {
            for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
                Dialog dialog = ShadowDialog.getShownDialogs().get(i);
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    return type.cast(dialog);
                }
            }
            return null;
        });
    }

    /** Calls the page's method as its Dart code does; the replies it hears. */
    private List<Object> call(String method, Object arguments) {
        return Parties.callFromDart(method, arguments);
    }

    private ShareImageDialog posterFor10002() {
        call("jumpInfoShare", Collections.singletonMap("uid", 10002));
        shown(ShareTypeDialog.class).findViewById(R.id.dialog_wechat_friends_circle).performClick();
        return shown(ShareImageDialog.class);
    }

    @Test
    public void anotherUsersPageIsSharedToWeChatAndAsAPosterThatIsSaved() throws Exception {
        MainActivity main = SignedIn.start(server, "10001");
        call("jumpUserHomePage", Collections.singletonMap("userId", 10002));
        SignedIn.next(main, OthersHomePageActivity.class);

        // to a WeChat friend: the mini program card of the page, with the server's share key
        call("jumpInfoShare", Collections.singletonMap("uid", 10002));
        shown(ShareTypeDialog.class).findViewById(R.id.dialog_wechat_friends).performClick();
        ShareAction card = waitFor(() -> ShareAction.SHARED.isEmpty() ? null : ShareAction.SHARED.get(0));
        assertEquals(SHARE_MEDIA.WEIXIN, card.getPlatform());
        String ekey = server.store.section("share_keys").keySet().iterator().next();
        UMMin min = (UMMin) card.getMedia();
        assertTrue(min.getPath(), min.getPath().endsWith("uid=10002&ekey=" + ekey));
        String poster = server.baseUrl() + "oss/poster/10002.png";
        assertEquals(poster, min.getThumbImage().toUrl());

        // to the timeline: the poster image, which the dialog shows decoded
        ShareImageDialog timeline = posterFor10002();
        ImageView shown = timeline.findViewById(R.id.share_page_img);
        assertNotNull(waitFor(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight() > 16 ? shown : null));
        timeline.findViewById(R.id.share_page_share).performClick();
        ShareAction image = waitFor(() -> ShareAction.SHARED.size() < 2 ? null : ShareAction.SHARED.get(1));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, image.getPlatform());
        assertEquals(poster, ((UMImage) image.getMedia()).toUrl());

        // saved to the device's pictures
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        posterFor10002().findViewById(R.id.share_page_save).performClick();
        String toast = waitFor(() -> {
            String text = ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(com.draravia.commlib.R.id.toast_text)).getText().toString();
            return text.endsWith("保存成功") ? text : null;
        });
        File saved = new File(toast.substring("图片".length(), toast.length() - "保存成功".length()));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ydd"), saved.getParentFile());
        JsonObject stored = server.store.section("objects").getAsJsonObject("poster/10002.png");
        assertArrayEquals(Base64.getDecoder().decode(stored.get("data").getAsString()), Files.readAllBytes(saved.toPath()));
    }

    /** What my page's Dart code hears back from "jumpInfoLocation". */
    private List<Object> locationReplies;

    private LocationInfoDialog locationDialogOfMyPage() {
        MainActivity main = SignedIn.start(server, "10001");
        main.findViewById(R.id.myself_btn_group).performClick();
        main.currentFragment.requireView().findViewById(R.id.square_toolbar).performClick();
        SignedIn.next(main, MineHomePageAct.class);
        locationReplies = call("jumpInfoLocation", null);
        LocationInfoDialog dialog = shown(LocationInfoDialog.class);
        dialog.findViewById(R.id.info_location_auto_info).performClick();
        return dialog;
    }

    @Test
    public void myPageTakesTheDevicesLocation() {
        shadowOf(YddApp.getYddApp()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // LocationUtil keeps a fix for a minute from its last one (none: time 0); Robolectric's
        // clock starts near 0, a device's is far past it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        LocationInfoDialog dialog = locationDialogOfMyPage();
        TextView place = dialog.findViewById(R.id.info_location_auto_info);
        waitFor(() -> "广东省深圳市".contentEquals(place.getText()));

        dialog.findViewById(R.id.info_location_confirm).performClick();
        Map<String, Object> expected = new HashMap<>();
        expected.put("isAutoGet", true);
        expected.put("province", "广东省");
        expected.put("city", "深圳市");
        assertEquals(expected, waitFor(() -> locationReplies.isEmpty() ? null : locationReplies.get(0)));
    }

    @Test
    public void withLocationDeniedMyPageTakesTheServersCityOfTheAddress() {
        shadowOf(YddApp.getYddApp()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationInfoDialog dialog = locationDialogOfMyPage();
        TextView place = dialog.findViewById(R.id.info_location_auto_info);
        assertEquals("浙江省杭州市", waitFor(() -> "浙江省杭州市".contentEquals(place.getText()) ? place.getText().toString() : null));
    }

    @Test
    public void theHomeTabsLeaderboardOpensTheRankPageOfTheDictionaryWithItsType() {
        MainActivity main = SignedIn.start(server, "10001");
        call("leaderboard", null);
        Intent intent = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(CommonLocalWebviewAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("魅力榜", intent.getStringExtra("extras.title"));
        CommonLocalWebviewAct page = Robolectric.buildActivity(CommonLocalWebviewAct.class, intent).setup().get();
        assertTrue(page.url, page.url.contains("h5/rank/index.html") && page.url.contains("type=0"));
    }
}
