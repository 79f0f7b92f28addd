/*
 * Lets the user reorder and delete picked video clips before they are joined. init reads the
 * "multi_video" clip list from the launching intent and closes the screen if it is empty.
 * Otherwise it builds a swipe-menu list over that clip list. Long-press drags swap entries in
 * videoFileInfos, and a right-swipe delete entry removes rows through the adapter. The preview
 * button sends the list to the join preview when it does not hold exactly one clip, and sends a
 * single clip to the cutter instead.
 */
package com.draravia.fruit.live.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.fruit.ugc.join.ListViewDecoration;
import com.draravia.fruit.ugc.join.MenuAdapter;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;
import com.tencent.qcloud.ugckit.component.swipemenu.Closeable;
import com.tencent.qcloud.ugckit.component.swipemenu.OnSwipeMenuItemClickListener;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenu;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuItem;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuRecyclerView;
import com.tencent.qcloud.ugckit.component.swipemenu.touch.OnItemMoveListener;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import app.toast.ToastUtils;
import app.util.EmptyChecker;

import java.util.ArrayList;
import java.util.Collections;

public class TcVideoJoinerActivity extends BaseActivity {
    public Context                         context;
    public SwipeMenuRecyclerView           swipeMenuRecyclerView;
    public MenuAdapter                     menuAdapter;
    public ArrayList<TCVideoFileInfo>      videoFileInfos;

    /**
     * Swaps entries in videoFileInfos itself, not only the rows on screen, so the order handed to
     * the preview follows the drag. For example, dragging row 0 onto row 1 of [A, B, C] gives [B,
     * A, C]. Returning true accepts the move.
     */
    public OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            Collections.swap(videoFileInfos, fromPosition, toPosition);
            menuAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) { }
    };

    public OnSwipeMenuItemClickListener swipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before any removal, whichever side was tapped.
            closeable.smoothCloseMenu();
            // -1: item of the right swipe menu
            if (direction == -1) {
                menuAdapter.removeItem(adapterPosition);
            }
            // This check runs after every menu click, not only after a delete. Once no rows remain
            // there is nothing to join, so the screen closes.
            if (menuAdapter.getItemCount() == 0) {
                finishActivity();
            }
        }
    };

    private void initRecyclerView() {
        swipeMenuRecyclerView = findViewById(R.id.swipe_menu_recycler_view);
        swipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeMenuRecyclerView.setHasFixedSize(true);
        swipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeMenuRecyclerView.addItemDecoration(new ListViewDecoration(this));
        // Only the right menu is given an item, the delete entry. The left menu gets none, so
        // delete clicks arrive with direction -1.
        swipeMenuRecyclerView.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> addDeleteMenuItem(swipeRightMenu));
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        menuAdapter = new MenuAdapter(this, videoFileInfos);
        // Tapping a row opens its right menu, which offers delete without a swipe.
        menuAdapter.setItemClickListener(aPosition -> swipeMenuRecyclerView.smoothOpenRightMenu(aPosition));
        swipeMenuRecyclerView.setAdapter(menuAdapter);
        swipeMenuRecyclerView.setLongPressDragEnabled(true);
        swipeMenuRecyclerView.setOnItemMoveListener(itemMoveListener);
    }

    private void initView() {swipeMenuRecyclerView = findViewById(R.id.swipe_menu_recycler_view);}

    private void goToPreview() {
        // A list of two or more clips goes to the join preview. A list of exactly one goes to the
        // cutter. For example, size 3 opens TcVideoJoinPreviewActivity, and size 1 calls
        // openCutActivity with element 0.
        if (videoFileInfos != null && videoFileInfos.size() != 1) {
            Intent intent = new Intent(this, TcVideoJoinPreviewActivity.class);
            intent.putExtra("multi_video", videoFileInfos);
            startActivity(intent);
        } else {
            openCutActivity(videoFileInfos.get(0));
        }
        // The activity finishes in both branches once the next screen has been started.
        finishActivity();
    }

    @Override
    public void init() {
        hideTitleBarView();
        // A missing or empty extra ends the activity before any view is looked up, and the return
        // keeps the list from being built on no data.
        videoFileInfos = getIntent().getParcelableArrayListExtra("multi_video");
        if (EmptyChecker.isEmpty(videoFileInfos)) {
            finishActivity();
            return;
        }
        // Assigned before the list is built, because addDeleteMenuItem creates the menu item with
        // this context.
        context = this;
        initView();
        initRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishActivity();
            return true;
        }
        // Every menu item is reported as handled, but only the home item closes the screen.
        return true;
    }

    @Override
    public void setListeners() {
        findViewById(R.id.tv_segment_preview).setOnClickListener(view -> {
            goToPreview();
        });
        findViewById(R.id.iv_return).setOnClickListener(view -> {
            finishActivity();
        });
    }

    private void addDeleteMenuItem(SwipeMenu swipeRightMenu) {
        // The 60dp width and 75dp height resources are read as pixel sizes for the delete button.
        int dp                  = getResources().getDimensionPixelSize(R.dimen.dp_60);
        int solveViewHeightScal = getResources().getDimensionPixelSize(R.dimen.dp_75);
        int width               = dp;
        int height              = solveViewHeightScal;
        SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                .setBackgroundDrawable(R.color.ugckit_btn_red)
                .setText("删除")
                .setWidth(width)
                .setHeight(height);
        swipeRightMenu.addMenuItem(deleteItem);
    }

    public void openCutActivity(TCVideoFileInfo mTXVideoInfo) {
        TXVideoInfoReader iVideoInfoReader = TXVideoInfoReader.getInstance(YddApp.getYddApp());
        // A null info shows the toast and returns without opening the cutter.
        TXVideoEditConstants.TXVideoInfo info = iVideoInfoReader.getVideoFileInfo(mTXVideoInfo.getFilePath());
        if (info == null) {
            ToastUtils.showShort((CharSequence) "暂不支持Android 4.3以下的系统");
            return;
        }
        Intent intent = new Intent(this, TcVideoCutActivity.class);
        intent.putExtra("key_video_editer_path", mTXVideoInfo.getFilePath());
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_joiner;
    }
}
