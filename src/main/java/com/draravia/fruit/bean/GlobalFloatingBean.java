/*
 * Carries one floating entry's name, icon, path, type and live id, with a name getter that never
 * returns null.
 */
package com.draravia.fruit.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

/**
 * @Description: 全局浮动布局
 */
public class GlobalFloatingBean implements JsonInterface {


    public String name;
    public String icon;
    public String path;
    public int type;
    public long live_id;

    public String getName() {

        // Null and empty both map to ""; the field itself keeps its null.
        if (TextUtils.isEmpty(name)) return "";

        return name;
    }
}
