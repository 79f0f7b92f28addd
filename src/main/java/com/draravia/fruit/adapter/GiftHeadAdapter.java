/*
 * Lists gift recipients as numbered avatars whose selected state the user can toggle. Each bind
 * reads the recipient's isSelected flag to choose the stroke overlay and the index badge
 * background. A tap flips that flag in the shared list, rebinds the row and reports the row
 * position to the listener. Several recipients can be selected at once, since a tap touches only
 * its own entry.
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
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;

import app.gift.GiftRecipient;
import app.core.model.ResultCallback;
import app.util.ImageLoader;

import java.util.List;

public class GiftHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GiftRecipient> items;
    public Context context;

    /**
     * Until setListener is called, taps do nothing: the selection is not toggled and no position
     * is reported.
     */
    public ResultCallback<Integer> listener;


    public GiftHeadAdapter(List<GiftRecipient> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GiftHeadViewHolder) {
            ((GiftHeadViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.rec_gift_head, parent, false));
    }

    public class GiftHeadViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView strokeIcon;
        public TextView indexText;

        public GiftHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_gift_head);
            strokeIcon = itemView.findViewById(R.id.iv_gift_head_stroke);
            indexText = itemView.findViewById(R.id.tv_head_index);
        }
        @SuppressLint("NewApi")
        public void bind(int position) {
            GiftRecipient giftRecipient = items.get(position);
            if(giftRecipient == null) return;
            if(giftRecipient.isSelected()) {
                strokeIcon.setVisibility(View.VISIBLE);
                indexText.setBackgroundResource(R.drawable.shape_round_shadow);
            } else {
                // INVISIBLE rather than GONE keeps the stroke view's space in the layout when
                // unselected.
                strokeIcon.setVisibility(View.INVISIBLE);
                indexText.setBackgroundResource(R.drawable.shape_round_translucent);
            }
            ImageLoader.load(icon, giftRecipient.getAvatar(), R.drawable.game_icon_default, -1);
            // Shown numbers are one-based: position 0 reads "1", position 4 reads "5".
            indexText.setText(position+1+"");
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The flag is flipped before notifyItemChanged so the rebind draws the new
                    // state; the listener then receives the row position.
                    giftRecipient.setSelected(!giftRecipient.isSelected());
                    notifyItemChanged(position);
                    listener.onResult(position);
                }
            });
        }
    }

    public void setListener(ResultCallback<Integer> listener) {
        this.listener = listener;
    }

}
