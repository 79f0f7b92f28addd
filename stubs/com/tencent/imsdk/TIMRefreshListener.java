// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: listener for changes of the conversation list.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
