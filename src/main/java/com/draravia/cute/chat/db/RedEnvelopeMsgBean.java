/*
 * Holds one record that pairs a login uid, another uid and a count, keyed by a Long id, and
 * implements JsonInterface.
 */
package com.draravia.cute.chat.db;

import com.draravia.commlib.tool.JsonInterface;

public class RedEnvelopeMsgBean implements JsonInterface {

    /**
     * The id is boxed so it can stay null. The no-argument constructor leaves it null, and 0 for
     * num.
     */
    public Long id;
    public String loginUid;
    public String uid;
    public int num;



    public RedEnvelopeMsgBean(Long id, String loginUid, String uid, int num) {
        this.id = id;
        this.loginUid = loginUid;
        this.uid = uid;
        this.num = num;
    }

    public RedEnvelopeMsgBean() {
    }

    public Long getId() {
        return id;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public int getNum() {
        return num;
    }

    public String getUid() {
        return uid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }



}
