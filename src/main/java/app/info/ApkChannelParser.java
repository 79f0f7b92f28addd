package app.info;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 读取打包工具写进 APK 签名块（APK Signing Block）的渠道信息。
 * 签名块位于 zip 中央目录之前，由若干 id-value 对组成；渠道存在 id 为 {@link #CHANNEL_BLOCK_ID}
 * 的一对里，值是一个 json 对象，"channel" 为渠道名，其余键值是附加信息。
 */
public final class ApkChannelParser {

    public static final int CHANNEL_BLOCK_ID = 0x71777777;
    public static final String CHANNEL_KEY = "channel";

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    // "APK Sig Block 42"，按小端读成两个 long
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    // 签名块尾部：块大小(8) + magic(16)
    private static final int BLOCK_FOOTER_SIZE = 24;

    private ApkChannelParser() {
    }

    /**
     * 没有渠道块或解析失败时返回 null。
     */
    @Nullable
    public static ChannelInfo parseChannelInfo(@NonNull File apk) {
        Map<String, String> map = parseMetaMap(apk);
        return map == null ? null : new ChannelInfo(map.get(CHANNEL_KEY));
    }

    /**
     * 渠道块里的全部键值（包括 "channel"）；没有渠道块或解析失败时返回 null。
     */
    @Nullable
    public static Map<String, String> parseMetaMap(@NonNull File apk) {
        String json = readBlockValue(apk, CHANNEL_BLOCK_ID);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 签名块里 id 对应的值（UTF-8 文本）；文件不是 zip、没有签名块或没有该 id 时返回 null。
     */
    @Nullable
    public static String readBlockValue(@NonNull File apk, int id) {
        if (!apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            FileChannel channel = file.getChannel();
            long centralDirOffset = findCentralDirOffset(channel);
            if (centralDirOffset < BLOCK_FOOTER_SIZE) {
                return null;
            }
            ByteBuffer footer = read(channel, centralDirOffset - BLOCK_FOOTER_SIZE, BLOCK_FOOTER_SIZE);
            long blockSize = footer.getLong();
            if (footer.getLong() != BLOCK_MAGIC_LO || footer.getLong() != BLOCK_MAGIC_HI) {
                return null;
            }
            // blockSize 不含块开头那 8 个字节
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockSize < BLOCK_FOOTER_SIZE || blockStart < 0 || blockSize > Integer.MAX_VALUE) {
                return null;
            }
            if (read(channel, blockStart, 8).getLong() != blockSize) {
                return null;
            }
            ByteBuffer pairs = read(channel, blockStart + 8, (int) (blockSize - BLOCK_FOOTER_SIZE));
            while (pairs.remaining() >= 8) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 从文件尾往前找 zip 的目录结束记录，返回其中的中央目录偏移；找不到时返回 -1。
     */
    private static long findCentralDirOffset(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        for (int pos = tailSize - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xffff) == tailSize - EOCD_MIN_SIZE - pos) {
                long offset = tail.getInt(pos + 16) & 0xffffffffL;
                return offset <= fileSize - tailSize + pos ? offset : -1;
            }
        }
        return -1;
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
