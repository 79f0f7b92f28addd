package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide.
 * <p>
 * View-first calls take a corner radius as their last int: -1 crops to a circle, 0 keeps the
 * image square, a positive value rounds the corners by that many pixels. Address-first calls
 * take the placeholder and the image shown on failure. A 0 resource means none.
 */
public class ImageLoader {

    public static final int CIRCLE = -1;

    private static RequestOptions options(int placeholder, int error, int radius) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        if (radius == CIRCLE) {
            options = options.transform(new CircleCrop());
        } else if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        return options;
    }

    private static void into(Object model, ImageView view, RequestOptions options) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(model).apply(options).into(view);
    }

    public static void load(ImageView view, Object model, int placeholder, int radius) {
        into(model, view, options(placeholder, placeholder, radius));
    }

    public static void load(ImageView view, Object model, int placeholder, int error, int radius) {
        into(model, view, options(placeholder, error, radius));
    }

    public static void load(String url, ImageView view, int placeholder, int error) {
        into(url, view, options(placeholder, error, 0));
    }

    public static void load(String url, ImageView view, int placeholder, int error, int radius) {
        into(url, view, options(placeholder, error, radius));
    }

    @SafeVarargs
    public static void load(String url, ImageView view, int placeholder, int error, Transformation<Bitmap>... transformations) {
        RequestOptions options = options(placeholder, error, 0);
        if (transformations != null && transformations.length > 0) {
            options = options.transform(transformations);
        }
        into(url, view, options);
    }

    /**
     * Rounds each corner by its own radius (pairs of x, y radii: top left, top right, bottom
     * right, bottom left).
     */
    public static void loadImageCorners(String url, ImageView view, int placeholder, int error, int[] radii) {
        into(url, view, options(placeholder, error, 0).transform(new CenterCrop(), new RoundedCornerTransform(radii)));
    }

    public static void loadBitmap(ImageView view, Bitmap bitmap, int placeholder, int radius) {
        into(bitmap, view, options(placeholder, placeholder, radius));
    }

    public static void loadResource(int resource, ImageView view, int placeholder, int error) {
        into(resource, view, options(placeholder, error, 0));
    }
}
