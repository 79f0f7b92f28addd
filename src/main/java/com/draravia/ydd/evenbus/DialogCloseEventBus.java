/*
 * Serializable class carrying two independent flags, refresh and onShow, both set through the
 * constructor.
 */
package com.draravia.ydd.evenbus;

import java.io.Serializable;

public class DialogCloseEventBus implements Serializable {

    public boolean refresh;
    public boolean onShow;

    public DialogCloseEventBus(boolean refresh, boolean onShow) {
        this.refresh = refresh;
        this.onShow = onShow;
    }
}
