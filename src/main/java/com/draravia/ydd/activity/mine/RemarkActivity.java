/*
 * Edits the order remark: text passed under remark_content fills the field. Both the finish action
 * and the back button return the trimmed text as RESULT_OK under the same key and close the
 * screen.
 */
package com.draravia.ydd.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.ydd.R;

import app.util.DebouncedClickListener;

public class RemarkActivity extends BaseActivity {

    /**
     * The same key is read from the incoming intent and written to the result.
     */
    public static final String REMARK_CONTENT_KEY = "remark_content";
    public EditText remarkEditText;
    @Override
    public void init() {
        initTitleBar(getString(R.string.remark_title), true);

        String remark = getIntent().getStringExtra(REMARK_CONTENT_KEY);

        remarkEditText = findView(R.id.remark_et);
        remarkEditText.setText(remark);

        addRightTextView(getString(R.string.right_finish), ContextCompat.getColor(this, R.color.vf93b3b), new DebouncedClickListener() {
            @Override
            public void onValidClick(View v) {
                saveRemarkAndFinish();
            }
        });

        //返回按钮同样保存备注
        mBackImageView.setOnClickListener(v -> saveRemarkAndFinish());
    }

    @Override
    public void setListeners() {

    }

    /**
     * Trims the text first, so for example "  abc " returns "abc". An empty remark is still
     * returned and shows the placeholder on the checkout screen.
     */
    private void saveRemarkAndFinish() {
        Intent returnIntent = new Intent();
        String remarkStr = remarkEditText.getText().toString().trim();
        returnIntent.putExtra("remark_content", remarkStr);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remark;
    }
}
