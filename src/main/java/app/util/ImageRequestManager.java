package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager type, which ImageLoader2 casts Glide.with(...) to.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
