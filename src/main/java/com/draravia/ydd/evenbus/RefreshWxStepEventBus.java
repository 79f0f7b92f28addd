/*
 * Serializable class with no fields, so it carries no data beyond its type.
 */
package com.draravia.ydd.evenbus;

import java.io.Serializable;

public class RefreshWxStepEventBus implements Serializable {

    public RefreshWxStepEventBus() {
    }
}
