/*
 * Backs the horizontal strip of picked media, binding each picked TCVideoFileInfo as a thumbnail
 * with a delete button and, for videos, a duration. PickedFeetLayout passes in its own items list,
 * so addItem, removeItem and that layout's drag swaps all change the same list. A delete tap
 * reports the row's position through clickListener, and the owner decides whether to call
 * removeItem.
 */
package com.draravia.fruit.ugc.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.ydd.R;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuAdapter;

import app.util.ImageLoader;
import app.core.model.ResultCallback;
import app.base.video.ugc.pick.SelectionListener;
import app.util.DateUtils;

import java.util.ArrayList;

public class MineSelectedAdapter extends SwipeMenuAdapter<MineSelectedAdapter.MineSelectedViewHolder> {

    public ArrayList<TCVideoFileInfo> items;
    public Context context;
    /**
     * Optional fixed thumbnail size in pixels; if either value is 0, the size from the inflated
     * layout is kept.
     */
    public int imageWidth;
    public int imageHeight;
    public int extraSpacing;
    public SelectionListener selectionListener;
    public ResultCallback<Integer> clickListener;

    public MineSelectedAdapter(Context context, ArrayList<TCVideoFileInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * For a null list this returns a new empty list, so changes to the result are not kept;
     * otherwise it returns the live list.
     */
    public ArrayList<TCVideoFileInfo> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    public TCVideoFileInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_swipe_menu_item, parent, false);
    }

    public void setClickListener(ResultCallback<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    public void removeItem(int position) {
        // Positions past the end are ignored, for example 3 on a 3-item list. Negative positions
        // are not checked here; PickedFeetLayout screens them out first.
        if (position > (items.size() - 1)) {
            return;
        }
        items.remove(position);
        // Renumbers the shifted items so each one's selectedOrder equals its new index.
        for (int i = position; i < items.size(); i++) {
            items.get(i).setSelectedOrder(i);
        }
        notifyItemRemoved(position);
        // Rebinds the shifted rows.
        notifyItemRangeChanged(position, items.size());
    }

    @NonNull
    @Override
    public MineSelectedViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MineSelectedViewHolder(realContentView);
    }

    /**
     * The item is appended at the end and that last index is notified; selectedOrder is not set
     * here.
     */
    public void addItem(TCVideoFileInfo item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull MineSelectedViewHolder holder, int position) {
        TCVideoFileInfo videoFileInfo = items.get(position);
        if (videoFileInfo == null) {
            return;
        }
        // Type 0 shows the duration; any other type hides the duration view.
        if (videoFileInfo.getType() == 0) { //视频
            //付时长
            String timeVideoText    = DateUtils.formatDuration(videoFileInfo.getDuration() / 1000L);
            holder.durationView.setText(timeVideoText);//显示当前视频已选择时长
            holder.durationView.setVisibility(View.VISIBLE);
        } else { //图片
            holder.durationView.setVisibility(View.GONE);
        }

        // The position is read at tap time, so it stays right after drags and removals; it can be
        // -1 (NO_POSITION) while the row is being removed, which PickedFeetLayout rejects.
        holder.deleteView.setOnClickListener((v) -> {
            if (clickListener != null) {
                clickListener.onResult(holder.getAdapterPosition());
            }
        });

        // Both sizes must be nonzero for the fixed size to be applied.
        if (imageHeight != 0 && imageWidth != 0) {
            RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            holder.imageView.setLayoutParams(pictureParams);
        }
        ImageLoader.load(holder.imageView, videoFileInfo.getUri(), android.R.color.transparent, 8);

    }

    /**
     * Uses List.contains, so a match follows TCVideoFileInfo's equals.
     */
    public boolean containsItem(TCVideoFileInfo item) {
        return items.contains(item);
    }

    public static class MineSelectedViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView deleteView;
        public TextView  durationView;

        public MineSelectedViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_mine_picture);
            deleteView = itemView.findViewById(R.id.iv_picture_del);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }

}
