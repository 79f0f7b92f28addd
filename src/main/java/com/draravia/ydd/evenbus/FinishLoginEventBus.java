/*
 * Serializable class holding one integer, type, assigned by its only constructor.
 */
package com.draravia.ydd.evenbus;

import java.io.Serializable;

public class FinishLoginEventBus implements Serializable {

    public int type;

    public FinishLoginEventBus(int type) {
        this.type = type;
    }
}
