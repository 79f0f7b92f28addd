/*
 * Shows a horizontal list of age strings, one text item each, and recolours an item's text when
 * the hosting AutoLocateHorizontalView reports whether it sits in the centre. Items are bound by
 * position from the ages list, and currentView tracks the last view inflated so getItemView can
 * hand it back.
 */
package com.draravia.cute.registerlogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.cute.custom.AutoLocateHorizontalView;
import com.draravia.ydd.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LoginAgeAdapter extends RecyclerView.Adapter<LoginAgeAdapter.AgeViewHolder> implements AutoLocateHorizontalView.LocateAdapter {
    public Context context;
    public List<String> ages;
    public View currentView;

    public LoginAgeAdapter(Context context, List<String> ages) {
        this.context = context;
        this.ages = ages;
    }

    @Override
    public void onBindViewHolder(AgeViewHolder holder, int position) {
        holder.ageText.setText(ages.get(position));
    }

    @Override
    public int getItemCount() {
        return ages.size();
    }

    @Override
    public View getItemView() {
        return currentView;
    }

    @Override
    public void onViewSelected(boolean isCenter, int currentPosition, RecyclerView.ViewHolder holder, int parentWidth) {
        AgeViewHolder ageViewHolder = (AgeViewHolder) holder;
        if (isCenter) {
            // The centred item uses the FD4065 colour resource and every other item gets C2C5CD,
            // so each selection pass also resets items that have left the centre.
            ageViewHolder.ageText.setTextColor(ContextCompat.getColor(context, R.color.FD4065));
        } else {
            ageViewHolder.ageText.setTextColor(ContextCompat.getColor(context, R.color.C2C5CD));
        }
    }

    @NotNull
    @Override
    public AgeViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Kept in currentView as well as in the holder, and replaced by each new inflation.
        currentView = LayoutInflater.from(context).inflate(R.layout.logininfo_item_age, parent,
                false);
        return new AgeViewHolder(currentView);
    }

    public static class AgeViewHolder extends RecyclerView.ViewHolder {
        public TextView ageText;

        public AgeViewHolder(View itemView) {
            super(itemView);
            ageText = itemView.findViewById(R.id.tv_age);
        }
    }
}
