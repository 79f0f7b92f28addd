// Stand-in for the banner library's transformer base (com.ms.banner.transformer), not served by any
// registry here: a ViewPager page transformer that resets a page, shows it only while it is in view,
// and leaves the effect to onTransform.
package com.ms.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /** position: 0 is the current page, -1 one page to the left, 1 one page to the right. */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(0);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        page.setEnabled(false);
        onTransform(page, position);
    }
}
