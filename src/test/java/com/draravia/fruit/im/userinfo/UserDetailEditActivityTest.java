package com.draravia.fruit.im.userinfo;

import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.args;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.dart;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.openMyselfTab;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.tab;
import static com.draravia.fruit.im.profile.PersonalCenterFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draravia.fruit.flutter.EditInfoAct;
import com.draravia.fruit.im.main.MainActivity;
import com.draravia.fruit.im.profile.ProfileLayout;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tencent.qcloud.tim.uikit.component.SelectionActivity;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.OssUploaderTest;
import server.Pages;
import server.StandInServerTest;

/** Job 12: the user's own detail, edited and shown back, signed in as the stand-in server's user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class UserDetailEditActivityTest extends StandInServerTest {

    private static String nicknameOnServer() {
        return server.store.userBy("uid", "10001").get("nickname").getAsString();
    }

    private static int photosOnServer() {
        return server.store.userBy("uid", "10001").getAsJsonArray("photos").size();
    }

    /** The nickname row opens the text editor, where the user types the new name and confirms. */
    private static void editNickname(UserDetailEditActivity edit, String nickname) {
        edit.nicknameLabel.performClick();
        Intent editor = shadowOf(edit).getNextStartedActivity();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, editor).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) selection.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(nickname);
        form.getChildAt(1).performClick();
    }

    @Test
    public void aNewNicknameIsSavedAndShownBackAndAnEmptyOneIsRefused() throws Exception {
        MainActivity main = openMyselfTab(server, "10001");
        server.store.userBy("uid", "10001").addProperty("interest", "看书,旅游"); // as registration saves it
        // nothing in the code opens the edit screen: it is started as it would be
        UserDetailEditActivity edit = Robolectric.buildActivity(UserDetailEditActivity.class).setup().get();
        waitFor(() -> "本科".contentEquals(edit.schoolValue.getText()));
        // the interests chosen at registration are ticked; one more ticked is saved with them
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < edit.interestGroup.getChildCount(); i++) {
            CheckBox box = (CheckBox) edit.interestGroup.getChildAt(i);
            if (box.isChecked()) {
                ticked.add(box.getText().toString());
            }
        }
        assertEquals(Arrays.asList("看书", "旅游"), ticked);
        Pages.withText(edit.interestGroup, "唱歌").performClick();
        waitFor(() -> "唱歌,旅游,看书".equals(server.store.userBy("uid", "10001").get("interest").getAsString()));
        assertEquals("唱歌,旅游,看书", server.store.userBy("uid", "10001").get("interest").getAsString());
        assertEquals("小萌", edit.nicknameValue.getText().toString());
        assertEquals("单身", edit.emotionValue.getText().toString());
        assertEquals(photosOnServer(), edit.imagesContainer.getChildCount());

        editNickname(edit, "萌萌");
        waitFor(() -> "萌萌".equals(nicknameOnServer()));
        assertEquals("萌萌", nicknameOnServer());
        // the saved profile comes back to the myself tab
        TextView shown = tab(main).findViewById(R.id.nickname_tv);
        waitFor(() -> "萌萌".contentEquals(shown.getText()));
        assertEquals("萌萌", shown.getText().toString());

        // an empty nickname: the server refuses it and the screen says so
        editNickname(edit, "");
        waitFor(() -> "用户信息修改失败！".equals(latestDialogText()));
        assertEquals("用户信息修改失败！", latestDialogText());
        assertEquals("萌萌", nicknameOnServer());

        // the own detail page, opened from the profile card's edit entry, shows the server's data
        new ProfileLayout(main).editView.performClick();
        Intent own = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), own.getComponent().getClassName());
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, own).setup().get();
        TextView nickname = detail.findViewById(R.id.tv_nickname);
        waitFor(() -> "萌萌".contentEquals(nickname.getText()));
        assertEquals("喜欢唱歌", ((TextView) detail.findViewById(R.id.tv_sign_value)).getText().toString());
        assertEquals(photosOnServer(), ((ViewGroup) detail.findViewById(R.id.ly_image_list)).getChildCount());

        // its edit entry opens the Flutter editor, which passes a changed avatar on to the other pages
        detail.findViewById(R.id.iv_edit).performClick();
        Intent editor = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditInfoAct.class.getName(), editor.getComponent().getClassName());
        Robolectric.buildActivity(EditInfoAct.class, editor).setup();
        List<MethodCall> heard = new ArrayList<>();
        dart().setMethodCallHandler((call, result) -> heard.add(call));
        dart().invokeMethod("avatarStatus", args("avatar", "http://localhost/oss/a.png"));
        waitFor(() -> !heard.isEmpty());
        assertEquals("avatarUpdate", heard.get(0).method);
        assertEquals(args("avatar", "http://localhost/oss/a.png"), heard.get(0).arguments);
    }

    @Test
    public void aPhotoAddedIsUploadedAndKeptAndOneDeletedLeavesTheServerAndTheScreen() throws Exception {
        openMyselfTab(server, "10001");
        UserDetailEditActivity edit = Robolectric.buildActivity(UserDetailEditActivity.class).setup().get();
        waitFor(() -> edit.photoList != null);
        int before = photosOnServer();
        assertEquals(before, edit.imagesContainer.getChildCount());

        // a picture picked for the album is uploaded (fs/userinfo/UploadImg) and added (AddUserPhoto)
        edit.imageUploadBtn.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(UserDetailEditActivity.REQUEST_PHOTO, picker.requestCode);
        File picture = new File(YddApp.getYddApp().getCacheDir(), "album.png");
        Files.write(picture.toPath(), OssUploaderTest.PICTURE);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        waitFor(() -> photosOnServer() == before + 1);
        JsonArray photos = server.store.userBy("uid", "10001").getAsJsonArray("photos");
        String url = photos.get(photos.size() - 1).getAsJsonObject().get("url").getAsString();
        assertTrue(server.store.section("objects").has(url.substring((server.baseUrl() + "oss/").length())));

        // the first photo shown is deleted (DelUserPhoto)
        int firstId = photos.get(0).getAsJsonObject().get("photo_id").getAsInt();
        edit.imagesContainer.getChildAt(0).findViewById(R.id.ly_img_del).performClick();
        waitFor(() -> edit.imagesContainer.getChildCount() == before - 1);
        assertEquals(before - 1, edit.imagesContainer.getChildCount());
        for (JsonElement photo : server.store.userBy("uid", "10001").getAsJsonArray("photos")) {
            assertNotEquals(firstId, photo.getAsJsonObject().get("photo_id").getAsInt());
        }
    }

    @Test
    public void anAvatarAppealIsKeptUnderReview() throws Exception {
        // 10003 is verified and its avatar did not pass: the screen offers the appeal
        openMyselfTab(server, "10003");
        UserDetailEditActivity edit = Robolectric.buildActivity(UserDetailEditActivity.class).setup().get();
        assertEquals("申诉头像", edit.verifyButton.getText().toString());
        edit.verifyButton.performClick();
        waitFor(() -> "审核中...".contentEquals(edit.verifyButton.getText()));
        assertEquals("审核中...", edit.verifyButton.getText().toString());
        assertEquals(3, server.store.userBy("uid", "10003").get("verfy_order").getAsInt());
    }

    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : firstText(dialog.getWindow().getDecorView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
