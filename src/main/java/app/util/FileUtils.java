/*
 * File helpers: recursive delete, existence and size checks, choosing a cache directory, writing
 * bytes to a cache file, copying an image or video into the shared gallery through MediaStore, and
 * formatting byte counts. Failures become return values ("" or false) or failure Toasts, not
 * exceptions, except in getFileSize, which throws. getFileSize also creates the file when it is
 * missing, and isFileUnderLimit calls it, so checking a path can leave an empty file behind.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

import app.log2.LogDispatcher;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class FileUtils {
    public static final int BYTES_PER_MB = 1024 * 1024;

    /**
     * An empty path or a missing file counts as deleted and returns true.
     */
    public static boolean deleteRecursively(String file) {
        if(TextUtils.isEmpty(file))
            return true;
        File f = new File(file);
        if (!f.exists())
            return true;
        // Children are deleted first because File.delete fails on a non-empty directory; the first
        // failure stops the walk, and anything not yet visited stays.
        if (f.isDirectory()) {
            for (String fi : f.list()) {
                final boolean del = deleteRecursively(file + File.separator + fi);
                if (!del)
                    return false;
            }
        }

        return f.delete();
    }

    public static boolean exists(String filepath){
        if(TextUtils.isEmpty(filepath))
            return false;
        return new  File(filepath).exists();
    }

    public static boolean isFileUnderLimit(String fileCachePath){
        File cacheFile=new File(fileCachePath);
        boolean isFileUnderLimit=false;
        try{
            long fileSize=getFileSize(cacheFile);
            // 上限 30MB
            if(0<fileSize&&fileSize<31457280L){
                isFileUnderLimit=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isFileUnderLimit;
    }

    public static File getCacheDirectory(Context context) {
        File cacheDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage is mounted, so the internal cache
        // is the fallback.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    // 将byte数组写入文件
    public static String writeBytesToCache(Context context, byte[] data) {
        if(data==null)
            return "";
        // The file name is the current System.nanoTime value. Callers can tell failure from
        // success by the "" return.
        String path = getCacheDirectory(context).getAbsolutePath() + File.separator
                + System.nanoTime();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(data);
            fos.flush();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static void saveImageToGallery(Context context, String imagePath) {
        try {
            File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            //保存到我们可以在相册里面找到的地方
            File path = new File(filePath,"萌呀");
            // The subfolder is only used to build the DATA path stored in MediaStore; the bytes go
            // through the content resolver stream.
            if (!(path.exists() || path.mkdirs())) {
               Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
                return;
            }
            File fileImage = new File(path, new File(imagePath).getName());
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileImage.getName());
            values.put(MediaStore.Images.ImageColumns.TITLE, fileImage.getName());
            values.put(MediaStore.Images.ImageColumns.DATA, fileImage.getPath());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            Uri galleryUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (galleryUri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(galleryUri);
                if (outputStream != null) {
                    // The decoded bitmap is always re-encoded as JPEG at quality 90, whatever the
                    // source format was, to match the image/jpeg MIME type.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.close();
                }
            }
            Toast.makeText(context,"图片已保存至相册",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context,"图片保存失败",Toast.LENGTH_SHORT).show();
        }
    }

    public static void saveVideoToGallery(Context context, Uri videoUri) {
        try {
            File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            //保存到我们可以在相册里面找到的地方
            File path = new File(filePath, "萌呀");
            if (!(path.exists() || path.mkdirs())) {
                Toast.makeText(context,"视频保存失败",Toast.LENGTH_SHORT).show();
                return;
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // videoUri.getPath() is read as a plain file path. If a metadata key is missing,
            // parseInt throws, and the outer catch shows the failure Toast.
            retriever.setDataSource(videoUri.getPath());
            int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // 获取视频时长，单位为毫秒
            int videoDuration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            File fileVideo = new File(path, new File(videoUri.getPath()).getName());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileVideo.getName());
            values.put(MediaStore.Video.VideoColumns.TITLE, fileVideo.getName());
            values.put(MediaStore.Video.VideoColumns.DATA, fileVideo.getPath());
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
            // MediaStore keeps DATE_TAKEN in milliseconds and DATE_MODIFIED in seconds, hence the
            // division by 1000.
            values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.VideoColumns.DURATION, videoDuration);
            values.put(MediaStore.Video.VideoColumns.WIDTH, videoWidth);
            values.put(MediaStore.Video.VideoColumns.HEIGHT, videoHeight);
            values.put(MediaStore.Video.VideoColumns.RESOLUTION, videoWidth + "x" + videoHeight);
            values.put(MediaStore.MediaColumns.SIZE, new File(videoUri.getPath()).length());

            Uri galleryUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (galleryUri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(galleryUri);
                if (outputStream != null) {
                    // Copies the whole source file into the new gallery entry's stream, then
                    // closes both (closing the sink closes the gallery stream).
                    try (Sink sink = Okio.sink(outputStream);
                         BufferedSource source = Okio.buffer(Okio.source(new File(videoUri.getPath())))) {
                        source.readAll(sink);
                    }
                    Toast.makeText(context,"视频已保存至相册",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context,"视频保存失败",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(context,"视频保存失败",Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context,"视频保存失败",Toast.LENGTH_SHORT).show();
        }
    }


    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                // available() on a FileInputStream just opened is used as the size, returned as an
                // int widened to long.
                size = fis.available();
            }
        } else {
            // A missing file is created empty and logged, and the method returns 0; createNewFile
            // can throw IOException to the caller.
            f.createNewFile();
            LogDispatcher.filteredEvent("","getFileSize", "FileUtils", "dev", "2020/9/5");
        }
        return size;
    }


    //这里都是以1024为单位换算，1024往上一个单位。
    // 如果想说以文件夹的单位来换算，将1024改成1000就可以了。
    public static String formatFileSize(long size){
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Worked example: 1536 gives 1536 / 1024 = 1.5, formatted as "1.50KB"; 512 gives
        // "512.00B". Each unit is 1024 times the one before.
        if(size == 0){
            return wrongSize;
        }
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < BYTES_PER_MB) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < BYTES_PER_MB * 1024) {
            fileSizeString = df.format((double) size / BYTES_PER_MB) + "MB";
        } else {
            fileSizeString = df.format((double) size / (BYTES_PER_MB * 1024)) + "GB";
        }
        return fileSizeString;
    }
}
