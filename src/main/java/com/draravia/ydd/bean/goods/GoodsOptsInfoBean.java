/*
 * Carries one option category entry: its opt_id, name, alias, thumb image, level, use_local flag,
 * parent_opt_id, list_order and a nested goods_opts_list of GoodsChildOptsBean, each reached
 * through a plain getter and setter with no derived values.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class GoodsOptsInfoBean implements JsonInterface {

    public int opt_id;
    public String opt_name;
    public String alias;
    public String thumb;
    public int level;
    public int use_local;
    /**
     * A plain int; nothing in this class links it to another entry's opt_id or checks that such an
     * entry exists.
     */
    public int parent_opt_id;
    public int list_order;
    /**
     * Null until set. The setter stores the given list reference and the getter returns that same
     * reference, so a change made through either holder is visible to the other.
     */
    public List<GoodsChildOptsBean> goods_opts_list;

    public int getOpt_id() {
        return opt_id;
    }

    public void setOpt_id(int opt_id) {
        this.opt_id = opt_id;
    }

    public String getOpt_name() {
        return opt_name;
    }

    public void setOpt_name(String opt_name) {
        this.opt_name = opt_name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUse_local() {
        return use_local;
    }

    public void setUse_local(int use_local) {
        this.use_local = use_local;
    }

    public int getParent_opt_id() {
        return parent_opt_id;
    }

    public void setParent_opt_id(int parent_opt_id) {
        this.parent_opt_id = parent_opt_id;
    }

    public int getList_order() {
        return list_order;
    }

    public void setList_order(int list_order) {
        this.list_order = list_order;
    }

    public List<GoodsChildOptsBean> getGoods_opts_list() {
        return goods_opts_list;
    }

    public void setGoods_opts_list(List<GoodsChildOptsBean> goods_opts_list) {
        this.goods_opts_list = goods_opts_list;
    }

}
