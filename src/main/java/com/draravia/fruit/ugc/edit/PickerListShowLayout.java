/*
 * Shows picked media as a four-column grid by inflating its layout, connecting a RecyclerView to a
 * TcVideoEditListAdapter and forwarding new item lists to that adapter. Pause and resume stop and
 * restart Glide image requests tied to the hosting activity.
 */
package com.draravia.fruit.ugc.edit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.ydd.R;

import app.core.module.ugc.list.PickerListUi;

import java.util.ArrayList;

public class PickerListShowLayout extends ConstraintLayout implements PickerListUi {

    public TcVideoEditListAdapter adapter;
    public RecyclerView recyclerView;

    public PickerListShowLayout(@NonNull Context context) {
        this(context, null);
    }

    public PickerListShowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerListShowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static final int SPAN_COUNT = 4;

    private void initView() {
        // Set before inflate because both inflate and the Glide calls use it. The context must be
        // an Activity, or the cast throws.
        this.activity = (Activity) getContext();
        inflate(activity, R.layout.mine_picture_list_layout, this);

        recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(activity, SPAN_COUNT));
        adapter = new TcVideoEditListAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setItems(@NonNull ArrayList<TCVideoFileInfo> videoList) {
        adapter.setItems(videoList);
    }

    public TcVideoEditListAdapter getAdapter() {
        return adapter;
    }

    public Activity activity;

    @Override
    public void pauseLoading() {
        // Pauses the Glide requests of this activity's request manager until resumeLoading is
        // called.
        com.bumptech.glide.Glide.with(activity).pauseRequests();
    }

    @Override
    public void resumeLoading() {
        com.bumptech.glide.Glide.with(activity).resumeRequests();
    }
}
