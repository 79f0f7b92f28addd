package com.draravia.commlib.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BottomBaseDialog;

/**
 * Describe:底部弹出的对话框基类，贴屏幕底部显示并从下方滑入
 */
public abstract class YddBottomBaseDialog<T extends YddBottomBaseDialog<T>> extends BottomBaseDialog<T> {

    public YddBottomBaseDialog(Context context) {
        super(context);
    }
}
