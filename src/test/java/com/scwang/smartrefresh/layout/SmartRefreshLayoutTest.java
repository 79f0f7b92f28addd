package com.scwang.smartrefresh.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A refresh as the project's list screens drive it (BaseListFragment / BaseListActivity still need
 * resources that are not in the build, so their calls are made here in the same order): a refresh
 * reaches the refresh listener once, stays busy until finishRefresh, and can then run again.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshLayoutTest {

    @Test
    public void refreshReachesTheListenerOnceAndEndsWithFinishRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new TextView(activity));
        activity.setContentView(layout);
        List<String> calls = new ArrayList<>();
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
        layout.setOnRefreshListener((OnRefreshListener) refreshLayout -> calls.add("page 1"));
        layout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> calls.add("next page"));

        assertTrue(layout.autoRefresh());
        assertFalse(layout.autoRefresh());
        assertEquals(1, calls.size());

        layout.finishRefresh();
        layout.finishLoadMore();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.autoRefresh());
        assertEquals(2, calls.size());

        layout.finishRefresh();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        layout.setEnableRefresh(false);
        assertFalse(layout.autoRefresh());
        assertEquals(List.of("page 1", "page 1"), calls);
    }
}
