// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (a device location service,
// not served here). The location comes from the setting that ships with the app,
// assets/location.properties (latitude, longitude, province, city): start() delivers it to the
// listeners on the main thread as a network fix, or as a failed fix (type 62) when the setting has
// no coordinates.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = readSetting();
        handler.post(() -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readSetting() {
        BDLocation location = new BDLocation();
        Properties setting = new Properties();
        try (InputStream in = context.getAssets().open("location.properties")) {
            setting.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            location.setLatitude(Double.parseDouble(setting.getProperty("latitude")));
            location.setLongitude(Double.parseDouble(setting.getProperty("longitude")));
            location.setLocType(BDLocation.TypeNetWorkLocation);
        } catch (Exception e) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        if (option.needAddress) {
            location.setAddr(setting.getProperty("province"), setting.getProperty("city"));
            location.setDistrict(setting.getProperty("district"));
        }
        return location;
    }
}
