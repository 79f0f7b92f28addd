/*
 * Picker view that checks storage read permission as soon as it is built. When permission is
 * granted, it scans the device's videos, reverses the scan order and hands the list to the
 * inherited list layout. When permission is missing it asks for it, and it loads again when it
 * receives a granting result. Pause and resume are passed through to the list layout.
 */
package com.draravia.fruit.ugc.cut;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;

import app.base.video.ugc.scan.MediaScanner;

import java.util.ArrayList;
import java.util.Collections;

public class CustomMenKitVideoPicker extends AbsCustomPickerUi implements ActivityCompat.OnRequestPermissionsResultCallback {

    public CustomMenKitVideoPicker(Context context) {
        super(context);
        initDefault();
    }

    public CustomMenKitVideoPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefault();
    }

    public CustomMenKitVideoPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefault();
    }

    public Activity activity;
    @NonNull
    public Handler handler = new Handler();

    private void loadVideos() {
        // The view's context must be an Activity, or this cast throws.
        activity = (Activity) getContext();
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Below Android M nothing is requested, so no videos load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Posting delays the scan until after construction, and the scan runs on the handler's
            // thread.
            handler.post(() -> {
                ArrayList<TCVideoFileInfo> videoList = MediaScanner.with(activity).scanVideos();
                Collections.reverse(videoList);
                getPickerListLayout().setItems(videoList);
            });
        }
    }

    @Override
    public void pauseLoading() {
        getPickerListLayout().pauseLoading();
    }

    @Override
    public void resumeLoading() {
        getPickerListLayout().resumeLoading();
    }

    @Override
    public void initDefault() {
        loadVideos();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked, and only the first result decides.
        if (grantResults != null && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            loadVideos();
        }
    }
}
