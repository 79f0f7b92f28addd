package com.draravia.fruit.flutter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.draravia.fruit.flutter.platform.FlutterChannel;
import app.floating.UserSession;
import app.json.JsonUtils;

import com.draravia.commlib.R;
import com.draravia.fruit.bean.DictBean;
import com.draravia.ydd.YddApp;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.TimeUnit;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The say-hello page closes when Flutter sends "close": a positive count is told to the user in a
 * toast, and the page's close listener fires either way.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHelloDialogTest {

    private int closes;

    private static void closeFromDart(int count) {
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .invokeMethod("close", Collections.singletonMap("count", count));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @After
    public void tearDown() {
        YddApp.setDictInfo(null);
    }

    @Test
    public void closeFromFlutterToastsTheGreetedCountAndFiresTheListener() {
        // The page reads the session and the greetings from the dictionary the app keeps after start.
        UserSession.init(RuntimeEnvironment.getApplication());
        YddApp.setDictInfo(JsonUtils.parseString("{\"status\":\"ok\",\"res\":{\"fruitConfig\":{\"sayHello\":[\"你好\"]}}}", DictBean.class));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SayHelloDialog page = new SayHelloDialog("{}");
        page.setOnCloseListener(() -> closes++);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        closeFromDart(0);
        assertEquals(1, closes);
        assertNull(ShadowToast.getLatestToast());

        closeFromDart(3);
        assertEquals(2, closes);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("已向3位人打招呼，请等待回复!", ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
    }
}
