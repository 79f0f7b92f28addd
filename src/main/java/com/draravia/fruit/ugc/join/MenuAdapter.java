/*
 * Shows a list of videos as swipe-menu rows. onCreateContentView inflates the row content,
 * onCompatCreateViewHolder wraps it in a MenuViewHolder, and onBindViewHolder fills in the name,
 * the duration formatted from milliseconds and the thumbnail. Row taps and delete taps both reach
 * the single itemClickListener as the adapter position. removeItem takes the entry out of the list
 * passed to the constructor, which the adapter holds by reference.
 */
package com.draravia.fruit.ugc.join;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;
import com.draravia.ydd.R;
import com.tencent.qcloud.ugckit.component.swipemenu.SwipeMenuAdapter;

import app.util.ImageLoader;
import app.core.model.ResultCallback;
import app.util.DateUtils;

import java.util.List;

public class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.MenuViewHolder> {
    public List<TCVideoFileInfo> videos;
    public Context context;

    public ResultCallback<Integer> itemClickListener;

    public MenuAdapter(Context context, List<TCVideoFileInfo> videoList) {
        this.context = context;
        this.videos = videoList;
    }

    public void setItemClickListener(ResultCallback<Integer> clickListener){
        this.itemClickListener=clickListener;
    }

    /**
     * The entry is removed from the list before notifying, so getItemCount already reflects the
     * removal when the change is dispatched. The range change then rebinds the rows that moved up
     * one place.
     */
    public void removeItem(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, videos.size());
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_swipe_menu, parent, false);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {

        final TCVideoFileInfo videoInfo = videos.get(position);
        holder.setTitle(videoInfo.getFileName());
        holder.setDuration(DateUtils.formatMillis(videoInfo.getDuration()));
        // The listener is set again on every bind because holders are recycled between positions.
        holder.setClickListener(itemClickListener);
        ImageLoader.load(holder.iconView,videoInfo.getUri(), android.R.color.transparent, 0);
    }

    @Override
    public MenuViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MenuViewHolder(realContentView);
    }


    /**
     * The holder listens on both the whole row and the delete area, so both taps hand the callback
     * the same position and the callback cannot tell them apart.
     */
    public static class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView titleView;
        public TextView durationView;
        public ImageView iconView;
        public LinearLayout deleteView;

        public ResultCallback<Integer> clickListener;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(com.mengyuan.android.R.id.tv_title);
            iconView  = itemView.findViewById(R.id.iv_icon);
            durationView = itemView.findViewById(R.id.tv_duration);
            deleteView = itemView.findViewById(R.id.ly_delete);
            deleteView.setOnClickListener(this);
        }

        public void setClickListener(ResultCallback<Integer> clickListener){
            this.clickListener=clickListener;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        @Override
        public void onClick(View view) {
            if(clickListener!=null){
                // The position is read at tap time. It can be -1 (NO_POSITION) while the row is
                // being removed, and that value is passed on unchanged.
                clickListener.onResult(this.getAdapterPosition());
            }
        }

        public void setDuration(String duration){
            durationView.setText(duration);
        }
    }

}
