/*
 * Single no-argument callback for a game click.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface GameClickCallBack {
    public void onGameClick();
}
