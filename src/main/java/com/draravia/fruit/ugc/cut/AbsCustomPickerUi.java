/*
 * Base picker view that inflates a shared layout into itself and exposes the list layout found in
 * it, leaving loading behaviour to subclasses through PickerUi.
 */
package com.draravia.fruit.ugc.cut;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.draravia.fruit.ugc.edit.PickerListShowLayout;
import com.draravia.ydd.R;

import app.core.module.ugc.picker.PickerUi;

public abstract class AbsCustomPickerUi extends ConstraintLayout implements PickerUi {

    public PickerListShowLayout pickerListLayout;

    @Override
    public PickerListShowLayout getPickerListLayout() {
        return pickerListLayout;
    }

    public AbsCustomPickerUi(@NonNull Context context) {
        this(context, null);
    }

    public AbsCustomPickerUi(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so initView runs once per instance and
     * pickerListLayout is set before any subclass constructor body runs.
     */
    public AbsCustomPickerUi(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mine_picker_layout, this);

        pickerListLayout = findViewById(R.id.mine_choose_list_layout);
    }
}
