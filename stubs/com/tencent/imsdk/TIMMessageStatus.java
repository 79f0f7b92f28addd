// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: message send states.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted, HasRevoked
}
