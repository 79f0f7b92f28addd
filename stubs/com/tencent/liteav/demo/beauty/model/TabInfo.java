// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: one tab of the beauty panel (demo module of the SDK).
package com.tencent.liteav.demo.beauty.model;

public class TabInfo {
    private String tabName = "";

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
