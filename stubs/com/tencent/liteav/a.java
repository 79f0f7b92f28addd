// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the SDK's own short-named class "a" (stream url reporting); it does nothing.
package com.tencent.liteav;

import java.util.ArrayList;

public class a {
    public static void a(String id, ArrayList<String> urls) {
    }
}
