// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: custom (application data) element.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private byte[] ext = new byte[0];
    private String desc = "";

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getExt() {
        return ext;
    }

    public void setExt(byte[] ext) {
        this.ext = ext == null ? new byte[0] : ext;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }
}
