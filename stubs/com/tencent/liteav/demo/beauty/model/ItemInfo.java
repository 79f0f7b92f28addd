// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: one item of a beauty panel tab (demo module of the SDK).
package com.tencent.liteav.demo.beauty.model;

public class ItemInfo {
    private String itemName = "";

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Override
    public String toString() {
        return "ItemInfo{" + itemName + "}";
    }
}
