package com.draravia.fruit.anylayer;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 底部弹窗的默认动画：从底部滑入，向底部滑出。
 */
public class DialogAnimation implements Layer.AnimatorCreator {

    @Override
    public Animator createInAnimator(@NonNull View target) {
        return AnimatorHelper.createBottomInAnim(target);
    }

    @Override
    public Animator createOutAnimator(@NonNull View target) {
        return AnimatorHelper.createBottomOutAnim(target);
    }
}
