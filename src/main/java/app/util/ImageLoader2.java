/*
 * Thin static front end to the Glide singleton. Each method passes its arguments straight to the
 * Glide method of the same purpose: cache directories, the Glide instance, test setup and
 * teardown, and request managers. Glide.with binds requests to the given Activity, Fragment or
 * View's host lifecycle, or to the application for a plain Context. Each getRequestManager casts
 * the result to ImageRequestManager, and the cast throws ClassCastException unless Glide is
 * configured to create that type.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class ImageLoader2 {

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheDirName) {
        return Glide.getPhotoCacheDir( context,  cacheDirName);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir( context);
    }

    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get( context);
    }



    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void setGlide(Glide glide) {
        // Installs a prebuilt instance as the singleton, so it must run before any Glide.get or
        // Glide.with call.
        Glide.init( glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context,builder);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDown() {
        // Clears the singleton, so the next Glide access builds a new instance.
        Glide.tearDown();
    }


    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull FragmentActivity fragmentActivity) {
        return (ImageRequestManager) Glide.with(fragmentActivity);
    }

    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull android.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static ImageRequestManager getRequestManager(@NonNull View view) {
        return (ImageRequestManager) Glide.with(view);
    }
}
