/*
 * Shows a user's skills as rec_skill_list rows with game image, game name, a price line and an
 * action button. bind picks one of two styles by orderOrInvite. The invite style puts the price in
 * the local text with the introduction below it. The order style hides the local text and puts the
 * price in the price view. Button taps pass the bound SkillListModel to the click listener, which
 * is read at tap time.
 */
package com.draravia.fruit.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.model.SkillListModel;
import com.draravia.ydd.R;

import app.util.ImageLoader;
import app.core.model.ResultCallback;

import java.util.List;

public class SkillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ResultCallback<SkillListModel> clickListener;
    public Context context;
    public List<SkillListModel> skills;

    public SkillListAdapter(Context context, List<SkillListModel> list) {
        this.context = context;
        this.skills = list;
    }

    /**
     * Maps the fee type to the unit after the slash. Types 1, 2 and 3 each have a label; any other
     * value gives an empty string, so the text ends in the slash.
     */
    private String unitLabel(int feeType) {
        if (feeType == 1) {
            return "局";
        }
        if (feeType != 2) {
            return feeType == 3 ? "半小时" : "";
        }
        return "1小时";
    }

    @Override
    public int getItemCount() {
        List<SkillListModel> list = this.skills;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * RequiresApi matches bind, whose getColor(int, Theme) calls need API 23.
     */
    @Override
    @RequiresApi(api = 23)
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SkillViewHolder) {
            ((SkillViewHolder) viewHolder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SkillViewHolder(LayoutInflater.from(this.context).inflate(R.layout.rec_skill_list, viewGroup, false));
    }

    public void setClickListener(ResultCallback<SkillListModel> resultCallback) {
        this.clickListener = resultCallback;
    }

    public class SkillViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView actionButton;
        public TextView localText;
        public TextView skillName;
        public TextView priceText;

        public SkillViewHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.iv_skill_head);
            this.actionButton = (TextView) view.findViewById(R.id.tv_click_action);
            this.skillName = (TextView) view.findViewById(R.id.tv_skill_name);
            this.localText = (TextView) view.findViewById(R.id.tv_skill_local);
            this.priceText = (TextView) view.findViewById(R.id.tv_skill_price);
        }

        @RequiresApi(api = 23)
        public void bind(int position) {
            final SkillListModel skillListModel = SkillListAdapter.this.skills.get(position);
            if (skillListModel == null) {
                return;
            }
            ImageLoader.load(this.avatar, skillListModel.getGameImage(), R.drawable.head_portrait, -1);
            this.skillName.setText(skillListModel.getGameName());
            int orderOrInvite = skillListModel.getOrderOrInvite();
            int feeType = skillListModel.getFeeType();
            String unitLabel = SkillListAdapter.this.unitLabel(feeType);
            String price = String.valueOf(skillListModel.getServicePrice());
            // With price 30 and fee type 2 the text is 30萌币/1小时. The bold span set next covers
            // indices 0 to 4, which are the digits plus the two currency characters.
            SpannableString spannableString = new SpannableString(price + "萌币/" + unitLabel);
            // bold the price together with the two-character currency name
            spannableString.setSpan(new StyleSpan(1), 0, price.length() + 2, 256);
            // Only 1 selects the invite style; every other value falls to the order style. Each
            // branch sets the button's text, background and colour, plus the visibility and
            // contents of the text views it shows.
            if (orderOrInvite == 1) {
                this.actionButton.setText("邀请");
                this.actionButton.setBackgroundResource(R.drawable.shape_att_yellow);
                this.actionButton.setTextColor(SkillListAdapter.this.context.getResources().getColor(R.color.color_0a, null));
                // 0 is View.VISIBLE. In the order branch, 8 (GONE) removes the local text from the
                // layout.
                this.localText.setVisibility(0);
                this.localText.setText(spannableString);
                this.priceText.setText(skillListModel.getGameIntroduction());
                this.priceText.setTextColor(SkillListAdapter.this.context.getResources().getColor(R.color.color_9F9F9F, null));
            } else {
                this.actionButton.setText("下单");
                this.actionButton.setBackgroundResource(R.drawable.shape_skill_pink);
                this.actionButton.setTextColor(SkillListAdapter.this.context.getResources().getColor(R.color.white, null));
                this.localText.setVisibility(8);
                this.priceText.setText(spannableString);
                this.priceText.setTextColor(SkillListAdapter.this.context.getResources().getColor(R.color.color_FF527F, null));
            }
            // skillListModel is final and captured, so each tap reports the model bound at that
            // time. Rebinding sets a new listener in place of the old one.
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SkillListAdapter.this.clickListener != null) {
                        SkillListAdapter.this.clickListener.onResult(skillListModel);
                    }
                }
            });
        }
    }
}
