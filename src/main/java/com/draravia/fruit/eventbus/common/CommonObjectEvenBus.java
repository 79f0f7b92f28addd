/*
 * Serializable event message that carries one CommonEvenBusEnum tag and an optional string-keyed
 * map payload. The public fields can be read directly or through the getters and setters. The
 * one-argument and no-argument constructors leave map null, so receivers must null-check it before
 * reading.
 */
package com.draravia.fruit.eventbus.common;

import java.io.Serializable;
import java.util.Map;

public class CommonObjectEvenBus implements Serializable {
    public CommonEvenBusEnum evenBusEnum;
    public Map<String, Object> map;

    public CommonEvenBusEnum getEvenBusEnum() {
        return evenBusEnum;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setEvenBusEnum(CommonEvenBusEnum evenBusEnum) {
        this.evenBusEnum = evenBusEnum;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public CommonObjectEvenBus(CommonEvenBusEnum evenBusEnum) {
        this.evenBusEnum = evenBusEnum;
    }

    /**
     * Stores the caller's map reference as given, so later changes the caller makes to that map
     * are visible to receivers.
     */
    public CommonObjectEvenBus(CommonEvenBusEnum evenBusEnum,Map<String, Object> map) {
        this.evenBusEnum = evenBusEnum;
        this.map=map;
    }

    public  CommonObjectEvenBus() {

    }

}
