/*
 * Relays ViewPager page selections to the gift panel's page dots, but only when the panel has more
 * than one page; the scroll callbacks are left empty.
 */
package app.ui.dialog3;

import androidx.viewpager.widget.ViewPager;

public class GiftPanelPageListener implements ViewPager.OnPageChangeListener {
    public final GiftPanel panel;

    public GiftPanelPageListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (GiftPanel.getPageCount(panel) > 1) {
            GiftPanel.selectPageOf(panel, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
