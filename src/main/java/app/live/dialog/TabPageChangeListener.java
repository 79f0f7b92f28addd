/*
 * Forwards ViewPager page selections to CompositeUploadDialog so its tab titles and indicators
 * follow the visible page; scroll callbacks are ignored.
 */
package app.live.dialog;

import androidx.viewpager.widget.ViewPager;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener{
    public final CompositeUploadDialog host;
    public TabPageChangeListener(CompositeUploadDialog host) {
        this.host = host;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No side effects needed for this listener.
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the video page and 1 the picture page, in the order CompositeUploadDialog
        // added its fragments.
        CompositeUploadDialog.selectTabFromPager(host, position);
    }
}
