/*
 * Lists gift quantity presets, each row showing a number and its name. Tapping a row reports the
 * preset's number, not its position, to the listener. Rows get a top border shape, a bottom border
 * shape or one of two alternating colors depending on where they sit in the list.
 */
package com.draravia.fruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;

import app.gift.GiftNumberOption;
import app.core.model.ResultCallback;

import java.util.List;

public class GiftNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GiftNumberOption> items;
    public Context context;

    /**
     * While this is null, taps are ignored.
     */
    public ResultCallback<Integer> listener;


    public GiftNumberAdapter(List<GiftNumberOption> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GiftNumberViewHolder) {
            ((GiftNumberViewHolder) holder).bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftNumberViewHolder(LayoutInflater.from(context).inflate(R.layout.rec_gift_number, parent, false));
    }

    public class GiftNumberViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText;
        public TextView nameText;

        public GiftNumberViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_gift_number);
            nameText = itemView.findViewById(R.id.tv_gift_name);
        }
        @SuppressLint("NewApi")
        public void bind(int position) {
            GiftNumberOption number = items.get(position);
            if(number == null) return;
            ConstraintLayout layout = (ConstraintLayout) itemView;
            numberText.setText(number.getNumber()+"");
            nameText.setText(number.getName());
            layout.setOnClickListener(v -> {
                if (listener != null) {
                    // For a preset whose number is 66, the listener receives 66 whichever row it
                    // sits on.
                    listener.onResult(number.getNumber());
                }
            });
            // 处理背景
            if(position == 0) {
                layout.setBackgroundResource(R.drawable.shape_item_up_half_border);
            } else if(position == items.size() - 1) {
                layout.setBackgroundResource(R.drawable.shape_item_down_half_border);
            } else if(position % 2 == 1) {
                layout.setBackgroundColor(context.getColor(R.color.color_333D51));
            } else {
                layout.setBackgroundColor(context.getColor(R.color.color_000C26));
            }

        }
    }

    public void setListener(ResultCallback<Integer> listener) {
        this.listener = listener;
    }

}
