// Stand-in for FlutterBoost's com.idlefish.flutterboost.containers.FlutterFragment (the Flutter engine
// can't run here): the fragment shows its page url and params as a plain view.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

public class FlutterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(getContainerUrl() + "\n" + getContainerUrlParams());
        return page;
    }

    /** The Flutter page this container shows. */
    public String getContainerUrl() {
        return "";
    }

    /** The params handed to the Flutter page. */
    public Map<String, Object> getContainerUrlParams() {
        return null;
    }
}
