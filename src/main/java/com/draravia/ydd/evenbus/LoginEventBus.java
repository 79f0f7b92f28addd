/*
 * Serializable class wrapping a LoginInfoBean.ResBean reference, which the constructor stores as
 * given.
 */
package com.draravia.ydd.evenbus;

import com.draravia.ydd.bean.LoginInfoBean;

import java.io.Serializable;

public class LoginEventBus implements Serializable {

    public LoginInfoBean.ResBean loginInfo;

    public LoginEventBus(LoginInfoBean.ResBean loginInfo) {
        this.loginInfo = loginInfo;
    }
}
