/*
 * Click listener that passes a click to onValidClick only if more than minInterval ms (default
 * 1000) have passed since the last accepted click.
 */
package app.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public long lastClickTime;
    public long minInterval = 1000L;

    public DebouncedClickListener() {
    }

    public DebouncedClickListener(long minInterval) {
        this.minInterval = minInterval;
    }

    @Override
    public void onClick(View v) {
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime > minInterval) {
            onValidClick(v);
            // Only accepted clicks reset the timer, so rapid repeated taps all go to onFastClick.
            lastClickTime = currTime;
        } else {
            onFastClick(v);
        }

    }

    public abstract void onValidClick(View v);

    public void onFastClick(View v) {
    }
}
