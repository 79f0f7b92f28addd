// Stand-in for PickerView (com.bigkoo.pickerview), not served by any registry here: a bottom dialog
// with a title, a confirm button and one wheel of options; confirming hands the picked index to the
// OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final String label;
    private final int selectOption;
    private List<T> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, String label, int selectOption) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.label = label;
        this.selectOption = selectOption;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("Cancel");
        cancel.setPadding(30, 30, 30, 30);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText("OK");
        submit.setPadding(30, 30, 30, 30);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(submit);
        root.addView(bar);
        NumberPicker wheel = new NumberPicker(context);
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(count, 1)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = items.get(i) + (label == null ? "" : label);
        }
        wheel.setDisplayedValues(names);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setValue(Math.max(0, Math.min(selectOption, names.length - 1)));
        wheel.setWrapSelectorWheel(false);
        root.addView(wheel);
        submit.setOnClickListener(v -> {
            if (listener != null && count > 0) {
                listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
            }
            dialog.dismiss();
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
