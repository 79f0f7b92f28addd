package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * Soft keyboard: show, hide, toggle, and open/close notices for a window.
 */
public class SoftKeyBoardUtil {

    public static void hideKeyBoard(View view) {
        InputMethodManager imm = imm();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(View view) {
        InputMethodManager imm = imm();
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    public static void toggleSoftInput() {
        InputMethodManager imm = imm();
        if (imm != null) {
            imm.toggleSoftInput(0, 0);
        }
    }

    public static void addKeyBoardListener(KeyBoardListener listener) {
        if (listener != null && listener.decorView != null) {
            listener.decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public static void removeKeyBoardListener(KeyBoardListener listener) {
        if (listener != null && listener.decorView != null) {
            listener.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    private static InputMethodManager imm() {
        Context context = TUIKit.getAppContext();
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardSize);

        void onSoftKeyboardClosed();
    }

    /**
     * Watches a window's visible height: more than a quarter of the screen hidden counts as the
     * keyboard being open.
     */
    public static class KeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View decorView;
        private final SoftKeyboardStateListener listener;
        private boolean opened;

        public KeyBoardListener(Window window, SoftKeyboardStateListener listener) {
            this.decorView = window == null ? null : window.getDecorView();
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int height = decorView.getRootView().getHeight();
            int hidden = height - rect.bottom;
            if (!opened && hidden > height / 4) {
                opened = true;
                listener.onSoftKeyboardOpened(hidden);
            } else if (opened && hidden <= height / 4) {
                opened = false;
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
