// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: reads a video file's info. Nothing is decoded here: an
// existing file gives its size (the rest 0), a missing one null.
package com.tencent.ugc;

import android.content.Context;

import java.io.File;

public class TXVideoInfoReader {
    private static TXVideoInfoReader sInstance;

    public static synchronized TXVideoInfoReader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TXVideoInfoReader();
        }
        return sInstance;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
        info.fileSize = new File(path).length();
        return info;
    }
}
