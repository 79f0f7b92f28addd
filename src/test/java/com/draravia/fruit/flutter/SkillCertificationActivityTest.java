package com.draravia.fruit.flutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Parties.waitFor;

import android.app.Activity;
import android.content.Intent;

import com.draravia.ydd.YddApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.router.Router;
import app.ui.dialog3.CheckUserDialog;
import io.flutter.plugin.common.MethodChannel;
import server.Parties;
import server.StandInServerTest;

/**
 * Skill certification (job 34): from the home tab into the skill choice, the certification page
 * picks its proof picture, its Dart code uploads it with a voice sample and applies; the flow then
 * opens the audit page, which shows the application as under audit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YddApp.class)
public class SkillCertificationActivityTest extends StandInServerTest {

    private static Map<String, Object> skill() {
        Map<String, Object> skill = new HashMap<>();
        skill.put("flowType", 1);
        skill.put("title", "五子棋");
        return skill;
    }

    @Test
    public void skillAppliedForWithUploadedProofIsShownUnderAudit() throws Exception {
        Parties.signIn(server, "10003");
        Parties.main();
        // the home tab's Dart code: "apply to be a player" opens the skill choice
        Parties.dart().invokeMethod("applyGodPlayer", skill());
        SelectSkillActivity choice = Robolectric.buildActivity(SelectSkillActivity.class, Parties.started(SelectSkillActivity.class)).setup().get();
        // the skill chosen there goes on to its certification (FlutterBoost's router hands it on)
        Router.INSTANCE.route(choice, "router_game_authority_certification", skill());
        SkillCertificationActivity page = Robolectric.buildActivity(SkillCertificationActivity.class,
                Parties.started(SkillCertificationActivity.class)).setup().get();
        assertEquals(1, page.getContainerUrlParams().get("flowType"));

        // the page's picture picker: the picked picture's bytes go back to Dart
        byte[] picture = "\u0089PNG\r\n\u001a\n skill screenshot".getBytes(StandardCharsets.ISO_8859_1);
        File file = File.createTempFile("skill", ".png");
        Files.write(file.toPath(), picture);
        List<byte[]> picked = new ArrayList<>();
        Parties.dart().invokeMethod("imagePicker", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                picked.add((byte[]) result);
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        });
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        waitFor(() -> !picked.isEmpty());
        assertArrayEquals(picture, picked.get(0));

        // Dart uploads the picture and its voice sample and applies, then asks for the next step
        JsonObject apply = new JsonObject();
        apply.addProperty("flowType", 1);
        apply.addProperty("title", "五子棋");
        JsonArray pictures = new JsonArray();
        pictures.add(Parties.upload(server, "10003", "fs/userinfo/UploadImg", "skill.png", picked.get(0)));
        apply.add("pictures", pictures);
        apply.addProperty("voice", Parties.upload(server, "10003", "fs/userinfo/UploadFile", "voice.aac", new byte[]{1, 2, 3}));
        apply.addProperty("servicePrice", 10);
        assertEquals("ok", Parties.call(server, "10003", "game/flow/step/submit", apply).get("status").getAsString());
        Router.INSTANCE.route(page, "router_game_certification", skill());

        SkillAuditActivity audit = Robolectric.buildActivity(SkillAuditActivity.class, Parties.started(SkillAuditActivity.class)).setup().get();
        assertEquals(0, audit.getContainerUrlParams().get("validateStatus"));
        assertEquals("五子棋", audit.getContainerUrlParams().get("title"));
        JsonObject kept = server.store.section("skillApplications").getAsJsonObject("10003").getAsJsonObject("1");
        assertEquals(pictures, kept.getAsJsonArray("pictures"));
        assertEquals(0, kept.get("validateStatus").getAsInt());
    }

    @Test
    public void unverifiedUserIsAskedToVerifyBeforeChoosingASkill() {
        Parties.signIn(server, "10001");
        Parties.main();
        Parties.dart().invokeMethod("applyGodPlayer", skill());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckUserDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckUserDialog);
    }
}
