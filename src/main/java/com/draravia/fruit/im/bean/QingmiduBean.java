/*
 * Plain JSON bean whose four public fields can be read directly or through getters and setters.
 * mengbi is an int, while the other three are strings and are kept as the server sends them.
 */
package com.draravia.fruit.im.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 亲密度
 */
public class QingmiduBean implements JsonInterface {
    public int mengbi;
    public String name;
    public String qingmidu;
    public String unlock;

    public int getMengbi() {
        return mengbi;
    }

    public String getName() {
        return name;
    }

    public String getQingmidu() {
        return qingmidu;
    }

    public String getUnlock() {
        return unlock;
    }

    public void setMengbi(int mengbi) {
        this.mengbi = mengbi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQingmidu(String qingmidu) {
        this.qingmidu = qingmidu;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }
}
