/*
 * One cancellation reason, with its text and a selection flag.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class CancelReasonBean  implements JsonInterface {
    /**
     * Leaves isSelected at its default of false.
     */
    public CancelReasonBean(String content) {
        this.content = content;
    }

    public CancelReasonBean(String content,boolean isSelected) {
        this.content = content;
        this.isSelected = isSelected;
    }
    public boolean isSelected = false;
    public String content;

}
