/*
 * Combines a scrollable list of the device's videos or images (pickerListLayout) with a strip of
 * picked items (pickedFeetLayout). The constructor inflates the layout and runs initDefault, which
 * routes list taps to the strip, starts the media load and routes strip deletions back to the list
 * so the entry is deselected. The strip is visible only while it holds items. Its next-step button
 * hands the picked items whose files still exist to the OnPickerListener. The view's context must
 * be an Activity, because requestPhotos casts it.
 */
package com.draravia.fruit.ugc.picture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.fruit.ugc.edit.PickerListShowLayout;
import com.draravia.ydd.R;

import app.core.model.ResultCallback;
import app.core.module.ugc.list.OnItemClickListener;
import app.base.video.ugc.picker.PickerView;
import app.base.video.ugc.scan.MediaScanner;

import java.util.ArrayList;
import java.util.Collections;

public class CustomMenPicturePicker extends ConstraintLayout implements PickerView, ActivityCompat.OnRequestPermissionsResultCallback {

    public PickerListShowLayout pickerListLayout;
    public PickedFeetLayout    pickedFeetLayout;

    /**
     * The handler is created on the constructing thread, so posted scans run on that thread's
     * looper.
     */
    public Handler handler = new Handler();
    /**
     * A value of 0 scans videos and any other value scans images; the value is read when the scan
     * runs.
     */
    public int showContentInfoState = 0;
    public Activity    activity;

    public ResultCallback<TCVideoFileInfo> noticeCallBack;

    public CustomMenPicturePicker(@NonNull Context context) {
        this(context,null);
    }

    public CustomMenPicturePicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CustomMenPicturePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.mine_picture_layout,this);
        pickerListLayout = findViewById(R.id.mine_choose_list_layout);
        pickedFeetLayout = findViewById(R.id.choose_pick_list_layout);
        initDefault();
    }

    /**
     * Visibility follows the strip adapter's count: 0 items hides the strip with GONE so it takes
     * no space, and 1 or more shows it.
     */
    private void updateSelectedVisibility() {
        int selectedCount = pickedFeetLayout.getMineSelectedAdapter().getItemCount();
        if (selectedCount > 0) {
            pickedFeetLayout.setVisibility(VISIBLE);
        } else {
            pickedFeetLayout.setVisibility(GONE);
        }
    }

    /**
     * Null items are dropped; a tap puts the item in the strip of picked ones (or takes it out), then
     * goes to the callback if one is set.
     */
    private void dispatchSelected(TCVideoFileInfo item) {
        if (item != null) {
            pickedFeetLayout.onItemPicked(item);
            updateSelectedVisibility();
            if(noticeCallBack!=null){
                noticeCallBack.onResult(item);
            }
        }
    }

    @Override
    public void initDefault() {

        /**
         * 1.点击 新增到已选中
         */
        pickerListLayout.getAdapter().setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(TCVideoFileInfo item) {
                dispatchSelected(item);
            }
        });

        /**
         * 2.自动加载图片数据
         */

        requestPhotos();

        /**
         * 3.删除已选中移除列表中
         */
        pickedFeetLayout.setNoticeCallBack(new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer position) {
                    // The position is the item's index in the strip before removal, as reported by
                    // PickedFeetLayout.removeItem.
                    removeItem(position);
            }
        });

       // The strip is hidden at start because it begins empty.
       updateSelectedVisibility();
    }


    private void removeItem(int position){
        // The strip index goes to the list adapter's deselect, then visibility is rechecked
        // because the strip may now be empty.
        pickerListLayout.getAdapter().deselect(position);
        updateSelectedVisibility();
    }

    @Override
    public void start() {
        pickerListLayout.resumeLoading();
    }

    @Override
    public void stop() {
        pickerListLayout.pauseLoading();
    }

    /**
     * 1.申请权限
     */
    private void requestPhotos() {
        // The cast throws ClassCastException if the view was created with a context that is not an
        // Activity.
        activity = (Activity) getContext();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // The scan runs later on the handler, so showContentInfoState is read then, not now. A
            // setShowContentInfoState call made right after construction on the same thread still
            // decides between videos and images.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //是否是视频\图片
                    if (showContentInfoState == 0) {
                        ArrayList<TCVideoFileInfo> videoInfoList =
                                MediaScanner.with(activity).scanVideos();
                        // The scanner's list is reversed in place before it is handed to
                        // pickerListLayout.
                        Collections.reverse(videoInfoList);
                        pickerListLayout.setItems(videoInfoList);
                    } else {
                        ArrayList<TCVideoFileInfo> imageInfoList =
                                MediaScanner.with(activity).scanImages();
                        Collections.reverse(imageInfoList);
                        pickerListLayout.setItems(imageInfoList);
                    }
                }
            });
        } else {
            // Runtime permission requests exist only from API 23 (M) on. The request code 1 is not
            // compared in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read, since one permission is requested. A grant reruns
        // requestPhotos, which now takes the scan branch; a denial leaves the list empty.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestPhotos();
        }
    }

    public void setNoticeCallBack(ResultCallback<TCVideoFileInfo> noticeCallBack) {
        this.noticeCallBack = noticeCallBack;
    }

    @Override
    public void setOnPickerListener(final PickerView.OnPickerListener pickerListener) {

        // pickerListener is captured now and used when the strip's next-step button is tapped; if
        // it is null, the tap does nothing.
        pickedFeetLayout.setOnNextStepListener(() -> {
            if(pickerListener!=null){
                // The strip returns only the picked items whose files still exist, in strip order.
                ArrayList<TCVideoFileInfo> existingItems = pickedFeetLayout.getExistingItems(showContentInfoState);
                pickerListener.onPicked(existingItems);
            }
        });

    }

    /**
     * 0-video ,1-image
     */
    public void setShowContentInfoState(int state){
        // The new state affects only scans that have not run yet; items already loaded stay as
        // they are.
        showContentInfoState = state;
    }
}
