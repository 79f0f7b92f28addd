/*
 * Serializable class holding one jsUrl string, which is set at construction.
 */
package com.draravia.ydd.evenbus;

import java.io.Serializable;

public class AudioSwitchEventBus implements Serializable {

    public String jsUrl;

    public AudioSwitchEventBus(String jsUrl) {
        this.jsUrl = jsUrl;
    }
}
