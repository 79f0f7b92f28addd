/*
 * Serializable class carrying one boolean, isSuccess, fixed when it is constructed.
 */
package com.draravia.ydd.evenbus;

import java.io.Serializable;

public class BuySuccessEventBus implements Serializable {

    public boolean isSuccess;

    public BuySuccessEventBus(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
