package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Count of red envelope messages from one user.
 */
public class TimRedEnvelopeMsgBean implements JsonInterface {
    public String uid;
    public int num;

    public void setNum(int num) {
        this.num = num;
    }
}
