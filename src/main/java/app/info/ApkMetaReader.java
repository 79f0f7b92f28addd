/*
 * Reads channel data and a metadata map from the installed APK file, which is found through the
 * application's sourceDir. Each public lookup resolves the path again and hands the file to
 * ApkChannelParser. A missing path gives null without any parse attempt.
 */
package app.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

/**
 * 从 APK 文件中读取渠道信息
 */
public final class ApkMetaReader {

    @Nullable
    public static String getMetaValue(@NonNull Context ctx, @NonNull String key) {
        Map<String, String> meta = readMetaMap(ctx);
        // Null when the path is missing or the parser returns no map.
        return meta == null ? null : meta.get(key);
    }

    @Nullable
    public static String getChannel(@NonNull Context ctx) {
        return getChannelOrDefault(ctx, null);
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context ctx) {
        String apk = getApkPath(ctx);
        return TextUtils.isEmpty(apk) ? null : ApkChannelParser.parseChannelInfo(new File(apk));
    }

    @Nullable
    public static Map<String, String> readMetaMap(@NonNull Context ctx) {
        String apk = getApkPath(ctx);
        return TextUtils.isEmpty(apk) ? null : ApkChannelParser.parseMetaMap(new File(apk));
    }

    @Nullable
    public static String getChannelOrDefault(@NonNull Context ctx, @NonNull String def) {
        // def is returned only when no ChannelInfo is obtained; getChannel relies on this by
        // passing null as def.
        ChannelInfo info = getChannelInfo(ctx);
        return info == null ? def : info.getChannel();
    }

    @Nullable
    public static String getApkPath(@NonNull Context ctx) {
        // Any failure while reading application info becomes null, so callers see the same result
        // as for a missing path.
        try {
            ApplicationInfo appInfo = ctx.getApplicationInfo();
            if (appInfo == null) return null;
            return appInfo.sourceDir;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
