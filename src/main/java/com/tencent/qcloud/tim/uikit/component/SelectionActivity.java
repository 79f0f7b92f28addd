package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Edits one text value: opened with the current text ("init_content") and a length limit
 * ("limit"); OK hands the new text to the listener and closes.
 */
public class SelectionActivity extends Activity {
    public static final String CONTENT = "content";
    public static final String INIT_CONTENT = "init_content";
    public static final String LIMIT = "limit";
    private static OnResultReturnListener sOnResultReturnListener;

    public static void startTextSelection(Context context, Bundle bundle, OnResultReturnListener listener) {
        Intent intent = new Intent(context, SelectionActivity.class);
        intent.putExtra(CONTENT, bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        sOnResultReturnListener = listener;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CONTENT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        if (bundle != null) {
            input.setText(bundle.getString(INIT_CONTENT, ""));
            int limit = bundle.getInt(LIMIT, 0);
            if (limit > 0) {
                input.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(limit)});
            }
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            if (sOnResultReturnListener != null) {
                sOnResultReturnListener.onReturn(input.getText().toString());
                sOnResultReturnListener = null;
            }
            finish();
        });
        root.addView(input);
        root.addView(ok);
        setContentView(root);
    }

    public interface OnResultReturnListener {
        void onReturn(Object res);
    }
}
