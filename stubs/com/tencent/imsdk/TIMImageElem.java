// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: image element. The sender
// gives the file's path; sending uploads the file into the in-memory store, which adds the image
// (one size, Original) that receivers download with TIMImage.getImage.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private final List<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        type = TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public List<TIMImage> getImageList() {
        return imageList;
    }

    /** A receiver's copy: the uploaded images, no local path. */
    TIMImageElem received() {
        TIMImageElem copy = new TIMImageElem();
        copy.imageList.addAll(imageList);
        return copy;
    }
}
