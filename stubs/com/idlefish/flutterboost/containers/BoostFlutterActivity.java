// Stand-in for FlutterBoost's com.idlefish.flutterboost.containers.BoostFlutterActivity (the Flutter
// engine can't run here): the container opens as a plain screen that shows its page url and params.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

public class BoostFlutterActivity extends Activity {

    public enum BackgroundMode {
        opaque,
        transparent
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getBackgroundMode() == BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView page = new TextView(this);
        page.setText(getContainerUrl() + "\n" + getContainerUrlParams());
        setContentView(page);
    }

    /** The Flutter page this container shows. */
    public String getContainerUrl() {
        String url = getIntent().getStringExtra("url");
        return url == null ? "" : url;
    }

    /** The params handed to the Flutter page. */
    public Map<String, Object> getContainerUrlParams() {
        return null;
    }

    public BackgroundMode getBackgroundMode() {
        return BackgroundMode.opaque;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
