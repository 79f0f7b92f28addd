/*
 * Page transform that shrinks a banner page's width toward its outer edge as it scrolls away.
 */
package com.ms.banner.transformer;

import android.view.View;

public class AccordionTransformer extends ABaseTransformer {

    @Override
    public void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
