// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: one size of an image; an uploaded one
// (TIMImageElem sent) is downloaded from the in-memory store by its uuid.
package com.tencent.imsdk;

import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Writes the uploaded image to path. */
    public void getImage(String path, TIMCallBack cb) {
        byte[] data = TIMManager.uploaded(uuid);
        if (data == null) {
            cb.onError(6010, "no such file");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
        } catch (IOException e) {
            cb.onError(6009, e.getMessage());
            return;
        }
        cb.onSuccess();
    }
}
