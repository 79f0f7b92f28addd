/*
 * Data model, marked JsonInterface, for a custom message: top-level type, second-level type and
 * text.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class CustomMsgBaseBean implements JsonInterface {

    public int msg_type; // 大分类

    public int second_msg_type; // 2级分类

    public String text;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * The desc accessors read and write second_msg_type.
     */
    public int getMsg_type_desc() {
        return second_msg_type;
    }

    public void setMsg_type_desc(int second_msg_type) {
        this.second_msg_type = second_msg_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
