package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 设置 / 修改密码的应答
 */
public class PasswordSettingBean implements JsonInterface {

    public String status;
    public String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
