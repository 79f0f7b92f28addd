// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: a video's cover picture.
package com.tencent.imsdk;

public class TIMSnapshot extends TIMMediaFile {
    private String type = "";
    private long width;
    private long height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }
}
