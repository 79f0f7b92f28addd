/*
 * Extends the live event with the fields of one PK session: its id, the user, a status code and
 * three stream URLs.
 */
package com.draravia.fruit.live.evenbus;

import java.io.Serializable;

public class UpLivePKEvenBus extends LiveObjectEvenBus implements Serializable {
    public   int pk_id;
    public  String uid;
    public  int status;
    public  String pullUrl;//拉流
    public  String pushUrl;//推流
    public  String otherPullUrl;

    /**
     * Status 2 marks the initiating side; any other value, including the default 0, reads as not
     * the initiator.
     */
    public boolean isInitiator() {
        return status == 2;
    }

    public UpLivePKEvenBus() {
    }

    public UpLivePKEvenBus(LiveEvenBusEnum lebe) {
        super(lebe);
    }

    public UpLivePKEvenBus(String uid) {
        this.uid = uid;
    }
}
