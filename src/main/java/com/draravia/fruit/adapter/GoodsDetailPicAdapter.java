/*
 * Shows each image URL of a goods detail as a picture at full width, with a height that follows
 * the image's own aspect ratio. convert asks Glide for a bitmap. When the bitmap arrives, the
 * ImageView's layout params are resized before the bitmap is set; with no bitmap, the URL is
 * handed to ImageLoader.
 */
package com.draravia.fruit.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.utils.SystemUtils;
import com.draravia.ydd.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.ImageLoader;

public class GoodsDetailPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsDetailPicAdapter() {
        super(R.layout.item_detail_image);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final String url) {
        final ImageView imageView = (ImageView) baseViewHolder.getView(R.id.pic);
        // A CustomTarget is used instead of loading straight into the view, so the bitmap's size
        // is known before the view is sized.
        Glide.with(this.mContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (bitmap != null) {
                    // scale to the screen width minus the side margins, keeping the aspect ratio
                    int screenWidth = SystemUtils.getScreenWidth() - ((int) (SystemUtils.getDensity(GoodsDetailPicAdapter.this.mContext) * 26.0f));
                    double targetWidth = screenWidth;
                    double height = bitmap.getHeight();
                    Double.isNaN(targetWidth);
                    Double.isNaN(height);
                    double width = bitmap.getWidth();
                    Double.isNaN(width);
                    // The width scales to the target and the height scales by the same factor. A
                    // 500 x 750 bitmap at 1002 px wide gives 1002 * 750 / 500 = 1503 px.
                    int targetHeight = (int) ((targetWidth * height) / width);
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = targetHeight;
                    layoutParams.width = screenWidth;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(bitmap);
                    return;
                }
                // Without a bitmap, the URL goes to ImageLoader with goods_item_bg for both
                // drawable arguments.
                ImageLoader.load(imageView, url, R.drawable.goods_item_bg, R.drawable.goods_item_bg, 0);
            }
        });
    }
}
