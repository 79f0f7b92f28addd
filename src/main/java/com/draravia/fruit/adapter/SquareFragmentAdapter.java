/*
 * Binds square entries into fragment_square_item rows, choosing an avatar, button text and extra
 * icon by matching the entry's name exactly. Each bind first sets the shared parts: name, the
 * description rendered from HTML, and the coin text. It also hides the money and end views. One
 * branch then overrides what that entry needs.
 */
package com.draravia.fruit.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.fruit.bean.SquareBean;
import com.draravia.ydd.R;

public class SquareFragmentAdapter extends BaseQuickAdapter<SquareBean.ResBean.DisplayBean, BaseViewHolder> {
    public SquareFragmentAdapter() {
        super(R.layout.fragment_square_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SquareBean.ResBean.DisplayBean displayBean) {
        baseViewHolder.setText(R.id.square_item_name, displayBean.getName());
        // Html.fromHtml renders the text's markup as styled text instead of showing the tags.
        baseViewHolder.setText(R.id.square_item_desc, Html.fromHtml(displayBean.getText()));
        baseViewHolder.setText(R.id.square_item_coin, "今日" + displayBean.getRewardToday() + "金币");
        // setVisible with false makes a view INVISIBLE while keeping its space. These defaults
        // undo anything a recycled row showed for another entry.
        baseViewHolder.setVisible(R.id.square_item_money, false);
        baseViewHolder.setVisible(R.id.square_item_end, false);
        baseViewHolder.setVisible(R.id.square_item_coin, true);
        // Names are compared by calling equals on the literal, so a null name matches no branch
        // and keeps only the defaults.
        if ("果园农场".equals(displayBean.getName())) {
            baseViewHolder.setImageResource(R.id.square_title_avatar, R.mipmap.square_game_item_farm);
            baseViewHolder.setText(R.id.square_item_jump, "进入农场");
        } else if ("五子棋".equals(displayBean.getName())) {
            baseViewHolder.setImageResource(R.id.square_title_avatar, R.mipmap.square_game_item_gobang);
            baseViewHolder.setText(R.id.square_item_jump, "开始挑战");
            baseViewHolder.setImageResource(R.id.square_item_money, R.mipmap.square_icon_fight);
            // In this library's BaseViewHolder, setGone with true makes the view VISIBLE, so this
            // shows the money icon that was hidden above. The same holds in the two other branches
            // that set an icon there.
            baseViewHolder.setGone(R.id.square_item_money, true);
        } else if ("贪吃蛇闯关".equals(displayBean.getName())) {
            baseViewHolder.setImageResource(R.id.square_title_avatar, R.mipmap.square_game_item_greedysnake);
            baseViewHolder.setText(R.id.square_item_jump, "开始挑战");
            baseViewHolder.setImageResource(R.id.square_item_money, R.mipmap.square_icon_passthrough);
            baseViewHolder.setGone(R.id.square_item_money, true);
        } else if ("贪吃蛇PK模式".equals(displayBean.getName())) {
            baseViewHolder.setImageResource(R.id.square_title_avatar, R.mipmap.square_game_item_greedysnakepk);
            baseViewHolder.setText(R.id.square_item_jump, "开始挑战");
        } else if ("谁是王者".equals(displayBean.getName())) {
            baseViewHolder.setImageResource(R.id.square_title_avatar, R.mipmap.square_game_item_whoking);
            baseViewHolder.setText(R.id.square_item_jump, "进入");
            // This entry shows the reward count as a participant count in place of the default
            // coin text.
            baseViewHolder.setText(R.id.square_item_coin, displayBean.getRewardToday() + "人参与");
        } else if ("萌呀星球".equals(displayBean.getName())) {
            baseViewHolder.setImageResource(R.id.square_title_avatar, R.mipmap.square_game_item_answer_planet);
            baseViewHolder.setText(R.id.square_item_jump, "开始答题");
        } else if ("萌呀赛事群".equals(displayBean.getName())) {
            baseViewHolder.setImageResource(R.id.square_title_avatar, R.mipmap.square_game_item_wx);
            baseViewHolder.setText(R.id.square_item_jump, "复制微信");
            baseViewHolder.setImageResource(R.id.square_item_money, R.mipmap.square_icon_money);
            baseViewHolder.setGone(R.id.square_item_money, true);
            // The coin view here shows getWx in place of the reward text.
            baseViewHolder.setText(R.id.square_item_coin, displayBean.getWx());
        }
    }
}
