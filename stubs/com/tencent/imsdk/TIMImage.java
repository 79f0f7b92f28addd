// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: one size of an image (fields only; nothing is downloaded).
package com.tencent.imsdk;

public class TIMImage {
    private TIMImageType type = TIMImageType.Original;
    private String uuid = "";
    private String url = "";
    private long width;
    private long height;
    private long size;

    public TIMImageType getType() {
        return type;
    }

    public int getTypeValue() {
        return type.value();
    }

    public void setType(TIMImageType type) {
        this.type = type;
    }

    public void setType(int typeValue) {
        for (TIMImageType t : TIMImageType.values()) {
            if (t.value() == typeValue) {
                type = t;
                return;
            }
        }
        type = TIMImageType.Original;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
