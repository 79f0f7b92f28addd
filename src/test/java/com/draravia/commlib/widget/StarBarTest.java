package com.draravia.commlib.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rating bar of the order evaluation and comment screens. */
@RunWith(RobolectricTestRunner.class)
public class StarBarTest {

    private static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void touchSetsTheMarkOfTheStarUnderTheFingerAndReportsOnlyChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StarBar bar = new StarBar(activity);
        bar.starSize = 20;
        bar.starSpacing = 4;
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(5 * 20 + 4 * 4, bar.getMeasuredWidth());
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        List<Float> marks = new ArrayList<>();
        bar.setOnStarChangeListener(marks::add);

        tap(bar, 50);   // third star (48..68)
        assertEquals(3f, bar.getStarMark(), 0f);
        tap(bar, 55);   // same star: no new report
        tap(bar, 500);  // past the last star
        assertEquals(5f, bar.getStarMark(), 0f);
        tap(bar, 0);    // left edge
        assertEquals(0f, bar.getStarMark(), 0f);
        assertEquals(List.of(3f, 5f, 0f), marks);
    }
}
