/*
 * Lists invited users as rec_invitation_user rows. Each row shows an avatar with a wealth-level
 * head frame, nickname, gender icon, age text, rounded distance and online state. bind reads one
 * bean by position and fills every view. It also sets a click listener on the send-message view
 * that reports the user's uid and nickname as a TimedRecord. The click listener field is read at
 * tap time, so a listener set after rows are bound still receives taps.
 */
package com.draravia.fruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draravia.fruit.bean.InvitationUserBean;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.utils.NobleStatusUtils;

import app.util.ImageLoader;
import app.core.model.ResultCallback;
import app.core.model.TimedRecord;

import java.util.List;

public class InvitationUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While this is null, send-message taps do nothing.
     */
    public ResultCallback<TimedRecord> clickListener;
    public Context context;
    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    public List<InvitationUserBean.ResBean.ListBean> users;

    public InvitationUserAdapter(List<InvitationUserBean.ResBean.ListBean> list, Context context) {
        this.users = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        List<InvitationUserBean.ResBean.ListBean> list = this.users;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InvitationUserViewHolder) {
            ((InvitationUserViewHolder) viewHolder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new InvitationUserViewHolder(LayoutInflater.from(this.context).inflate(R.layout.rec_invitation_user, viewGroup, false));
    }

    /**
     * Every gender branch goes through here, so each bind sets both the image and the visibility
     * of the recycled view.
     */
    private void showIcon(ImageView imageView, int resId, int visibility) {
        imageView.setImageResource(resId);
        imageView.setVisibility(visibility);
    }

    public void setClickListener(ResultCallback<TimedRecord> resultCallback) {
        this.clickListener = resultCallback;
    }

    public class InvitationUserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public ImageView genderIcon;
        public ImageView headStroke;
        public TextView locationText;
        public TextView nickname;
        public TextView onlineStatus;
        public TextView onlineText;
        public TextView ageText;
        public TextView sendMessage;

        public InvitationUserViewHolder(View view) {
            super(view);
            this.avatar = (ImageView) view.findViewById(R.id.iv_mes_item_head);
            this.headStroke = (ImageView) view.findViewById(R.id.iv_mes_item_head_stroke);
            // This id comes from a different R class than the other views in the row.
            this.nickname = (TextView) view.findViewById(com.mengyuan.android.R.id.tv_nick_name);
            this.onlineStatus = (TextView) view.findViewById(R.id.tv_online_status);
            this.onlineText = (TextView) view.findViewById(R.id.tv_online);
            this.genderIcon = (ImageView) view.findViewById(R.id.iv_gender_icon);
            this.ageText = (TextView) view.findViewById(R.id.tv_age_text);
            this.locationText = (TextView) view.findViewById(R.id.tv_location_text);
            this.sendMessage = (TextView) view.findViewById(R.id.tv_send_mes);
        }

        public void bind(int position) {
            final InvitationUserBean.ResBean.ListBean listBean = InvitationUserAdapter.this.users.get(position);
            if (listBean == null) {
                return;
            }
            // The avatar goes to ImageLoader with 0 as its drawable argument and -1 as the last
            // argument.
            ImageLoader.load(this.avatar, listBean.getAvatar(), 0, -1);
            // NobleStatusUtils chooses the head frame drawable from the wealth level.
            NobleStatusUtils.setImageNobleHeadIcon(this.headStroke, listBean.getWealth_level());
            this.nickname.setText(listBean.getNickname());
            // 1 and 2 pick the gender icons with visibility 0 (VISIBLE). Any other value sets a
            // transparent color and 4 (INVISIBLE), which hides the icon but keeps its space in the
            // row.
            if (listBean.getGender() == 1) {
                InvitationUserAdapter.this.showIcon(this.genderIcon, R.drawable.gender_boy, 0);
            } else if (listBean.getGender() == 2) {
                InvitationUserAdapter.this.showIcon(this.genderIcon, R.drawable.gender_girl, 0);
            } else {
                InvitationUserAdapter.this.showIcon(this.genderIcon, R.color.transparent, 4);
            }
            this.ageText.setText(listBean.getAbout_age());
            // Math.round drops the fraction before the unit is appended, so a distance of 2.6
            // shows as 3km and 0.4 as 0km.
            this.locationText.setText(Math.round(listBean.getDistance()) + "km");
            // Only exactly 1 counts as online. Every other value gets the grey shape and the
            // offline text.
            if (listBean.getOnline() == 1) {
                this.onlineStatus.setBackgroundResource(R.drawable.shape_round_green);
                this.onlineText.setText("在线");
            } else {
                this.onlineStatus.setBackgroundResource(R.drawable.shape_round_grey);
                this.onlineText.setText("离线");
            }
            // listBean is final and captured here, so a tap reports the user bound at that moment.
            // Each rebind sets a new listener in place of the old one.
            this.sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (InvitationUserAdapter.this.clickListener != null) {
                        InvitationUserAdapter.this.clickListener.onResult(new TimedRecord(listBean.getUid(), listBean.getNickname()));
                    }
                }
            });
        }
    }
}
