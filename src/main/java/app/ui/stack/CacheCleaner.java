/*
 * Measures and clears the app's cache directories, the Glide image cache, the files directory and,
 * optionally, shared preferences. clearCacheAsync runs clearAllCache on a new HandlerThread and
 * reports 1 or 0 to the callback. The size getters sum file lengths recursively, and formatSize
 * turns a byte count into a string with two decimals and a unit.
 */
package app.ui.stack;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {

  /**
   * 清除缓存，callback 在后台线程中回调结果,code为1时表示成功,为0时表示失败。
   *
   * @param context 建议传app context
   * @param clearSp 是否要清除sp文件
   * @param callback 回调方法
   */
  public static void clearCacheAsync(Context context, boolean clearSp, ClearCallback callback){
    // A new thread is started for each call, and it quits in the finally block after its single
    // posted task.
    HandlerThread thread = new HandlerThread("ClearCacheThread");
    thread.start();
    Handler handler = new Handler(thread.getLooper());
    // This Glide.get(context).clearMemory() call runs on the calling thread, before the background work is
    // posted.
    com.bumptech.glide.Glide.get(context).clearMemory();
    handler.post(() -> {
      boolean cleared = false;
      try {
        clearAllCache(context, clearSp);
        // cleared is set before the success callback, so an exception thrown by onResult(1) does
        // not also trigger onResult(0).
        cleared = true;
        if (callback != null) {
          callback.onResult(1);
        }
      } catch (Exception e) {
        e.printStackTrace();
        if (!cleared && callback != null) {
          try {
            // Exceptions from the failure callback are swallowed so they do not escape the posted
            // task.
            callback.onResult(0);
          } catch (Exception ignored) {
          }
        }
      } finally {
        thread.quit();
      }
    });
  }

  /**
   * 清除/data/data/xxx/databases
   */
  public static void clearDatabases(Context context) {
    // Resolved as a sibling of the files directory inside the app's data directory; clearAllCache
    // does not call this.
    File dbs = new File(context.getFilesDir().getParent(), "/databases");
    deleteRecursively(dbs);
  }

  /**
   * 清除/data/data/xxx/files
   */
  public static void clearFilesDir(Context context) {
    deleteRecursively(context.getFilesDir());
  }

  /**
   * 清除/data/data/xxx/shared_prefs
   */
  public static void clearSharedPrefs(Context context) {
    File sp = new File(context.getFilesDir().getParent(), "/shared_prefs");
    deleteRecursively(sp);
  }


  /**
   * 获取应用内缓存大小(格式化后)
   */
  public static String getFormattedCacheSize(Context context) throws Exception {
    // Adds the app and Glide cache sizes before formatting; for example, 1,572,864 bytes in total
    // formats as 1.50M.
    return formatSize(getAppCacheSize(context) + getImageCacheSize(context));
  }

  /**
   * 获取应用内缓存
   */
  public static long getAppCacheSize(Context context) throws Exception {
    long cacheSize = getDirSize(context.getCacheDir());
    // External cache counts only while external storage is mounted.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      cacheSize += getDirSize(context.getExternalCacheDir());
    }
    return cacheSize;
  }

  /**
   * 获取图片缓存
   *
   * @param context 建议传app context
   */
  public static long getImageCacheSize(Context context) throws Exception {
    File imgCacheParent = com.bumptech.glide.Glide.getPhotoCacheDir(context);
    return getDirSize(imgCacheParent);
  }

  public static void clearImageCache(Context context) {
    try {
      com.bumptech.glide.Glide.get(context).clearDiskCache();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clearAllCache(Context context, boolean clearSp) {
    // Order: cache directories, Glide disk cache, optional shared_prefs, then the files directory.
    clearAppCache(context);
    clearImageCache(context);
    if (clearSp) {
      clearSharedPrefs(context);
    }
    clearFilesDir(context);
  }

  /**
   * 获取文件夹大小
   */
  public static long getDirSize(File dir) throws Exception {
    long dirSize = 0;
    try {
      // A missing or unreadable dir makes listFiles return null; the resulting exception is caught
      // here, and the size counted so far is returned.
      File[] files = dir.listFiles();
      for (int i = 0; i < files.length; i++) {
        if (files[i].isDirectory()) {
          dirSize += getDirSize(files[i]);
        } else {
          dirSize += files[i].length();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dirSize;
  }


  /**
   * 清除应用内缓存
   */
  public static void clearAppCache(Context context) {
    deleteRecursively(context.getCacheDir());
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      deleteRecursively(context.getExternalCacheDir());
    }
  }

  /**
   * 递归删除 文件/文件夹
   */
  public static boolean deleteRecursively(File file) {
    if (file == null) {
      return false;
    }
    if (file.isDirectory()) {
      // Stops at the first child that cannot be deleted and returns false, leaving the rest in
      // place; the directory itself is deleted only after all its children are gone.
      for (String child : file.list()) {
        if (!deleteRecursively(new File(file, child))) {
          return false;
        }
      }
    }
    return file.delete();
  }

  public static String formatSize(double value) {
    double k_size = value / 1024;
    double m_size = k_size / 1024;
    double g_size = m_size / 1024;
    double t_size = g_size / 1024;
    // Checks the largest unit first, and anything under 1024 bytes gives 0K; rounding mode 4 is
    // ROUND_HALF_UP. Example: 2,621,440 bytes gives m_size 2.5 and returns 2.50M.
    if (t_size >= 1) {
      return BigDecimal.valueOf(t_size).setScale(2, 4).toPlainString() + "TB";
    }
    if (g_size >= 1) {
      return BigDecimal.valueOf(g_size).setScale(2, 4).toPlainString() + "GB";
    }
    if (m_size >= 1) {
      return BigDecimal.valueOf(m_size).setScale(2, 4).toPlainString() + "M";
    }
    if (k_size >= 1) {
      return BigDecimal.valueOf(k_size).setScale(2, 4).toPlainString() + "K";
    }
    return "0K";
  }

  /**
   * Interface definition for a callback to be invoked when the method clearCacheAsync(Context
   * context, boolean clearSp, ClearCallback callback) completed.
   */
  public interface ClearCallback {

    /**
     * Called when a clear cache execution completed.
     *
     * @param code the result of the clear cache executed: 1 (complete successfully) or 0
     *          (complete exceptionally).
     */
    void onResult(int code);
  }
}
