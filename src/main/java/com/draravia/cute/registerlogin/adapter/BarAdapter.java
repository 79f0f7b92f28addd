/*
 * Feeds a horizontal list of bars, one per integer in values, each labelled with its number. When
 * the hosting AutoLocateHorizontalView reports a selection, onViewSelected sizes each bar relative
 * to the largest value and colours it by whether it is centred. The largest value is found once in
 * the constructor and used by every later resize, and currentView keeps the most recently inflated
 * item view for getItemView.
 */
package com.draravia.cute.registerlogin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.cute.custom.AutoLocateHorizontalView;
import com.draravia.ydd.R;

import java.util.List;

//  柱状图条目
public class BarAdapter extends RecyclerView.Adapter implements AutoLocateHorizontalView.LocateAdapter {
    public List<Integer> values;
    public Context context;
    public View currentView;
    /**
     * Starts at -1 so the first value in the list replaces it; it is computed only in the
     * constructor, so later edits to values do not change it.
     */
    public int maxValue = -1;
    public int barMaxHeight = 200;

    public BarAdapter(Context context, List<Integer> values) {
        this.values = values;
        this.context = context;
        for (Integer value : values) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
    }

    @Override
    public View getItemView() {
        return currentView;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BarViewHolder barViewHolder = (BarViewHolder) holder;
        barViewHolder.ageText.setText(String.valueOf(values.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_bar, parent, false);
        // Overwritten on every inflation, so getItemView returns only the latest item view.
        currentView = v;
        return new BarViewHolder(v);
    }

    @Override
    public void onViewSelected(boolean isCenter, int currentPosition, RecyclerView.ViewHolder holder, int parentWidth) {
        BarViewHolder bar = (BarViewHolder) holder;
        ViewGroup.LayoutParams params = bar.barView.getLayoutParams();
        // Height scales linearly up to barMaxHeight: with maxValue 100 and barMaxHeight 200, a
        // value of 50 gives 50 / 100 * 200 = 100.
        params.height = (int) (values.get(currentPosition) * 1.f / maxValue * barMaxHeight);
        // Each bar takes a third of the parent width, e.g. 300 for a parent 900 wide.
        params.width = parentWidth / 3;
        bar.barView.setLayoutParams(params);
        if (isCenter) {
            bar.barView.setBackgroundColor(Color.RED);
        } else {
            bar.barView.setBackgroundColor(Color.BLUE);
        }
    }

    public static class BarViewHolder extends RecyclerView.ViewHolder {
        public View barView;
        public TextView ageText;
        public BarViewHolder(View itemView) {
            super(itemView);
            barView = itemView.findViewById(R.id.view_bar);
            ageText = itemView.findViewById(R.id.tv_age);
        }
    }
}
