/*
 * Binds only an avatar image for each user row; no other field of the user entry is shown by this
 * adapter.
 */
package com.draravia.fruit.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.fruit.bean.HelloUsersTwoBean;
import com.draravia.ydd.R;

import app.util.ImageLoader;

public class GameChatViewListAdapter extends BaseQuickAdapter<HelloUsersTwoBean.ResBean.DatListBean, BaseViewHolder> {

    public GameChatViewListAdapter() {
        super(R.layout.game_chat_list_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HelloUsersTwoBean.ResBean.DatListBean item) {
        ImageView ivAvatar = helper.getView(R.id.item_avatar);

        // The same default drawable is passed for both image fallback arguments.
        ImageLoader.load(ivAvatar, item.avatar, R.drawable.goods_item_bg, R.drawable.goods_item_bg, -1);
    }
}
