// Stand-in for PickerView (com.bigkoo.pickerview), not served by any registry here: sets up an
// OptionsPickerView (title, label after the item, item selected at first) and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private String label1 = "";
    private int selectOption1;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** Labels shown after the items of the first, second and third wheel; one wheel is used here. */
    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        this.label1 = label1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        selectOption1 = option1;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener, title, label1, selectOption1);
    }
}
