/*
 * Binds each recommended user to a talent_recommend_item row. BaseQuickAdapter inflates the layout
 * passed to super and calls convert once per bound row. The avatar loads from bean.avatar with
 * head_portrait as the placeholder, and the nickname fills the name text. The online badge shows
 * only when online_stat equals 2.
 */
package com.tencent.qcloud.tim.uikit.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.bean.DarenFourUserTmpBean;

import app.util.ImageLoader;

public class TalaentRecommendAdapter extends BaseQuickAdapter<DarenFourUserTmpBean, BaseViewHolder> {

    public TalaentRecommendAdapter() {
        super(R.layout.talent_recommend_item);
    }

    @Override
    public void convert(BaseViewHolder holder, DarenFourUserTmpBean bean) {

        ImageView talent_recommend_item_avater = holder.getView(R.id.talent_recommend_item_avater);//头像
        RadiusTextView talent_recommend_item_online = holder.getView(R.id.talent_recommend_item_online);//在线状态
        TextView chat_talent_recommend_name = holder.getView(R.id.chat_talent_recommend_name);//昵称
        ImageLoader.load(talent_recommend_item_avater, bean.avatar, R.drawable.head_portrait, -1);
        chat_talent_recommend_name.setText(bean.nickname);
        // Both branches set the visibility, so a recycled holder never keeps the badge from an
        // earlier user, and GONE also frees the badge's space.
        talent_recommend_item_online.setVisibility(bean.online_stat == 2 ? View.VISIBLE : View.GONE);
    }
}
