package app.modules.core.tab;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: the tab title and the fragment shown for it.
 */
public class TabItem {
    public String title;
    public Fragment fragment;

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
