/*
 * Binds a chat list row with nickname, last message, unread indicator and avatar.
 */
package com.draravia.fruit.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.fruit.bean.HelloUsersTwoBean;
import com.draravia.ydd.R;

import app.util.ImageLoader;

public class GameChatViewListTwoChatAdapter extends BaseQuickAdapter<HelloUsersTwoBean.ResBean.DatListBean, BaseViewHolder> {

    public GameChatViewListTwoChatAdapter() {
        super(R.layout.game_chat_list_two_chat_item);
    }

    @Override
    public void convert(BaseViewHolder helper, HelloUsersTwoBean.ResBean.DatListBean item) {
        ImageView ivAvatar = helper.getView(R.id.item_chat_avatar);
        helper.setText(R.id.item_chat_name, item.nickname);
        helper.setText(R.id.item_chat_msgcontent, item.lastMsg);
        // The flag is true only for a non-empty last message, so null and "" are treated alike.
        helper.setGone(R.id.item_chat_msgcontent, !TextUtils.isEmpty(item.lastMsg));
        // Only a positive unread count sets the indicator flag; zero or negative counts clear it.
        helper.setGone(R.id.item_chat_msgunread, item.msgUnread > 0);
        ImageLoader.load(ivAvatar, item.avatar, R.drawable.goods_item_bg, R.drawable.goods_item_bg, -1);
    }
}
