/*
 * Enumerates the two login flows with integer ids that screens pass to each other in intents.
 */
package com.draravia.ydd.activity.login;

public enum LoginTypeEnum {
    /**
     * 手机号登录
     */
    LOGIN_TYPE_PHONE(1),
    /**
     * 绑定手机号
     */
    LOGIN_TYPE_BINDING(2);

    public int getId() {
        return id;
    }

    public int id;

    private LoginTypeEnum(int id) {
        this.id = id;
    }

    /**
     * Scans values() in order; an id with no constant, such as 3, returns null.
     */
    public static LoginTypeEnum getName(int id) {
        LoginTypeEnum[] loginTypeEnums = LoginTypeEnum.values();
        for (LoginTypeEnum loginTypeEnum : loginTypeEnums) {
            if (loginTypeEnum.getId() == id) {
                return loginTypeEnum;
            }
        }
        return null;
    }

}
