package com.draravia.fruit.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.draravia.fruit.flutter.platform.FlutterChannel;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A location request is answered from the app's location setting and reported to the Flutter side
 * as "locationOk" with string coordinates; no fix is reported as "locationError".
 * (LocationUtil, which normally makes the request, can't compile yet: it needs the missing YddApp.
 * The request here is made the way LocationUtil makes it.)
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionLocationReporterTest {

    private static List<MethodCall> listenOnDartSide() {
        List<MethodCall> calls = new ArrayList<>();
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor().getDartSide(), FlutterChannel.METHOD_CHANNEL)
                .setMethodCallHandler((call, result) -> calls.add(call));
        return calls;
    }

    @Test
    public void aLocationFromTheSettingReachesFlutterAsLocationOk() {
        List<MethodCall> calls = listenOnDartSide();
        LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                PermissionLocationReporter.INSTANCE.invoke(location);
            }
        });
        client.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        assertEquals("locationOk", calls.get(0).method);
        Map<String, String> expected = new HashMap<>();
        expected.put("latitude", "22.5431");
        expected.put("longitude", "114.0579");
        assertEquals(expected, calls.get(0).arguments);
    }

    @Test
    public void noFixReachesFlutterAsLocationErrorWithoutArguments() {
        List<MethodCall> calls = listenOnDartSide();
        PermissionLocationReporter.INSTANCE.invoke(null);

        assertEquals("locationError", calls.get(0).method);
        assertNull(calls.get(0).arguments);
    }
}
