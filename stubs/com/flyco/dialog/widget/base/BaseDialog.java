// Stand-in for FlycoDialog (com.flyco.dialog), not served by any registry here: a dialog whose content
// (onCreateView) sits in mLlControlHeight inside the full-window mLlTop; it is sized by widthScale /
// heightScale (parts of the screen, 0 = wrap), dims what is behind it unless dimEnabled(false), and
// closes on a touch outside its content when setCanceledOnTouchOutside(true).
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected LinearLayout mLlTop;
    protected LinearLayout mLlControlHeight;
    protected View mOnCreateView;
    private float mWidthScale = 1;
    private float mHeightScale;
    private boolean mDimEnabled = true;
    private boolean mCancelOnTouchOutside = true;
    private final boolean mIsPopupStyle;

    public BaseDialog(Context context) {
        this(context, false);
    }

    /** A popup-style dialog's window wraps its content instead of covering the screen. */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mIsPopupStyle = isPopupStyle;
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLlTop = new LinearLayout(context);
        mLlTop.setGravity(Gravity.CENTER);
        mLlControlHeight = new LinearLayout(context);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
    }

    /** The dialog's content, built once when the dialog is first created. */
    public abstract View onCreateView();

    /** Called each time before the dialog shows, after its content exists. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOnCreateView = onCreateView();
        mLlControlHeight.addView(mOnCreateView);
        mLlTop.addView(mLlControlHeight);
        setContentView(mLlTop, new ViewGroup.LayoutParams(mIsPopupStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : mDisplayMetrics.widthPixels,
                mIsPopupStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int windowSize = mIsPopupStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(windowSize, windowSize);
        mLlTop.setOnClickListener(v -> {
            if (mCancelOnTouchOutside) {
                dismiss();
            }
        });
        mLlControlHeight.setClickable(true);
        onViewCreated(mOnCreateView);
    }

    /** Called once after onCreateView's content is in the dialog. */
    public void onViewCreated(View inflate) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        int width = mWidthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        int height = mHeightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : mHeightScale == 1 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (mDisplayMetrics.heightPixels * mHeightScale);
        mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        if (mDimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** A view of the dialog's content by id, typed non-null: the dialogs look up the views their own layouts hold. */
    @NonNull
    @Override
    public <V extends View> V findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }
}
