/*
 * Builds a cascading spec picker: each row is one attribute group, titled from attrNames by
 * position, with its own nested GoodsSpecAdapter of values. Binding a non-empty group preselects
 * its first value, flags the group and reports that value's goods_attr_id to the
 * OnSpecSelectedListener. Picking an enabled value in a non-last group replaces the next group's
 * list with the picked value's goods_attr_key_val_list and rebinds that row, which then preselects
 * and reports its own first value. The last group, and any middle group, accepts picks only while
 * the previous group is flagged.
 */
package com.draravia.ydd.adapter.goods;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draravia.commlib.widget.AutoLayoutManager;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.main.GoodsSpecInfoBean;

import java.util.List;

public class SkuAdapter extends BaseQuickAdapter<List<GoodsSpecInfoBean>, BaseViewHolder> {

    public List<String> attrNames;

    /**
     * One flag per group, keyed by position. Set true by the preselection on bind and by picks in
     * groups other than the last.
     */
    public SparseBooleanArray selectedFlags; // 记录每个分组的选择状态

    public OnSpecSelectedListener onSpecSelectedListener;

    /**
     * attrNames needs an entry for every group row, because convert indexes it by adapter
     * position; each flag starts false.
     */
    public SkuAdapter(List<String> attrNames) {
        super(R.layout.item_goods_spec);
        this.attrNames = attrNames;
        selectedFlags = new SparseBooleanArray();
        for (int i = 0; i < attrNames.size(); i++) {
            selectedFlags.put(i, false);
        }
    }


    @Override
    public void convert(BaseViewHolder helper, List<GoodsSpecInfoBean> item) {

        helper.setText(R.id.tv_spec_two, attrNames.get(helper.getAdapterPosition()));
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and inner adapter are made on every bind, so a group's choice goes
        // back to its first value whenever its row is rebound.
        RecyclerView.LayoutManager layoutManager = new AutoLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        GoodsSpecAdapter adapter = new GoodsSpecAdapter();
        recyclerView.setAdapter(adapter);


        if (item != null && item.size() > 0) {
            // The highlight is set before the data, so the first chip is drawn selected when
            // setNewData binds it.
            adapter.setSelectedPosition(0);
            selectedFlags.put(helper.getAdapterPosition(), true);
            if (onSpecSelectedListener != null) {
                onSpecSelectedListener.onSpecSelected(item.get(0).getGoods_attr_id());
            }
        }
        adapter.setNewData(item);

        // helper.getAdapterPosition() is read when the click happens, giving the outer row's
        // position at that moment.
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            GoodsSpecInfoBean data = (GoodsSpecInfoBean) clickedAdapter.getItem(position);
            if (getData().size() == 1) { //如果只有一个分组 立即返回
                if (data.isStatus()) { // 判断当前选项是否禁用
                    adapter.setSelectedPosition(position);
                    if (onSpecSelectedListener != null) {
                        onSpecSelectedListener.onSpecSelected(data.getGoods_attr_id());
                    }
                }
            } else {
                if (helper.getAdapterPosition() == getData().size() - 1) {//判断是否到达最后一个分组
                    if (selectedFlags.get(helper.getAdapterPosition() - 1)) {
                        if (data.isStatus()) { // 判断当前选项是否禁用

                            adapter.setSelectedPosition(position);

                            selectedFlags.get(getData().size() - 1, true);

                            if (onSpecSelectedListener != null) {
                                onSpecSelectedListener.onSpecSelected(data.getGoods_attr_id());
                            }
                        }
                    }
                } else if (helper.getAdapterPosition() == 0) {
                    if (data.isStatus()) { // 判断当前选项是否禁用

                        adapter.setSelectedPosition(position);

                        selectedFlags.put(helper.getAdapterPosition(), true);

                        // Example with groups colour and size: picking an enabled colour puts that
                        // colour's size list into row 1, and notifyItemChanged rebinds row 1,
                        // which preselects and reports its first size. With three or more groups,
                        // rows after the next one keep their old lists.
                        getData().set(helper.getAdapterPosition() + 1, data.getGoods_attr_key_val_list());
                        notifyItemChanged(helper.getAdapterPosition() + 1);
                    }

                } else {
                    if (selectedFlags.get(helper.getAdapterPosition() - 1)) {

                        if (data.isStatus()) { // 判断当前选项是否禁用

                            adapter.setSelectedPosition(position);
                            selectedFlags.put(helper.getAdapterPosition(), true);
                            getData().set(helper.getAdapterPosition() + 1, data.getGoods_attr_key_val_list());
                            notifyItemChanged(helper.getAdapterPosition() + 1);
                        }
                    }
                }
            }
        });


    }


    public interface OnSpecSelectedListener {
        void onSpecSelected(String skuId);
    }

    public void setOnSpecSelectedListener(OnSpecSelectedListener listener) {
        this.onSpecSelectedListener = listener;
    }

}
