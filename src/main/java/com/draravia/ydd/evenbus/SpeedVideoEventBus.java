/*
 * Serializable class holding one string, type, passed to its constructor.
 */
package com.draravia.ydd.evenbus;

import java.io.Serializable;

public class SpeedVideoEventBus implements Serializable {

    public String type;

    public SpeedVideoEventBus(String type) {
        this.type = type;
    }
}
