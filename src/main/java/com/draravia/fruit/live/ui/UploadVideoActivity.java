/*
 * Full-screen camera recorder screen. Before the layout exists, the window is made full screen and
 * kept awake. In init the custom record view is found, given a record config and wired to its
 * callbacks. Recording starts in onStart once camera, audio and storage permissions are held, or
 * from onRequestPermissionsResult after the user grants them. It stops in onStop and is released
 * in onDestroy. A successful record result opens the video edit screen and closes this one. The
 * duration buttons switch the config between a 15 s and a 60 s limit and refresh the view.
 */
package com.draravia.fruit.live.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.ugc.CustomMenVideoRecord;
import com.draravia.ydd.R;

import app.main.feature.record.RecordListener;
import app.main.feature.record.config.video.RecordConfig;
import app.main.feature.record.result.RecordResult;
import app.live.dialog.CompositeUploadDialog;
import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadVideoActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Set once in init; the lifecycle methods below call it without a null check.
     */
    public CustomMenVideoRecord videoView;
    /**
     * Holds the duration limits; onDurationSelected edits this same object and hands it to the
     * view again.
     */
    public RecordConfig recordConfig;



    @Override
    public void loadLayoutBefore() {
        // requestWindowFeature only works before the content view is set, so the window setup has
        // to run here, ahead of the layout.
        setupWindow();
        setTheme(R.style.RecordActivityTheme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_video;
    }



    @Override
    public void init() {
        hideTitleBarView();
        initVideoView();
        setupRecordView();
    }

    @Override
    public void setListeners() {

    }

    private void initVideoView() {
        videoView = findViewById(R.id.custom_video_view);
    }

    private void setupWindow() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setupRecordView() {
        recordConfig = RecordConfig.create();
        videoView.setConfig(recordConfig);
        // The title bar's back button finishes the activity directly, while the hardware back key
        // goes through handleBack instead.
        videoView.getTitleBar().setOnBackClickListener(view -> finish());
        videoView.setOnRecordListener(new RecordListener.Callback() {
            @Override
            public void onCancel() {
                UploadVideoActivity.this.finish();
            }

            @Override
            public void onResult(RecordResult recordResult) {
                // Code 0 is the success case; any other code is shown to the user together with
                // the result message.
                if (recordResult.code == 0) {
                    jumpToEdit(UploadVideoActivity.this);
                } else {
                    ToastUtils.showShort("record video failed. error code:" + recordResult.code
                            + ",desc msg:" + recordResult.message);
                }
            }
        });
        // The select button on the bottom layout opens the composite upload dialog instead of
        // recording.
        videoView.getRecordBottomLayout().getImageUgcSelect().setOnClickListener(view -> {
           showSelectDialog();
        });
        // The bottom layout reports a mode number; onDurationSelected decides what 0, 1 and other
        // values do.
        videoView.getRecordBottomLayout().setNoticeCallBack(mode -> onDurationSelected(mode));
    }

    private boolean checkPermissions() {
        // Before API 23 permissions are granted at install time, so no request is made and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Only the missing permissions are requested. Example: camera already granted, audio
            // and storage not: a two-entry request is sent and false is returned, so onStart does
            // not start recording and onRequestPermissionsResult starts it later.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        (String[]) permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }


    private void showSelectDialog() {
        new CompositeUploadDialog(this);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Recording starts only when every requested permission was granted. The request code is
        // not compared.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        videoView.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoView.refresh();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not happen here; what back does
        // is left to handleBack.
        videoView.handleBack();
    }
    private void startVideoEdit() {
        startActivity(new Intent(this, TcVideoEditActivity.class));
        // Finishing after launching the editor means backing out of the editor does not return to
        // this recorder.
        finish();
    }

    // 0: no duration change, 1: 15s mode, otherwise 60s mode
    private void onDurationSelected(Integer duration) {
        if (duration == 0) {
            return;
        }
        // Only the maximum is compared, in milliseconds. Example: mode 1 while the max is 60000
        // sets max 15000 and min 5000, then re-applies the config and refreshes; pressing mode 1
        // again finds 15000 and returns without a refresh.
        int recordMax = recordConfig.getMaxDuration();
        if (duration == 1) {
            if (recordMax == 15 * 1000) {
                return;
            }
            recordConfig.setMaxDuration(15 * 1000);
            recordConfig.setMinDuration(5 * 1000);
        } else {
            if (recordMax == 60 * 1000) {
                return;
            }
            recordConfig.setMaxDuration(60 * 1000);
            recordConfig.setMinDuration(15 * 1000);
        }
        // The edited config is handed to the view again before the refresh so the new limits take
        // effect.
        videoView.setConfig(recordConfig);
        videoView.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, so permissions are rechecked every time;
        // if any are missing, starting is left to onRequestPermissionsResult.
        if (checkPermissions()) {
            videoView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recording stops whenever the activity leaves the screen; onStart starts it again.
        videoView.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released only here, at the end of the activity's life.
        videoView.release();
    }

    /**
     * Static entry used from the record callback; it forwards to startVideoEdit on the given
     * activity.
     */
    public static void jumpToEdit(UploadVideoActivity activity) {
        activity.startVideoEdit();
    }
}
