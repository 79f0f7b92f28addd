/*
 * Binds media entries to grid cells and lets the user pick them in order, showing each pick's
 * 1-based number. items holds every entry and selectedItems holds the picks in pick order. Each
 * entry's selectedOrder is its index in selectedItems, and selectedCount is the next order to hand
 * out. onBindViewHolder records each entry's row in position, which deselect later uses to refresh
 * the right rows. A new video pick is refused when the total duration would pass three minutes.
 */
package com.draravia.fruit.ugc.edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.ydd.R;

import app.toast.ToastUtils;
import app.util.ImageLoader;
import app.util.EmptyChecker;
import app.core.module.ugc.list.OnItemClickListener;
import app.util.DateUtils;

import java.util.ArrayList;

public class TcVideoEditListAdapter extends RecyclerView.Adapter<TcVideoEditListAdapter.ViewHolder> {

    public Context context;
    public OnItemClickListener clickListener;
    @NonNull
    public ArrayList<TCVideoFileInfo> items;
    public ArrayList<TCVideoFileInfo> selectedItems;

    /**
     * Equals selectedItems.size() as long as all changes go through toggleSelection and deselect.
     */
    public int selectedCount = 0;

    public TcVideoEditListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TCVideoFileInfo info = items.get(position);
        // Kept current on each bind so deselect can map a pick back to its row.
        info.setPosition(position);

        if (info.getType() == TCVideoFileInfo.TYPE_VIDEO) {
            // Duration is in milliseconds, so dividing by 1000 gives whole seconds; for example
            // 65400 becomes 65.
            ViewHolder.getDurationView(holder).setText(DateUtils.formatDuration(info.getDuration() / 1000));
            ViewHolder.getDurationView(holder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getDurationView(holder).setVisibility(View.GONE);
        }

        updateSelectionView(holder.selectNumberView, info.isSelected(), info.getSelectedOrder() + 1);

        ImageLoader.load(ViewHolder.getCoverView(holder), info.getUri(), android.R.color.transparent, 0);

        holder.itemView.setOnClickListener(v -> {
            // Only new picks are checked, so removing a pick is always allowed.
            if (!info.isSelected() && exceedsMaxDuration(info)) {
                return;
            }
            // The position is read at click time, because the row may have moved since it was
            // bound.
            toggleSelection(holder.selectNumberView, holder.getAdapterPosition());
            if (clickListener != null) {
                clickListener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.mine_item_ugc_video, null);
        return new ViewHolder(view);
    }

    private boolean exceedsMaxDuration(TCVideoFileInfo info) {
        // The first pick is never checked and an image candidate skips the check, but selected
        // images still add their own duration to the sum.
        if (selectedItems.size() != 0 && info.getType() != TCVideoFileInfo.TYPE_IMAGE) {
            long totalDuration = info.getDuration();
            for (int i = 0, size = selectedItems.size(); i < size; i++) {
                totalDuration += selectedItems.get(i).getDuration();
            }

            // The limit is 180000 ms. For example, picks of 120000 and 50000 plus a 20000
            // candidate sum to 190000, so the candidate is refused with a toast saying the joined
            // video must not exceed three minutes.
            if (totalDuration > 3 * 60 * 1000) { // 时长超了
                ToastUtils.showShort("视频总拼接时长不能超过三分钟");
                return true;
            }
        }
        return false;
    }

    // Toggle the selection state of an item and update its views
    private void toggleSelection(TextView numberTextView, int position) {
        // deselect takes the entry's selectedOrder, which is its index in selectedItems.
        if (items.get(position).isSelected()) {
            deselect(items.get(position).getSelectedOrder());
        } else {
            items.get(position).setSelected(true);
            items.get(position).setSelectedOrder(selectedCount++);
            selectedItems.add(items.get(position));
        }

        // After deselect the entry is no longer selected, so its number text is cleared.
        updateSelectionView(numberTextView, items.get(position).isSelected(), items.get(position).getSelectedOrder() + 1);
        notifyItemChanged(position);
    }
    /**
     * i is an index into selectedItems, which is the same as a selectedOrder. For example, with
     * picks A, B and C at orders 0, 1 and 2, deselect(1) drops B, keeps A at 0 and moves C to 1,
     * shown as 2, and selectedCount goes from 3 to 2. An out-of-range i does nothing.
     */
    public void deselect(int i) {
        if (EmptyChecker.isEmpty(selectedItems)) return;
        if (i < selectedItems.size()) {
            TCVideoFileInfo info = selectedItems.get(i);
            selectedItems.remove(i);
            selectedCount--;
            items.get(info.getPosition()).setSelected(false);
            notifyItemChanged(info.getPosition());

            // Each later pick moves down one slot, so its order is rewritten and its row is
            // redrawn with the new number.
            for (; i < selectedItems.size(); i++) {
                selectedItems.get(i).setSelectedOrder(i);
                items.get(selectedItems.get(i).getPosition()).setSelectedOrder(i);
                notifyItemChanged(selectedItems.get(i).getPosition());
            }
        }
    }

    // Update the text view indicating the index of selection of an item
    private void updateSelectionView(TextView numberTextView, boolean selected, int pos) {
        if (selected) {
            numberTextView.setBackgroundResource(R.drawable.shape_round_white);
            numberTextView.setText(pos + "");
        } else {
            numberTextView.setBackgroundResource(R.drawable.icon_picture_te);
            numberTextView.setText("");
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the shown entries by copying them, and leaves selectedItems and selectedCount as
     * they are.
     */
    public void setItems(@NonNull ArrayList<TCVideoFileInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final ImageView coverView;
        @NonNull
        public final TextView durationView;
        @NonNull
        public final TextView selectNumberView;
        @NonNull
        public final ImageView selectIconView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_picture_cover);
            durationView = itemView.findViewById(R.id.tv_duration);
            selectNumberView = itemView.findViewById(R.id.tv_select_number);
            selectIconView = itemView.findViewById(R.id.iv_select_number);
        }

        public static TextView getDurationView(ViewHolder holder) {
            return holder.durationView;
        }

        public static ImageView getCoverView(ViewHolder holder) {
            return holder.coverView;
        }
    }

}
