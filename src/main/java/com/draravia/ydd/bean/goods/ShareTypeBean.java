/*
 * Describes one share option as an int icon plus operate and type strings.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

public class ShareTypeBean implements JsonInterface {


    public int icon;
    public String operate;
    public String type;

    /**
     * The only constructor takes all three values, so an instance cannot be created without them;
     * the setters can still change each field afterwards.
     */
    public ShareTypeBean(int icon, String operate, String type) {
        this.icon = icon;
        this.operate = operate;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
