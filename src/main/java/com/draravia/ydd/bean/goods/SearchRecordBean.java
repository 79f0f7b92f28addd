/*
 * Stores one search history entry: a boxed id, the keyword, a time value and a type.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.NoProguard;

/**
 * 用户搜索记录
 */
public class SearchRecordBean implements NoProguard {

    public Long id;
    public String keyWord;
    public long time;
    public int type;

    /**
     * All-arguments constructor. The no-arg constructor instead leaves id and keyWord null and
     * time and type at 0.
     */
    public SearchRecordBean(Long id, String keyWord, long time, int type) {
        this.id = id;
        this.keyWord = keyWord;
        this.time = time;
        this.type = type;
    }

    public SearchRecordBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overloads setId(long). setId(5) picks the long version by widening, while setId(null)
     * resolves to this version and clears id.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
