/*
 * Holds one option entry as flat public fields with trivial getters and setters: ids, a name, an
 * alias, a thumb, level, list_order and use_local.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

public class GoodsChildOptsBean implements JsonInterface {

    public String alias;
    public int level;
    public int list_order;
    public int opt_id;
    public String opt_name;
    /**
     * parent_opt_id is a bare int that the class never resolves to another GoodsChildOptsBean;
     * like opt_id, it reads 0 until set, so a parent of 0 looks the same as an unset one.
     */
    public int parent_opt_id;
    public String thumb;
    public int use_local;

    public String getAlias() {
        return alias;
    }

    public int getLevel() {
        return level;
    }

    public int getList_order() {
        return list_order;
    }

    public int getOpt_id() {
        return opt_id;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public int getParent_opt_id() {
        return parent_opt_id;
    }

    public String getThumb() {
        return thumb;
    }

    public int getUse_local() {
        return use_local;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setList_order(int list_order) {
        this.list_order = list_order;
    }

    public void setOpt_id(int opt_id) {
        this.opt_id = opt_id;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    public void setParent_opt_id(int parent_opt_id) {
        this.parent_opt_id = parent_opt_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUse_local(int use_local) {
        this.use_local = use_local;
    }
}
