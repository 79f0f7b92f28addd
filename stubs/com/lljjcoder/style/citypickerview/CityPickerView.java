// Stand-in for the city picker (com.lljjcoder), not served by any registry here: a bottom dialog with
// province, city and district wheels over the data file src/main/assets/citypicker_data.json
// ({"province name": {"city name": ["district", ...]}}, Hong Kong, Macau and Taiwan last); confirming
// hands the picked places to the OnCityItemClickListener.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerView {

    private static final List<String> GAT = Arrays.asList("香港特别行政区", "澳门特别行政区", "台湾省");

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private final Map<String, Map<String, List<String>>> data = new LinkedHashMap<>();

    /** Reads the data file once. */
    public void init(Context context) {
        this.context = context;
        data.clear();
        try (InputStream in = context.getAssets().open("citypicker_data.json")) {
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            JSONObject provinces = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (Iterator<String> p = provinces.keys(); p.hasNext(); ) {
                String province = p.next();
                JSONObject cities = provinces.getJSONObject(province);
                Map<String, List<String>> cityMap = new LinkedHashMap<>();
                for (Iterator<String> c = cities.keys(); c.hasNext(); ) {
                    String city = c.next();
                    JSONArray districts = cities.getJSONArray(city);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < districts.length(); i++) {
                        list.add(districts.getString(i));
                    }
                    cityMap.put(city, list);
                }
                data.put(province, cityMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (context == null) {
            return;
        }
        List<String> provinces = new ArrayList<>();
        for (String p : data.keySet()) {
            if (config.showGAT || !GAT.contains(p)) {
                provinces.add(p);
            }
        }
        if (provinces.isEmpty()) {
            return;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text("Cancel", config.cancelTextSize, config.cancelTextColor);
        TextView title = text(config.title, config.titleTextSize, config.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = text("OK", config.confirmTextSize, config.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        NumberPicker provinceWheel = wheel(config.provinceCyclic);
        NumberPicker cityWheel = wheel(config.cityCyclic);
        NumberPicker districtWheel = wheel(config.districtCyclic);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (config.wheelType != CityConfig.WheelType.PRO) {
            wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (config.wheelType == CityConfig.WheelType.PRO_CITY_DIS) {
            wheels.addView(districtWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);

        fill(provinceWheel, provinces, config.defaultProvince);
        Runnable onProvince = () -> {
            List<String> cities = new ArrayList<>(data.get(current(provinceWheel)).keySet());
            fill(cityWheel, cities, config.defaultCity);
        };
        Runnable onCity = () -> {
            List<String> districts = data.get(current(provinceWheel)).get(current(cityWheel));
            fill(districtWheel, districts, config.defaultDistrict);
        };
        onProvince.run();
        onCity.run();
        provinceWheel.setOnValueChangedListener((p, o, n) -> {
            onProvince.run();
            onCity.run();
        });
        cityWheel.setOnValueChangedListener((p, o, n) -> onCity.run());

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                String city = current(cityWheel);
                String district = current(districtWheel);
                listener.onSelected(new ProvinceBean(current(provinceWheel)),
                        config.wheelType == CityConfig.WheelType.PRO || city == null ? null : new CityBean(city),
                        config.wheelType != CityConfig.WheelType.PRO_CITY_DIS || district == null ? null : new DistrictBean(district));
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView text(String s, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    private NumberPicker wheel(boolean cyclic) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(cyclic);
        return wheel;
    }

    /** Shows names on the wheel, starting at the preferred one when it is there. */
    private static void fill(NumberPicker wheel, List<String> names, String preferred) {
        String[] values = names == null || names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        int at = Arrays.asList(values).indexOf(preferred);
        wheel.setValue(Math.max(at, 0));
    }

    private static String current(NumberPicker wheel) {
        String[] values = wheel.getDisplayedValues();
        String value = values == null ? null : values[wheel.getValue()];
        return value == null || value.isEmpty() ? null : value;
    }
}
