// Stand-in for FlycoDialog (com.flyco.dialog), not served by any registry here: a rounded alert with an
// optional title, a message and one to three buttons; a button runs its OnBtnClickL, or closes the
// dialog when it has none.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

    private boolean titleShow = true;
    private String title = "";
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int titleTextColor = Color.BLACK;
    private int contentTextColor = Color.DKGRAY;
    private float contentTextSize = 15;
    private float btnTextSize = 15;
    private float cornerRadius = 5;
    private int dividerColor = Color.LTGRAY;
    private int btnNum = 2;
    private String[] btnTexts = {"Cancel", "OK", "More"};
    private int[] btnTextColors = {Color.BLACK, Color.BLACK, Color.BLACK};
    private OnBtnClickL[] btnListeners = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    public NormalDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        contentTextColor = color;
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        contentTextSize = sp;
        return this;
    }

    public NormalDialog btnTextSize(float sp) {
        btnTextSize = sp;
        return this;
    }

    public NormalDialog cornerRadius(float dp) {
        cornerRadius = dp;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /** 1 to 3 buttons. */
    public NormalDialog btnNum(int num) {
        btnNum = Math.max(1, Math.min(3, num));
        return this;
    }

    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        btnTextColors = colors;
        return this;
    }

    /** The actions of the buttons, left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        btnListeners = listeners;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        LinearLayout root = (LinearLayout) mOnCreateView;
        root.removeAllViews();
        root.setBackground(CornerUtils.cornerDrawable(Color.WHITE, dp2px(cornerRadius)));
        int pad = dp2px(15);
        if (titleShow) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        TextView contentView = new TextView(mContext);
        contentView.setText(content);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        contentView.setGravity(contentGravity);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View line = new View(mContext);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(mContext);
        for (int i = 0; i < btnNum; i++) {
            TextView btn = new TextView(mContext);
            btn.setText(i < btnTexts.length ? btnTexts[i] : "OK");
            btn.setTextColor(i < btnTextColors.length ? btnTextColors[i] : Color.BLACK);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSize);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(0, pad * 2 / 3, 0, pad * 2 / 3);
            final int index = i;
            btn.setOnClickListener(v -> {
                if (index < btnListeners.length && btnListeners[index] != null) {
                    btnListeners[index].onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
