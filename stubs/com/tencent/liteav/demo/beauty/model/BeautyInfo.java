// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the beauty panel's settings (demo module of the SDK).
package com.tencent.liteav.demo.beauty.model;

public class BeautyInfo {
    private String beautyBg = "";

    public String getBeautyBg() {
        return beautyBg;
    }

    public void setBeautyBg(String beautyBg) {
        this.beautyBg = beautyBg;
    }
}
