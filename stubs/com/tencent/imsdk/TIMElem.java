// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: base of message elements.
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
