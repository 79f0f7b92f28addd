package com.tencent.qcloud.tim.uikit.utils.common;

import java.util.Map;

/**
 * Event posted from chat views to the app: a kind and its parameters.
 */
public class CommTimObjectEvenBus {
    public CommTimEvenBusEnum type;
    public Map<String, Object> data;

    public CommTimObjectEvenBus(CommTimEvenBusEnum type, Map<String, Object> data) {
        this.type = type;
        this.data = data;
    }

    public CommTimEvenBusEnum getType() {
        return type;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
