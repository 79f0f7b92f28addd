/*
 * Carries one live-room event kind together with an optional map of named values, so a subscriber
 * can switch on the kind and then read any extra data from the map.
 */
package com.draravia.fruit.live.evenbus;

import java.io.Serializable;
import java.util.Map;

public class LiveObjectEvenBus implements Serializable {
    public LiveEvenBusEnum evenBusEnum;
    /**
     * Stays null after the no-argument or single-argument constructor, so readers must check it
     * before use.
     */
    public Map<String, Object> map;

    public LiveObjectEvenBus() {
    }

    public LiveEvenBusEnum getEvenBusEnum() {
        return evenBusEnum;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setEvenBusEnum(LiveEvenBusEnum evenBusEnum) {
        this.evenBusEnum = evenBusEnum;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public LiveObjectEvenBus(LiveEvenBusEnum evenBusEnum) {
        this.evenBusEnum = evenBusEnum;
    }

    public LiveObjectEvenBus(LiveEvenBusEnum evenBusEnum, Map<String, Object> map) {
        this.evenBusEnum = evenBusEnum;
        this.map = map;
    }
}
