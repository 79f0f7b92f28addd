/*
 * Wraps an inflated EditText and a counter TextView. A LengthFilter caps input at maxLength
 * characters, and a text watcher rewrites the counter as "length/maxLength" after each edit.
 */
package com.draravia.ydd.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draravia.ydd.R;

/**
 * 带字数统计的输入框，maxLength 的默认值是 200；
 **/
public class EditTextCount extends FrameLayout {
    public EditText editText;
    /**
     * Read only while initView builds the counter and filter, so a later change takes effect only
     * through setTotalText.
     */
    public int maxLength = 200;
    public TextView countText;

    public EditTextCount(Context context) {
        this(context, null);
    }

    public EditTextCount(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextCount(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_count, this);
        editText = view.findViewById(R.id.edit_count_et);
        countText = view.findViewById(R.id.edit_count_tv);
        countText.setText("0/" + maxLength);
        // setFilters replaces any filters the layout gave the EditText, including a maxLength set
        // in XML.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, so spaces count toward the limit even though
                // getTextContent drops leading and trailing ones.
                int textLength = s.toString().length();
                countText.setText(textLength + "/" + maxLength);
            }
        });

    }

    private void setTotalText(int totalLength) {
        // Replaces the filter only. The counter shows the new limit from the next edit onward;
        // text already longer than the new limit is not cut by this call.
        maxLength = totalLength;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }


    public String getTextContent() {
        return editText.getText().toString().trim();
    }
}
