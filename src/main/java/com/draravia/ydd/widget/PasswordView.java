/*
 * Six-cell password entry: an EditText takes the input, and six TextViews each show an asterisk
 * for one entered character. On every text change, the cells are cleared and refilled from the
 * trimmed text, and the listener is told whenever that text is non-empty.
 */
package com.draravia.ydd.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.ydd.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordView extends FrameLayout {
    public EditText passwordEditText;
    public OnPasswordChangeListener listener;


    public PasswordView(@NonNull Context context) {
        this(context, null);
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.password_view, this);
        passwordEditText = view.findViewById(R.id.pay_password_et);
        TextView one = view.findViewById(R.id.password_view_rtv_one);
        TextView two = view.findViewById(R.id.password_view_rtv_two);
        TextView three = view.findViewById(R.id.password_view_rtv_three);
        TextView four = view.findViewById(R.id.password_view_rtv_four);
        TextView five = view.findViewById(R.id.password_view_rtv_five);
        TextView six = view.findViewById(R.id.password_view_rtv_six);
        // The order of this list is the order in which asterisks fill the cells.
        List<TextView> dots = new ArrayList<>();
        dots.add(one);
        dots.add(two);
        dots.add(three);
        dots.add(four);
        dots.add(five);
        dots.add(six);

        // Focus is requested at creation so that typing goes straight into the field.
        passwordEditText.requestFocus();
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing every cell first lets deletions show. Going from 4 characters to 3
                // leaves cell four blank again.
                for (TextView dot : dots) {
                    dot.setText("");
                }
                // The text is trimmed, so spaces at either end neither fill cells nor trigger the
                // listener.
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    for (int i = 0; i < content.length(); i++) {
                        dots.get(i).setText("*");
                    }
                    // Fires on every non-empty change, not only once all six characters are
                    // entered. An emptied field gives no callback.
                    if (listener != null) {
                        listener.onPasswordChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public String getPassword() {
        return passwordEditText.getText().toString().trim();
    }

    public void clear() {
        // Setting empty text runs the watcher, which blanks all cells without calling the
        // listener.
        passwordEditText.setText("");
    }

    public void setOnPassWordChangeListener(OnPasswordChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangeListener {
        void onPasswordChanged();
    }
}
