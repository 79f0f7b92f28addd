// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: the download-url request of media files. The in-memory store keeps no files, so it
// answers an empty url list.
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class Msg {
    public static void requestDownloadUrl(int fileType, int businessId, String uuid, TIMValueCallBack<List<String>> cb) {
        if (cb != null) {
            cb.onSuccess(new ArrayList<>());
        }
    }
}
