// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: transfer progress of a file.
package com.tencent.imsdk.conversation;

public class ProgressInfo {
    private final long currentSize;
    private final long totalSize;

    public ProgressInfo(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
