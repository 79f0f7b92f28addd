package com.draravia.ydd.bean.setting;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 保存 / 删除收货地址的应答
 */
public class EditAddressBean implements JsonInterface {

    public String status;
    public String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
