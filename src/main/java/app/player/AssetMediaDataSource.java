/*
 * Serves a content or asset file to the ijk player from memory. getSize reads the whole file
 * behind the descriptor into cachedBytes, readAt copies slices of that array, and close releases
 * the descriptor and drops the cache. readAt relies on getSize having run first to fill the cache.
 */
package app.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AssetMediaDataSource implements IMediaDataSource {

    public AssetFileDescriptor descriptor;

    public byte[] cachedBytes;

    public AssetMediaDataSource(AssetFileDescriptor descriptor){
        this.descriptor = descriptor;
    }

    private byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = is.read(buffer)) != -1) {
            bos.write(buffer, 0, length);
        }
        return bos.toByteArray();
    }

    @Override
    public void close() throws IOException {
        if (descriptor != null) {
            descriptor.close();
        }
        descriptor = null;
        cachedBytes = null;
    }

    @Override
    public long getSize() throws IOException {
        // The reported size is the descriptor's declared length, not the number of bytes read into
        // the cache.
        long size = descriptor.getLength();
        if (cachedBytes == null) {
            cachedBytes = readAll(descriptor.createInputStream());
        }
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // Example: with 1000 cached bytes, position 990 and size 64 give 10 bytes. A position of
        // 1000 or more gives -1 for end of data.
        if (position >= cachedBytes.length) {
            return -1;
        }
        if ((position + size) >= cachedBytes.length) {
            size = (int)(cachedBytes.length - position);
            if (size > buffer.length) {
                size = buffer.length;
            }
        }
        System.arraycopy(cachedBytes, (int) position, buffer, offset, size);
        return size;
    }

    /**
     * Returns null when the URI cannot be opened for reading.
     */
    public static AssetMediaDataSource open(Context context,Uri uri){
        AssetFileDescriptor afd = null;
        try {
            afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            return new AssetMediaDataSource(afd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
