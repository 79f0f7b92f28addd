package com.draravia.fruit.flutter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Flutter page fragment binds the shared channels when it resumes, so a call from the Dart side
 * reaches the page in front, and that page's Result goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseBoostFragmentTest {

    /** A page that answers "whoAmI" with its name and the "code" argument, and nothing else. */
    public static class Page extends BaseBoostFragment {
        final String name;
        final List<Object> listens = new ArrayList<>();

        public Page() {
            this("");
        }

        Page(String name) {
            this.name = name;
        }

        @Override
        public String getPageName() {
            return name;
        }

        @Override
        public Map<String, Object> getPageParams() {
            return Collections.singletonMap("page", name);
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            if ("whoAmI".equals(call.method)) {
                result.success(name + ":" + call.<Integer>argument("code"));
            } else {
                result.notImplemented();
            }
        }

        @Override
        public void onListen(Object arguments, EventChannel.EventSink events) {
            listens.add(arguments);
        }

        @Override
        public void onCancel(Object arguments) {
        }
    }

    /** Collects what comes back to the Dart-side caller. */
    static class Answer implements MethodChannel.Result {
        Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = "error " + errorCode;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    private static Answer callFromDart(String method) {
        MethodChannel dart = new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(),
                FlutterChannel.METHOD_CHANNEL);
        Answer answer = new Answer();
        dart.invokeMethod(method, Collections.singletonMap("code", 7), answer);
        return answer;
    }

    @Test
    public void thePageInFrontAnswersTheDartCallAndItsResultComesBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page home = new Page("home");
        Page detail = new Page("detail");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        assertEquals("home:7", callFromDart("whoAmI").value);

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        assertEquals("detail:7", callFromDart("whoAmI").value);

        Answer unknown = callFromDart("somethingElse");
        assertNull(unknown.value);
        assertEquals(true, unknown.notImplemented);
    }

    @Test
    public void aDartListenOnTheEventChannelReachesTheResumedPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page home = new Page("home");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.EVENT_CHANNEL)
                .invokeMethod("listen", "refresh");

        assertEquals(Collections.singletonList("refresh"), home.listens);
    }
}
