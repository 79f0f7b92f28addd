// Stand-in for PickerView (com.bigkoo.pickerview), not served by any registry here: six wheels (year,
// month, day, hour, minute, second) added to the given view, each shown or hidden by the type flags,
// kept inside a date range; getTime gives the picked time in dateFormat.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelTime {

    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final int textSize;
    private int startYear = 1900;
    private int endYear = 2100;

    /** gravity and textSize (sp) style the wheels; type says which of the six wheels show. */
    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.textSize = textSize;
        LinearLayout row = new LinearLayout(view.getContext());
        row.setGravity(gravity);
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(view.getContext());
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        wheels[0].setOnValueChangedListener((p, o, n) -> updateDays());
        wheels[1].setOnValueChangedListener((p, o, n) -> updateDays());
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setType(type);
    }

    public void setType(boolean[] type) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
        }
    }

    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
        }
        wheels[0].setMinValue(startYear);
        wheels[0].setMaxValue(Math.max(startYear, endYear));
    }

    /** Month is 0-based, as in Calendar. */
    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        wheels[0].setValue(year);
        wheels[1].setValue(month + 1);
        updateDays();
        wheels[2].setValue(day);
        wheels[3].setValue(hour);
        wheels[4].setValue(minute);
        wheels[5].setValue(second);
    }

    /** Units shown after the values of the six wheels. */
    public void setLabels(String year, String month, String day, String hour, String minute, String second) {
        String[] labels = {year, month, day, hour, minute, second};
        for (int i = 0; i < wheels.length; i++) {
            final String label = labels[i] == null ? "" : labels[i];
            wheels[i].setFormatter(value -> value + label);
        }
    }

    public void setTextColorCenter(int color) {
        for (NumberPicker wheel : wheels) {
            for (int i = 0; i < wheel.getChildCount(); i++) {
                if (wheel.getChildAt(i) instanceof EditText) {
                    ((EditText) wheel.getChildAt(i)).setTextColor(color);
                    ((EditText) wheel.getChildAt(i)).setTextSize(textSize);
                }
            }
        }
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The picked time as dateFormat text ("yyyy-MM-dd HH:mm:ss"). */
    public String getTime() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", wheels[0].getValue(), wheels[1].getValue(),
                wheels[2].getValue(), wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
    }
}
