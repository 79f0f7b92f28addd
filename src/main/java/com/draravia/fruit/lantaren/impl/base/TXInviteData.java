/*
 * Serializable holder for an invitation's room id, message and command.
 */
package com.draravia.fruit.lantaren.impl.base;

import java.io.Serializable;

public class TXInviteData implements Serializable {

    public String roomId;
    public String message;
    public String cmd;
}
