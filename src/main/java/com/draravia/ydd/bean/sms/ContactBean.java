/*
 * Holds one contact entry (phone number, nickname, numeric status, remark and a selection flag),
 * built either field by field after the empty constructor or all at once through the full
 * constructor.
 */
package com.draravia.ydd.bean.sms;

import com.draravia.commlib.tool.JsonInterface;

public class ContactBean implements JsonInterface {
    /**
     * Boxed Long, so the id may be null, as it is after the no-argument constructor.
     */
    public Long id;

    public String phone_number;

    public String nickname;

    public int status;

    /**
     * Selection state has two accessor pairs, setIsSelect/getIsSelect and setSelect/isSelect, and
     * both pairs read and write this one field.
     */
    public boolean isSelect = false;

    public String remark;

    public ContactBean(Long id, String phone_number, String nickname, int status, boolean isSelect, String remark) {
        this.id = id;
        this.phone_number = phone_number;
        this.nickname = nickname;
        this.status = status;
        this.isSelect = isSelect;
        this.remark = remark;
    }
    /**
     * Leaves id and the strings null, status 0 and isSelect false.
     */
    public ContactBean() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
