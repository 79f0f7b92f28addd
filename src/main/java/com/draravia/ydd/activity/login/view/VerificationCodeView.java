package com.draravia.ydd.activity.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框：固定位数的数字，每位画在一个方框里；内容变化和输满位数时通知监听
 */
public class VerificationCodeView extends AppCompatEditText {

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence charSequence);

        void onInputComplete(CharSequence charSequence);
    }

    public int codeLength = 6;
    public OnTextChangedListener textChangedListener;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setCursorVisible(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        setLongClickable(false);
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(text);
            if (text.length() == codeLength) {
                textChangedListener.onInputComplete(text);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getWidth() / (float) (codeLength * 6);
        float size = Math.min((getWidth() - gap * (codeLength - 1)) / codeLength, getHeight());
        float top = (getHeight() - size) / 2;
        textPaint.setTextSize(size * 0.5f);
        CharSequence text = getText() == null ? "" : getText();
        for (int i = 0; i < codeLength; i++) {
            float left = i * (size + gap);
            box.set(left, top, left + size, top + size);
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < text.length()) {
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }
}
