/*
 * Serializable voice event message: a VoiceEvenBusEnum tag, an optional string-keyed map and an
 * extra string field strjosn. The public fields are also exposed through getters and setters. No
 * constructor sets strjosn, so it stays null until setStrjosn is called.
 */
package com.draravia.fruit.eventbus.voice;

import java.io.Serializable;
import java.util.Map;

public class VoiceObjectEvenBus implements Serializable {
    public VoiceEvenBusEnum evenBusEnum;
    public Map<String ,Object> map;
    public String strjosn;

    public VoiceEvenBusEnum getEvenBusEnum() {
        return evenBusEnum;
    }

    public Map<String ,Object> getMap() {
        return map;
    }

    public String getStrjosn() {
        return strjosn;
    }

    public void setEvenBusEnum(VoiceEvenBusEnum evenBusEnum) {
        this.evenBusEnum = evenBusEnum;
    }

    public void setMap(Map<String, Object>  map) {
        this.map = map;
    }

    public void setStrjosn(String strjosn) {
        this.strjosn = strjosn;
    }

    /**
     * Leaves map and strjosn null, so receivers must null-check both before reading them.
     */
    public VoiceObjectEvenBus(VoiceEvenBusEnum evenBusEnum) {
        this.evenBusEnum = evenBusEnum;
    }

    /**
     * Keeps the caller's map reference as given, not a copy, so later edits by the caller show
     * through to receivers.
     */
    public VoiceObjectEvenBus(VoiceEvenBusEnum evenBusEnum, Map<String, Object> map) {
        this.evenBusEnum = evenBusEnum;
        this.map=map;
    }

    public  VoiceObjectEvenBus() {

    }

}
