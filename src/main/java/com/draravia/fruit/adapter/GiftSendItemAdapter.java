/*
 * Shows one grid page of gifts with icon, name and price, and keeps at most one gift in its list
 * marked through each gift's room-select flag. A tap clears the flag on every gift in this
 * adapter's list, sets it on the tapped gift, rebinds the changed rows and reports the tapped
 * position. Each cell's border is chosen from that flag on every bind.
 */
package com.draravia.fruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;

import app.core.model.ResultCallback;
import app.util.ImageLoader;

import java.util.List;

public class GiftSendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GiftListBean.ResBean.GiftBean> gifts;
    public Context context;

    public int columnCount = 1;

    public ResultCallback<Integer> listener;

    /**
     * Creates an adapter with no gifts and no context; its count stays 0, so no views are inflated
     * with the missing context.
     */
    public GiftSendItemAdapter() {

    }

    public GiftSendItemAdapter(List<GiftListBean.ResBean.GiftBean> items, Context context) {
        this.gifts = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GiftSendItemViewHolder) {
            ((GiftSendItemViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftSendItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rec_gift_item_list, parent, false));
    }

    public class GiftSendItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameText;
        public TextView priceText;

        public GiftSendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_game_icon);
            nameText = itemView.findViewById(R.id.tv_game_name);
            priceText = itemView.findViewById(R.id.tv_game_price);
        }
        @SuppressLint("NewApi")
        public void bind(int position) {
            GiftListBean.ResBean.GiftBean gift = gifts.get(position);
            if(gift == null) return;
            ConstraintLayout layout = (ConstraintLayout) itemView;
            if (gift.isRoomSelectGift()) {
                layout.setBackgroundResource(R.drawable.shape_gift_select_border);
            } else {
                layout.setBackgroundResource(R.drawable.shape_gift_no_select_border);
            }
            ImageLoader.load(icon, gift.getGift_picture(), R.drawable.game_icon_default, -1);
            nameText.setText(gift.getGift_name());
            // Price text is the raw price followed by "萌币", so a price of 10 becomes "10萌币".
            priceText.setText(gift.getGift_price() + "萌币");
            layout.setOnClickListener(v -> {
                if (listener != null) {
                    // Only gifts in this adapter's list are cleared, so a selection held in
                    // another page's adapter is not touched by this loop.
                    for(int i = 0; i < gifts.size(); i++) {
                        if(gifts.get(i).isRoomSelectGift()) {
                            gifts.get(i).setRoomSelectGift(false);
                            notifyItemChanged(i);
                        }
                    }
                    gift.setRoomSelectGift(true);
                    notifyItemChanged(position);
                    // The reported index is local to this list; GiftPagerAdapter adds the page
                    // offset.
                    listener.onResult(position);
                }
            });
        }
    }

    public void setListener(ResultCallback<Integer> listener) {
        this.listener = listener;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
