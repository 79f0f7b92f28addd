/*
 * Request parameters for fetching goods by opt_id with paging. Each setter returns this so calls
 * can chain, e.g. new GoodsRequestInfo().opt_id(5).page(1).page_size(20).
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

public class GoodsRequestInfo implements JsonInterface {

    /**
     * Stays 0 unless opt_id(long) is called; page and page_size likewise default to 0.
     */
    public long opt_id;

    public int page;

    public int page_size;

    public long getOpt_id() {
        return opt_id;
    }

    public GoodsRequestInfo opt_id(long opt_id) {
        this.opt_id = opt_id;
        return this;
    }

    public int getPage() {
        return page;
    }

    public GoodsRequestInfo page(int page) {
        this.page = page;
        return this;
    }

    public int getPage_size() {
        return page_size;
    }

    public GoodsRequestInfo page_size(int page_size) {
        this.page_size = page_size;
        return this;
    }
}
