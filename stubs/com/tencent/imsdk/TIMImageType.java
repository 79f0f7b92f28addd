// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: image sizes of an image element.
package com.tencent.imsdk;

public enum TIMImageType {
    Original(0), Thumb(1), Large(2);

    private final int value;

    TIMImageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
