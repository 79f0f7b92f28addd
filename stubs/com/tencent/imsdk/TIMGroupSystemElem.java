// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: group system notice element.
package com.tencent.imsdk;

public class TIMGroupSystemElem extends TIMElem {
    private byte[] userData = new byte[0];

    public TIMGroupSystemElem() {
        type = TIMElemType.GroupSystem;
    }

    public byte[] getUserData() {
        return userData;
    }
}
