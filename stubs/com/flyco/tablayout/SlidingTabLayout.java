// Stand-in for FlycoTabLayout (com.flyco.tablayout), not served by any registry here: a scrolling row of
// tab titles taken from a ViewPager's page titles, the current one coloured and underlined; a tap
// selects that page, and paging selects the tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private float textSize = 14;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#FD5C5A"));
    }

    public void setViewPager(ViewPager vp) {
        viewPager = vp;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        currentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            title.setPadding(pad, 0, pad, 0);
            final int position = i;
            title.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            tabs.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = (TextView) tabs.getChildAt(i);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            title.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    public TextView getTitleView(int tab) {
        return (TextView) tabs.getChildAt(tab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Title size in sp for every tab. */
    public void setTextsize(float textsize) {
        textSize = textsize;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) {
            float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabs();
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
