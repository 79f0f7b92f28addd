/*
 * Declares what a loading view exposes: starting, failing and stopping the load, setting the
 * failure icon, text and button callback, and reporting its current state.
 */
package com.draravia.commlib.widget.loading;

import android.graphics.Bitmap;

import app.net.Callback2;

public interface LoadUi {

    void setSpeedOfProgress();

    void startLoading();

    Status getStatus();

    void setFAnimationDrawable(int animationDrawable);

    void setFailIcon(int failIcon);

    void setFailIcon(Bitmap bitmap);

    void setFailText(int failTextResId);

    void setFailText(String failText);

    void setFailButtonClickListener(Callback2 buttonClickListener);

    void failedLoading();

    void stopLoading();

    enum Status {
        NOT_LOADED,
        LOADING,
        FAILED
    }

}
