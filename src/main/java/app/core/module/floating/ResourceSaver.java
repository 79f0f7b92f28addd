/*
 * Saves remote content to local files. download streams an HTTP response to a file and reports
 * progress through a callback kept per URL in HttpUtils. saveImage fetches a picture through Glide
 * and copies it into the public pictures folder, and downloadBytes fetches an image and re-encodes
 * it as a size-limited JPEG. Blocking work (writing the response, Glide's blocking get, copying)
 * runs off the calling thread. The URL-keyed callback registry ties download to saveResponse:
 * progress and failure are looked up by URL when they are reported, and the entry is removed once
 * the transfer ends or fails, so the same URL can be downloaded again.
 */
package app.core.module.floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.draravia.commlib.utils.SystemUtils;

import app.floating.UserSession;
import app.ui.stack.ThreadPoolManager;
import app.toast.CustomToast;
import app.net2.DownloadCallback;
import app.net2.HttpUtils;
import app.filekit.core.util.io.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资源保存
 */
public class ResourceSaver {

    /**
     * Only one download per URL runs at a time: a second call while a callback is registered for
     * that URL returns at once, and its own callback is never called. The callback is registered
     * before the request is enqueued, so a repeat call made in the meantime is already rejected.
     * The target is path joined directly to the file name taken from the URL, so path needs its
     * trailing separator.
     */
    public static void download(String url, String path, final String tag, final DownloadCallback callback) {
        // 查看是否已经存在相同任务
        DownloadCallback existing = HttpUtils.getCallback(url);
        if (existing != null) {
            // 存在相同任务
            return;
        }
        // 保存当前回调
        HttpUtils.putCallback(url, callback);
        final String filePath = path + UserSession.getFileNameFromUrl(url);
        FileUtils.prepareFile(new File(filePath));
        Call<ResponseBody> call = HttpUtils.fetchData(url, tag);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 with a body counts as success. The headers go to the callback
                // first, then saving starts with finish set to false, so no install follows. Any
                // other status, or a transport failure below, drops the registration and reports
                // failure.
                if (response.code() == 200 && response.body() != null) {
                    callback.onResponse(response.headers());
                    saveResponse(response, url, filePath, false);
                } else {
                    HttpUtils.removeCallback(url);
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                HttpUtils.removeCallback(url);
                callback.onFailure();
            }
        });
    }

    /**
     * Writes the body on the shared thread pool. Progress and failure go to whatever callback is
     * registered for the URL at that moment, so reports stop once the entry is removed. The
     * registration is removed after downloadFile returns, whether or not it saved. Only a
     * successful save with finish true installs the file as an APK.
     */
    public static void saveResponse(final Response<ResponseBody> response, final String url,
                                    final String path, final boolean finish) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean saved = HttpUtils.downloadFile(response, path, new DownloadCallback() {
                    @Override
                    public void onProgress(long progress, long total, boolean done) {
                        DownloadCallback callback = HttpUtils.getCallback(url);
                        if (callback != null) {
                            callback.onProgress(progress, total, done);
                        }
                    }

                    @Override
                    public void onFailure() {
                        DownloadCallback callback = HttpUtils.getCallback(url);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    // Headers are not forwarded from here.
                    @Override
                    public void onResponse(Headers headers) {

                    }
                });
                HttpUtils.removeCallback(url);
                if (saved && finish) {
                    SystemUtils.installApk(path);
                }
            }
        });
    }


    /**
     * Saves without a confirmation toast.
     */
    public static void saveImage(final Context context, String url) {
        saveImage(context, url, false);
    }

    /**
     * The file goes to the public pictures directory under the folder "ydd" and is named with the
     * current time in milliseconds plus ".jpg", so each call gets a fresh name unless two calls
     * land in the same millisecond. Glide's get blocks until the image is cached, which is why
     * this work runs on a pool thread. The toast needs both showTip and an Activity context and is
     * posted to the UI thread. The media scan broadcast follows every successful copy. Any
     * exception ends the task without a toast or scan.
     */
    public static void saveImage(final Context context, String url, final boolean showTip) {
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // 获取系统图片路径
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        final File appDir = new File(path, "ydd");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(appDir, fileName);
        cachedThreadPool.execute(() -> {
            try {
                File source = com.bumptech.glide.Glide.with(context)
                        .downloadOnly()
                        .load(url)
                        .submit()
                        .get();
                if (ResourceSaver.copyFile(source, file)) {
                    if (showTip && context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> CustomToast.showToast(context, "图片" + file.getPath() + "保存成功"));
                    }
                    // 通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Copies in 1024-byte chunks and returns true only after every byte is written and flushed. A
     * missing source or any read or write error returns false. Both streams are closed in finally,
     * which also runs after the return true.
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            byte[] temp = new byte[1024];
            int i;
            while ((i = fis.read(temp)) != -1) {
                fos.write(temp, 0, i);
            }
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns a JPEG of about 100 KB at most (100 * 1024 = 102400 bytes), re-encoded from the
     * image at spec, or null. The stream is opened only on HTTP 200. Otherwise in stays null,
     * readBytes fails inside its own catch and returns null, and so does this method. Bytes that
     * do not decode to a bitmap also give null. The decoded bitmap is recycled inside
     * compressBitmap.
     */
    public static byte[] downloadBytes(String spec) {
        InputStream in = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(spec);
            conn = (HttpURLConnection) url.openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] data = readBytes(in);
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (conn != null) {
            conn.disconnect();
        }
        if (data == null) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) return null;
        return compressBitmap(bitmap, 100 * 1024, true);
    }

    /**
     * Reads one byte per call until the end of the stream. Any exception, including one from a
     * null stream, is caught, and null is returned instead of partial data.
     */
    public static byte[] readBytes(InputStream inputStream) {
        byte[] data = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            int c;
            while ((c = inputStream.read()) != -1) {
                out.write(c);
            }
            data = out.toByteArray();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 用于压缩图片
     *
     * @param maxSize 最大大小，单位字节
     * @param recycle 结束是否回收压缩前图片
     */
    public static byte[] compressBitmap(Bitmap bitmap, long maxSize, boolean recycle) {
        byte[] data;
        // If the quality-100 encoding already fits maxSize, it is returned as it is. Otherwise the
        // JPEG quality is binary-searched over 0..100.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (out.size() > maxSize) {
            // 重置输出流
            out.reset();
            // 二分查找压缩质量
            int a = 0;
            int b = 100;
            int c = 0;
            // Each probe re-encodes at quality c. A result that is too large moves the upper bound
            // below c, one that fits moves the lower bound above c, and an exact hit stops the
            // search. Example where qualities up to 30 fit: probes 50 (too big, b=49), 24 (fits,
            // a=25), 37 (b=36), 30 (a=31), 33 (b=32), 31 (b=30). The loop ends with the last probe
            // too large, and the block below re-encodes at 30.
            while (a < b) {
                c = (a + b) / 2;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, c, out);
                long n = out.size();
                if (n == maxSize) {
                    break;
                } else if (n > maxSize) {
                    b = c - 1;
                } else {
                    a = c + 1;
                }
            }
            // b == c - 1 holds only when the last probe was too large, so out is re-encoded at
            // quality b when a passed it, else at quality a. Otherwise out already holds the last
            // probe that fit.
            if (b == c - 1) {
                // If even quality 0 is too large, b ends at -1 and this clamps to 0, so the result
                // can still exceed maxSize.
                c = Math.max(Math.min(a, b), 0);
                // 重置输出流
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, c, out);
            }
            data = out.toByteArray();
        } else {
            data = out.toByteArray();
        }
        // When recycle is true the bitmap is recycled here, so the caller must not use it afterwards.
        if (recycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return data;
    }
}
