/*
 * Shows the picked items as a horizontal, drag-reorderable strip with a next-step button.
 * onItemPicked adds or removes an item depending on its isSelected flag, caps the strip at 45 and
 * scrolls to newly added items. A delete tap goes through removeItem, which shrinks the strip and
 * reports the index to noticeCallBack. The button is enabled only while the strip holds items,
 * shows the count from two items up, and on tap calls the NextStepListener, whose owner reads the
 * items through getExistingItems. The items list is shared with the adapter, so both see every
 * change.
 */
package com.draravia.fruit.ugc.picture;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.ydd.R;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuRecyclerView;
import com.tencent.qcloud.ugckit.component.swipemenu.touch.OnItemMoveListener;

import app.toast.ToastUtils;
import app.core.model.ResultCallback;
import app.base.video.ugc.pick.NextStepListener;
import app.base.video.ugc.pick.PickedFeetCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class PickedFeetLayout extends ConstraintLayout implements PickedFeetCallback {

    public SwipeMenuRecyclerView                 recyclerView;
    public MineSelectedAdapter                   adapter;
    public TextView                              nextStepButton;
    public ArrayList<TCVideoFileInfo>            items;
    public Activity                              activity;
    public ResultCallback<Integer>               noticeCallBack;
    public NextStepListener                      nextStepListener;

    public PickedFeetLayout(@NonNull Context context) {
        this(context,null);
    }

    public PickedFeetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PickedFeetLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // The view must be created with an Activity context; otherwise this cast throws.
        this.activity = (Activity) getContext();

        inflate(activity, R.layout.mine_picture_pick_layout, this);
        items = new ArrayList<>();

        nextStepButton = (TextView) findViewById(R.id.tv_next_step);
        // The button starts disabled because the strip starts empty.
        nextStepButton.setEnabled(false);
        // nextStepListener is read at tap time, so setOnNextStepListener can supply it after
        // construction.
        nextStepButton.setOnClickListener(view -> nextStepListener.onNextStep());

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_menu_recycler_view);
        /**
         * 1.适配器
         */
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        adapter = new MineSelectedAdapter(activity, items);
        adapter.setClickListener((pos)->removeItem(pos));
        recyclerView.setAdapter(adapter);

        /**
         * 2.drag
         */
        recyclerView.setLongPressDragEnabled(true);
        recyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(int fromPosition, int toPosition) {
                // Swapping in the shared list is enough for the adapter to bind the new order;
                // returning true accepts the move.
                Collections.swap(items, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(int position) {
            }
        });
    }

    public MineSelectedAdapter getMineSelectedAdapter(){
        return this.adapter;
    }
    private void removeItem(int position) {
        // Drops NO_POSITION (-1), which the adapter reports for a row already being removed.
        if (position < 0) {
            return;
        }
        adapter.removeItem(position);
        if (adapter.getItemCount() == 0) {
            nextStepButton.setEnabled(false);
        }
        updateNextStepText();
        if (this.noticeCallBack != null) {
            // The reported index is the one the item had before it was removed.
            noticeCallBack.onResult(position);
        }
    }

    public void setNoticeCallBack(ResultCallback<Integer> noticeCallBack) {
        this.noticeCallBack = noticeCallBack;
    }

    public void scrollToPosition(int position) {

        //获得视频列表可视的第一个视频位置
        int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        //获得视频列表可视的最后一个视频位置
        int lastPosition = recyclerView.getChildLayoutPosition(
                recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // If the target is on screen, the strip scrolls by the target's left edge so it lines up
        // with the strip's start; for example, with positions 3 to 7 visible, position 5 is child
        // index 2. Otherwise the strip scrolls until the target comes into view.
        if (position >= firstPosition && position <= lastPosition) {
            int left = recyclerView.getChildAt(position - firstPosition).getLeft();
            recyclerView.smoothScrollBy(left, 0);
        }else {
            recyclerView.smoothScrollToPosition(position);
        }

    }

    @Override
    public void setOnNextStepListener(NextStepListener listener) {
        this.nextStepListener = listener;
    }

    @Override
    public void onItemPicked(TCVideoFileInfo info) {

        // Deselection removes the item at its current index in the strip; a negative order
        // means the item is not in the strip.
        if (!info.isSelected()) { //撤销选择
            if (info.getSelectedOrder() < 0) {
                return;
            }
            // The index is found by equality rather than taken from selectedOrder, so it stays
            // correct after drags have changed the order.
            int index = adapter.getItems().indexOf(info);
            if (index < 0) {
                return;
            }
            adapter.removeItem(index);
        } else {    //新增选择
            // Once the strip holds 45 items, a further pick, such as the 46th, is refused with a
            // toast and the strip is left unchanged.
            if (adapter.getItems().size() >= 45) {
                ToastUtils.showShort((CharSequence) "最多合成45张图片的视频");
                return;
            }
            adapter.addItem(info);
            // The strip scrolls to the new last item so it comes into view.
            scrollToPosition(adapter.getItemCount() - 1);
        }
        // This is rechecked after both branches so the button follows the count; removing the last
        // item disables it.
        if (adapter.getItemCount() > 0) {
            nextStepButton.setEnabled(true);
        } else {
            nextStepButton.setEnabled(false);
        }
        updateNextStepText();
    }

    @Override
    public ArrayList<TCVideoFileInfo> getExistingItems(int type) {

            // Keeps the strip order and drops items whose file path no longer exists on disk; for
            // example, 3 picked items with one file deleted give 2.
            int count = adapter.getItemCount();
            ArrayList<TCVideoFileInfo> existingItems = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                TCVideoFileInfo item = adapter.getItem(i);
                if (new File(item.getFilePath()).exists()) {
                    existingItems.add(item);
                }
            }
            return existingItems;
    }

    private void updateNextStepText() {
        int count = adapter.getItemCount();
        // The count appears only from 2 items up: 3 gives "下一步(3)", while 1 gives the plain label.
        if (count >= 2) {
            nextStepButton.setText("下一步(" + count + ")");
        } else {
            nextStepButton.setText("下一步");
        }
    }
}
