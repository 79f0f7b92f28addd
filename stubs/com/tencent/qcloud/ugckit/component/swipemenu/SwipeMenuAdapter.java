// Stand-in for UGCKit's swipe-menu list (com.tencent.qcloud.ugckit.component.swipemenu), not served by any registry here:
// an adapter whose rows are the content view (onCreateContentView) followed by the right-hand
// menu made by the list's SwipeMenuCreator; the row scrolls sideways to show the menu.
package com.tencent.qcloud.ugckit.component.swipemenu;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    SwipeMenuRecyclerView recyclerView;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = recyclerView != null ? recyclerView.creator : null;
        if (creator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(left, right, viewType);
        Row row = new Row(parent);
        LinearLayout line = new LinearLayout(parent.getContext());
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        line.addView(content, new LinearLayout.LayoutParams(width, contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < right.items.size(); i++) {
            SwipeMenuItem item = right.items.get(i);
            TextView button = new TextView(parent.getContext());
            button.setText(item.text);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            } else {
                button.setBackgroundColor(Color.RED);
            }
            final int menuPosition = i;
            button.setOnClickListener(v -> {
                RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(row);
                if (recyclerView.menuItemClickListener != null && holder != null) {
                    recyclerView.menuItemClickListener.onItemClick(row, holder.getAdapterPosition(), menuPosition, -1);
                }
            });
            line.addView(button, new LinearLayout.LayoutParams(item.width > 0 ? item.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    item.height > 0 ? item.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        row.addView(line);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VH holder = onCompatCreateViewHolder(row, viewType);
        return holder;
    }

    /** A row: content and menu side by side, scrolled sideways. */
    static class Row extends HorizontalScrollView implements Closeable {
        Row(ViewGroup parent) {
            super(parent.getContext());
            setHorizontalScrollBarEnabled(false);
        }

        void smoothOpenMenu() {
            fullScroll(FOCUS_RIGHT);
        }

        @Override
        public void smoothCloseMenu() {
            smoothScrollTo(0, 0);
        }
    }
}
