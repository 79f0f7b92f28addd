/*
 * Lets the user pick voice or video for a chat option and switch the option on or off. Tapping
 * either row ticks its check box, clears the other and stores the choice in chatMode. The open
 * button runs checkPermissionsForMode for the chosen mode, which shows PermissionDialog when
 * something is missing and, on consent, calls requestPermissionsForMode to replace the permissions
 * field and request it. Only when the check passes does the button flip between its two labels and
 * backgrounds, and the button text is the only record of whether the option is on.
 */
package com.draravia.fruit.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.permission.PermissionType;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class FreelyChatActivity extends BaseActivity {

    public static final String TAG = FreelyChatActivity.class.getSimpleName();

    // 1：语音  2：视频  3：语音和视频
    public static final int MODE_VOICE = 1;
    public static final int MODE_VIDEO = 2;
    public static final int MODE_VOICE_VIDEO = 3;
    /**
     * MODE_IMAGE and MODE_STORAGE_CAMERA map to the same storage-only pair in both permission
     * methods.
     */
    public static final int MODE_IMAGE = 4;
    public static final int MODE_STORAGE_CAMERA = 5;

    /**
     * Defaults to MODE_VOICE; within this class only the two row click listeners set it, to
     * MODE_VOICE or MODE_VIDEO.
     */
    public int                  chatMode         = MODE_VOICE;
    public LinearLayout         voiceLayout;
    public LinearLayout         videoLayout;
    public CheckBox             voiceCheckBox;
    public CheckBox             videoCheckBox;
    public CheckBox             autoCheckBox;
    public TextView             openButton;
    /**
     * Set requested by requestPermissions; requestPermissionsForMode replaces it with the set for
     * its mode before each request.
     */
    public String[]             permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    @Override
    public void init() {
        voiceLayout = (LinearLayout) findView(R.id.freely_relativeLayout_voice);
        videoLayout = (LinearLayout) findView(R.id.freely_relativeLayout_video);
        voiceCheckBox = (CheckBox) findView(R.id.freely_checkBox_voice);
        videoCheckBox = (CheckBox) findView(R.id.freely_checkBox_video);
        autoCheckBox = (CheckBox) findView(R.id.freely_checkBox_zidong);
        openButton = (TextView) findView(R.id.freely_textView_open);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and consumes the key instead of passing it on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two check boxes act as a radio pair: each row checks its own box and clears
                // the other.
                voiceCheckBox.setChecked(true);
                videoCheckBox.setChecked(false);
                chatMode = MODE_VOICE;

            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceCheckBox.setChecked(false);
                videoCheckBox.setChecked(true);
                chatMode = MODE_VIDEO;
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkPermissionResult;
                // In voice mode the check uses the MODE_VIDEO set, write and read storage plus
                // RECORD_AUDIO; a failure only logs, since checkPermissionsForMode has already
                // shown PermissionDialog.
                if (chatMode == MODE_VOICE) {
                    checkPermissionResult = checkPermissionsForMode(MODE_VIDEO);
                    if (!checkPermissionResult) {
                        TUIKitLog.i(TAG, "audio record checkPermission failed");
                        return;
                    }

                } else {
                    checkPermissionResult = checkPermissionsForMode(MODE_VOICE_VIDEO);
                    // The && short-circuits: when the MODE_VOICE_VIDEO check fails, its dialog is
                    // shown and the MODE_VOICE check is skipped, so one PermissionDialog appears
                    // before the error dialog.
                    checkPermissionResult = checkPermissionResult && checkPermissionsForMode(MODE_VOICE);
                    if (!checkPermissionResult) {
                        TUIKitLog.i(TAG, "startVideoRecord checkPermission failed");
                        showPermissionErrorDialog();
                        return;
                    }
                }

                // The current label decides the toggle: while it reads 关闭畅聊 a tap switches to 开启畅聊
                // with the open background, and any other text switches to 关闭畅聊 with the clear
                // background.
                if ("关闭畅聊".equals(openButton.getText().toString())) {
                    openButton.setText("开启畅聊");
                    openButton.setBackgroundResource(R.drawable.freely_chat_btn_open);
                } else {
                    openButton.setBackgroundResource(R.drawable.freely_chat_btn_clear);
                    openButton.setText("关闭畅聊");
                }
            }
        });
    }

    /**
     * Replaces the permissions field with the set that checkPermissionsForMode tests for the same
     * mode, then requests it. For example MODE_VIDEO yields write storage, read storage and
     * RECORD_AUDIO. An unrecognised mode leaves the field unchanged, so the previous set is
     * requested again.
     */
    private void requestPermissionsForMode(int requestMode){
        if(requestMode == MODE_STORAGE_CAMERA || requestMode == MODE_IMAGE){
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

        }else if(requestMode == MODE_VOICE){
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
            };

        }else if(requestMode == MODE_VIDEO){
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };

        }else if(requestMode == MODE_VOICE_VIDEO){
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
        }
        requestPermissions();
    }
    /**
     * Returns true when the check on the mode's set passes, or when the mode is not recognised.
     * Otherwise it hands the mode's permission type to PermissionDialog.show and returns false; only
     * that callback's onOpenNowClick goes on to request the permissions.
     */
    public boolean checkPermissionsForMode(int requestMode){

        // Each branch tests with AndPermission.hasPermissions, true only when every listed
        // permission is granted; the listener captures requestMode, so onOpenNowClick requests the
        // same set that failed.
        if(requestMode == MODE_STORAGE_CAMERA || requestMode == MODE_IMAGE){
           boolean result = AndPermission.hasPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
               });
           if(!result){
               app.permission.PermissionDialog.show(this, PermissionType.PERMISSION_IMAGE, new app.permission.PermissionDialog.Listener() {
                   @Override
                   public void onOpenNowClick() {
                       requestPermissionsForMode(requestMode);
                   }

                   @Override
                   public void onNotOpenClick() {

                   }

                   public void onObtainClick() {

                   }
               });
               return false;
           }
        }else if(requestMode == MODE_VOICE){
            boolean result = AndPermission.hasPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    });
            if(!result){
                app.permission.PermissionDialog.show(this, PermissionType.PERMISSION_IMAGE, new app.permission.PermissionDialog.Listener() {
                    @Override
                    public void onOpenNowClick() {
                        requestPermissionsForMode(requestMode);
                    }

                    @Override
                    public void onNotOpenClick() {

                    }

                    public void onObtainClick() {

                    }
                });
                return false;
            }
        }else if(requestMode == MODE_VIDEO){
            boolean result = AndPermission.hasPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO
                    });
            if(!result){
                // MODE_VIDEO is the only branch that shows PERMISSION_CHAT_RECORDING; every other
                // branch shows PERMISSION_IMAGE.
                app.permission.PermissionDialog.show(this, PermissionType.PERMISSION_CHAT_RECORDING, new app.permission.PermissionDialog.Listener() {
                    @Override
                    public void onOpenNowClick() {
                        requestPermissionsForMode(requestMode);
                    }

                    @Override
                    public void onNotOpenClick() {

                    }

                    public void onObtainClick() {

                    }
                });
                return false;
            }

        }else if(requestMode == MODE_VOICE_VIDEO){
            boolean result = AndPermission.hasPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    });
            if(!result){
                app.permission.PermissionDialog.show(this, PermissionType.PERMISSION_IMAGE, new app.permission.PermissionDialog.Listener() {
                    @Override
                    public void onOpenNowClick() {
                        requestPermissionsForMode(requestMode);
                    }

                    @Override
                    public void onNotOpenClick() {

                    }

                    public void onObtainClick() {

                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Starts an AndPermission runtime request for whatever the permissions field holds at call
     * time; its one caller, requestPermissionsForMode, sets the field just before.
     */
    private void requestPermissions(){
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .start();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_va_chat_set;
    }

    /**
     * Builds the error dialog from dialog_freely_layout_err in the DialogBackgroundNull style;
     * builder.show() creates and shows a dialog, and that instance is the one the no button
     * dismisses.
     */
    public void showPermissionErrorDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(FreelyChatActivity.this, R.style.DialogBackgroundNull);

        View mView = View.inflate(FreelyChatActivity.this, R.layout.dialog_freely_layout_err, null);
        TextView open = (TextView) mView.findViewById(R.id.dialog_freely_open);
        TextView no = (TextView) mView.findViewById(R.id.dialog_freely_no);

        builder.setView(mView).create();

        final AlertDialog dialog = builder.show();

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
