// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: listener for messages that arrive for the signed-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
