package com.draravia.fruit.anylayer;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.anylayer.popup.PopupLayer;

/**
 * 弹层入口。
 */
public final class AnyLayer {

    private AnyLayer() {
    }

    /** 盖在整个 Activity 上的弹窗；context 须是 Activity 或包着 Activity */
    @NonNull
    public static DialogLayer dialog(@NonNull Context context) {
        return new DialogLayer(context);
    }

    /** 依附在 target 旁边的弹窗 */
    @NonNull
    public static PopupLayer popup(@NonNull View target) {
        return new PopupLayer(target);
    }
}
