/*
 * Binds a user card row with nickname, gender icon, age text, profession and avatar, and decides
 * the flag for the divider between age and profession.
 */
package com.draravia.fruit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.fruit.bean.HelloUsersTwoBean;
import com.draravia.ydd.R;

import app.util.ImageLoader;

public class GameChatViewListTwoAdapter extends BaseQuickAdapter<HelloUsersTwoBean.ResBean.DatListBean, BaseViewHolder> {



    public GameChatViewListTwoAdapter() {
        super(R.layout.game_chat_list_two_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HelloUsersTwoBean.ResBean.DatListBean item) {
        ImageView ivAvatar = helper.getView(R.id.item_avatar);
        helper.setText(R.id.item_name, item.nickname);
        // A gender value of 2 selects the girl icon; every other value, including 0, selects the
        // boy icon.
        helper.setBackgroundRes(R.id.item_gender, item.gender == 2 ? R.drawable.gender_girl : R.drawable.gender_boy);
        helper.setText(R.id.item_years, item.getAboutAge());
        // The age text above comes from getAboutAge(), but this check reads the about_age field
        // directly; the flag is true only when both profession and about_age are non-empty.
        if (!TextUtils.isEmpty(item.profession) && !TextUtils.isEmpty(item.about_age)) {
            helper.setGone(R.id.item_verticalline, true);
        } else {
            helper.setGone(R.id.item_verticalline, false);
        }
        helper.setText(R.id.item_rofession, item.profession);

        ImageLoader.load(ivAvatar, item.avatar, R.drawable.goods_item_bg, R.drawable.goods_item_bg, -1);
    }
}
