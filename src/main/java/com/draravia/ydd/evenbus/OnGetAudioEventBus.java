/*
 * Serializable class carrying a single string, flag, set at construction.
 */
package com.draravia.ydd.evenbus;

import java.io.Serializable;

public class OnGetAudioEventBus implements Serializable {

    public String flag;

    public OnGetAudioEventBus(String flag) {
        this.flag = flag;
    }
}
