/*
 * Pages a gift catalog eight gifts at a time, each page a non-scrolling four-column grid backed by
 * its own GiftSendItemAdapter. instantiateItem builds a page's grid and stores its adapter in the
 * adapters list at the page position, replacing the empty placeholder made in the constructor, so
 * refreshPage can later reach the adapter for a gift index. Taps inside a page arrive as a
 * page-local index and are turned into a catalog-wide index before reaching the listener.
 */
package com.draravia.fruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;

import app.gift.GiftPageItem;
import app.core.model.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    /**
     * 每页显示的礼物数量
     */
    private final static int GIFT_COUNT_PER_PAGE = 8;
    public List<GiftPageItem> pages;
    /**
     * Filled with one empty adapter per page up front so adapters.set in instantiateItem has a
     * slot at every position.
     */
    public List<GiftSendItemAdapter> adapters = new ArrayList<>();
    public Context context;

    public ResultCallback<Integer> listener;

    public GiftPagerAdapter(List<GiftPageItem> pages, Context context) {
        this.pages = pages;
        this.context = context;
        // The constructor reads pages.size(), so the page list must be non-null here even though
        // getCount tolerates null.
        initAdapters(pages.size());
    }

    private void initAdapters(int size) {
        for(int i = 0; i < size; i++) {
            adapters.add(new GiftSendItemAdapter());
        }
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pageView = LayoutInflater.from(context).inflate(R.layout.rec_gift_list, null);
        RecyclerView recGift = pageView.findViewById(R.id.rec_gift_item);
        GiftPageItem pageItem = pages.get(position);
        if(pageItem == null) return null;
        // Scrolling is disabled in both directions, so each page shows its grid fixed in place.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recGift.setLayoutManager(layoutManager);
        List<GiftListBean.ResBean.GiftBean> gifts = new ArrayList<>();
        // Page position p copies entries p*8 through p*8+7 of that page's gift list, stopping
        // early at its end; for p = 1 and a 12-gift list that is indices 8 to 11.
        for(int i = position * GIFT_COUNT_PER_PAGE; i < position * GIFT_COUNT_PER_PAGE + GIFT_COUNT_PER_PAGE && i < pageItem.getGifts().size(); i++){
            gifts.add(pageItem.getGifts().get(i));
        }
        GiftSendItemAdapter adapter = new GiftSendItemAdapter(gifts, context);
        // 设置所在页
        adapter.setColumnCount(pageItem.getPageNumber());
        recGift.setAdapter(adapter);
        adapters.set(position, adapter);
        adapter.setListener(index -> {
            if(this.listener != null)
                this.listener.onResult((pageItem.getPageNumber() - 1) * GIFT_COUNT_PER_PAGE + index);
        });
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setListener(ResultCallback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * 刷新 index 所在页的礼物列表
     */
    public void refreshPage(int index) {
        // The slot holds either the placeholder or the page's adapter, whichever was stored last;
        // a placeholder has no gifts, so notifying it refreshes nothing.
        GiftSendItemAdapter adapter = adapters.get(getPageIndex(index));
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a zero-based gift index to its page: 0 to 7 give 0, 8 to 15 give 1, 16 gives 2.
     */
    private int getPageIndex(int index) {
        if(index < GIFT_COUNT_PER_PAGE) {
            return 0;
        } else {
            int pageIndex = index / GIFT_COUNT_PER_PAGE;
            return pageIndex;
        }
    }

}
