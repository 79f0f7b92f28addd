/*
 * Shows gift pages as rows of a RecyclerView, each row holding its own four-span grid that does
 * not scroll. For a row at position p, bind takes that page item's gifts at indices p*8 through
 * p*8+7 and hands them to a GiftSendItemAdapter. It then wires that adapter's listener so a tap
 * reports an index into the whole gift list. The item click listener is read when a tap happens,
 * so it can be set before or after binding.
 */
package com.draravia.fruit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draravia.ydd.R;

import app.core.model.ResultCallback;
import app.gift.GiftPageItem;

import java.util.ArrayList;
import java.util.List;

public class GiftSendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<GiftPageItem> gifts;
    /**
     * Receives the page start plus the tapped index. It may stay null, and then taps are ignored.
     */
    public ResultCallback<Integer> itemClickListener;

    public GiftSendListAdapter(List<GiftPageItem> list, Context context) {
        this.gifts = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        List<GiftPageItem> list = this.gifts;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates GiftViewHolder, so this check passes for every row.
        if (holder instanceof GiftViewHolder) {
            ((GiftViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(this.context).inflate(R.layout.rec_gift_list, parent, false));
    }

    public void setItemClickListener(ResultCallback<Integer> listener) {
        this.itemClickListener = listener;
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public GiftViewHolder(View view) {
            super(view);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.rec_gift_item);
        }

        @SuppressLint({"NewApi"})
        public void bind(int position) {
            // A null entry returns before any layout manager or adapter is set on the inner grid.
            GiftPageItem giftPageItem = GiftSendListAdapter.this.gifts.get(position);
            if (giftPageItem == null) {
                return;
            }
            // Both scroll directions are turned off, so the inner grid never scrolls on its own
            // inside the row.
            this.recyclerView.setLayoutManager(new GridLayoutManager(GiftSendListAdapter.this.context, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            ArrayList arrayList = new ArrayList();
            // each page shows up to eight gifts
            int start = position * 8;
            // The loop stops at whichever comes first, eight items or the end of the list. With 19
            // gifts, position 2 yields indices 16 to 18, so three gifts.
            for (int index = start; index < start + 8 && index < giftPageItem.getGifts().size(); index++) {
                arrayList.add(giftPageItem.getGifts().get(index));
            }
            GiftSendItemAdapter giftSendItemAdapter = new GiftSendItemAdapter(arrayList, GiftSendListAdapter.this.context);
            // The page number goes into setColumnCount, as GiftPagerAdapter does; the four spans
            // above are separate.
            giftSendItemAdapter.setColumnCount(giftPageItem.getPageNumber());
            this.recyclerView.setAdapter(giftSendItemAdapter);
            // start is captured for each bind, so position 1 with inner index 3 reports 8 + 3 =
            // 11.
            giftSendItemAdapter.setListener(index -> {
                if (itemClickListener != null) {
                    itemClickListener.onResult(start + index);
                }
            });
        }
    }
}
