package com.draravia.fruit.ugc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.model.ResultCallback;

/**
 * 录制页底部：“15秒”“60秒”两个时长模式、录制按钮和从相册选的按钮。切换模式时通过 noticeCallBack 报告
 * 1（15 秒）或 2（60 秒），点到当前模式报告 0（不变）
 */
public class CustomRecordBottomLayout extends LinearLayout {

    public static final int MODE_UNCHANGED = 0;
    public static final int MODE_15S = 1;
    public static final int MODE_60S = 2;

    public TextView shortModeView;
    public TextView longModeView;
    public TextView recordButton;
    public ImageView imageUgcSelect;
    public int mode = MODE_15S;
    public ResultCallback<Integer> noticeCallBack;

    public CustomRecordBottomLayout(Context context) {
        this(context, null);
    }

    public CustomRecordBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        shortModeView = addText(context, "15秒");
        longModeView = addText(context, "60秒");
        recordButton = addText(context, "录制");
        imageUgcSelect = new ImageView(context);
        imageUgcSelect.setImageResource(android.R.drawable.ic_menu_gallery);
        imageUgcSelect.setContentDescription("相册");
        addView(imageUgcSelect);
        shortModeView.setOnClickListener(v -> selectMode(MODE_15S));
        longModeView.setOnClickListener(v -> selectMode(MODE_60S));
        updateModeViews();
    }

    private TextView addText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF222222);
        view.setPadding(24, 16, 24, 16);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void selectMode(int newMode) {
        int changed = newMode == mode ? MODE_UNCHANGED : newMode;
        mode = newMode;
        updateModeViews();
        if (noticeCallBack != null) {
            noticeCallBack.onResult(changed);
        }
    }

    private void updateModeViews() {
        shortModeView.setTextColor(mode == MODE_15S ? 0xFFE04040 : 0xFF222222);
        longModeView.setTextColor(mode == MODE_60S ? 0xFFE04040 : 0xFF222222);
    }

    /** 录制中按钮显示“停止” */
    public void setRecording(boolean recording) {
        recordButton.setText(recording ? "停止" : "录制");
    }

    public void setOnRecordClickListener(OnClickListener listener) {
        recordButton.setOnClickListener(listener);
    }

    public ImageView getImageUgcSelect() {
        return imageUgcSelect;
    }

    public void setNoticeCallBack(ResultCallback<Integer> noticeCallBack) {
        this.noticeCallBack = noticeCallBack;
    }
}
