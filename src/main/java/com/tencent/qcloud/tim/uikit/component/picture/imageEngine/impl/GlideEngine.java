package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading for chat views, through Glide.
 */
public class GlideEngine {
    /** Loads url into imageView with corners of radius px. */
    public static void loadCornerImage(ImageView imageView, String url, RequestListener listener, float radius) {
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(Math.max(1, (int) radius)));
        Glide.with(imageView.getContext()).load(url).apply(options).listener(listener).into(imageView);
    }
}
