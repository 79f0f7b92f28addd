/*
 * Feeds a RecyclerView with a list of reward entries that appears endless. The item count is
 * reported as Integer.MAX_VALUE whenever the list is non-empty, and each bound position is folded
 * back onto the real list by modulo. Each row shows an avatar, nickname, time and an amount
 * followed by "金币". The list is held by reference, so changes the caller makes show only after the
 * RecyclerView is notified.
 */
package com.draravia.fruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.bean.VipTurnBean;
import com.draravia.ydd.R;

import app.util.ImageLoader;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.AutoPollViewHolder>{

    public final Context context;
    public final List<VipTurnBean.ResBean.ListBean> beans;

    public AutoPollAdapter(Context context, List<VipTurnBean.ResBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public AutoPollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_auto_poll, parent, false);
        return new AutoPollViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AutoPollViewHolder holder, int position) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        // 列表无限循环，按数据长度取模
        VipTurnBean.ResBean.ListBean bean = beans.get(position % beans.size());
        ImageLoader.load(holder.avatar, bean.getAvatar(), R.drawable.head_portrait, -1);
        holder.nickname.setText(bean.getNickname());
        holder.time.setText(bean.getTime());
        holder.redMoney.setText(String.format("%s金币", bean.getRed_money()));
    }

    @Override
    public int getItemCount() {
        // Reporting zero rows for a null or empty list means the modulo in onBindViewHolder never
        // runs against a size of zero.
        if (beans == null || beans.size() == 0) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    public class AutoPollViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nickname;
        public TextView time;
        public TextView redMoney;

        public AutoPollViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nickname = itemView.findViewById(R.id.tv_nickname);
            time = itemView.findViewById(R.id.tv_time);
            redMoney = itemView.findViewById(R.id.tv_red_money);
        }
    }

}
