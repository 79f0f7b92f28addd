/*
 * Uploads local files and bitmap snapshots to an Alibaba Cloud OSS bucket and builds the object
 * keys they are stored under. A key is a directory prefix from buildDatedPrefix plus either the
 * local file name or, when randomName is set, the content hash from fileMd5 with the original
 * extension. uploadFile sends the put through the client from OssManager and reports through one
 * Callback2: the public URL on success, an empty string on failure. The four uploadFile overloads
 * all end in the five-argument one, and uploadSnapshot compresses a bitmap into a JPEG file before
 * calling it. fileSha1 is a separate whole-file digest helper.
 */
package app.account;

import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import app.config2.AppConfig;
import app.log2.LogDispatcher;
import app.net.Callback2;
import app.network2.OssManager;
import app.util.DateUtils;

import app.log2.FileLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.UUID;

import app.log2.LogDispatcher;

// OSS 上传工具类，封装文件上传、文件摘要计算及进度回调处理。
public class OssUploader {

    /**
     * Directory prefixes passed as filePath to the upload methods; they are mutable statics, so
     * changing one affects every later upload that uses it.
     */
    public static String chatVoicesPath = "chat/voices";

    public static String chatPicturesPath = "chat/pictures";

    public static String chatVideosPath = "chat/videos";

    public static String chatVideoCoversPath = "chat/video_covers";

    /**
     * buildDatedPrefix compares filePath against this value, so only this prefix gets the
     * year/month/day directory form.
     */
    public static String callVideoSnapPrefix = "call_video_snap";

    public static String personalAvatarsPath = "personal/avatars";

    public static String personalPicturesPath = "personal/pictures";

    public static String personalVideosPath = "personal/videos";

    public static String personalVideoCoversPath = "personal/video_covers";

    public static String personalLiveCoversPath = "personal/live_covers";

    /** 1M */
    public static final int oneMegabyte = 1024 * 1024;

    /**
     * Hashes the whole file with SHA-1 in 10 MB reads and returns 40 lowercase hex digits; on an
     * I/O error or a missing algorithm it returns a random UUID string instead, so the result is
     * not always a hash.
     */
    public static String fileSha1(File file) {
        FileInputStream in = null;
        MessageDigest messageDigest;
        try {
            in = new FileInputStream(file);
            messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[10240 * 1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, length);
            }
            // Signum 1 keeps the value positive, but toString drops leading zeros, so a digest
            // whose first byte is 0x0a yields 39 digits and the loop below prepends one '0'.
            BigInteger bigInt = new BigInteger(1, messageDigest.digest());
            String sha1 = bigInt.toString(16);
            int len = 40 - sha1.length();
            if (len > 0) {
                for (int j = 0; j < len; j++) {
                    sha1 = "0" + sha1;
                }
            }

            return sha1;

        } catch (IOException e) {
            System.out.println(e);
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        }
        return UUID.randomUUID().toString();
    }

    /**
     * The call-snapshot prefix becomes filePath/year/month/day/ with no zero padding; every other
     * prefix becomes filePath/ plus DateUtils.getCurrentDateCompact() and '/'. Both forms end in
     * '/', so a file name can be appended directly.
     */
    public static String buildDatedPrefix(String filePath) {
        if (callVideoSnapPrefix.equals(filePath)) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;// 目前月是从0开始的
            int day = calendar.get(Calendar.DATE);
            return String.format("%s/%s/%s/%s/", filePath, year, month, day);
        }
        return String.format("%s/%s/", filePath, DateUtils.getCurrentDateCompact());
    }

    /**
     * Names the object by the file's MD5 plus its extension; the UUID default is kept only if
     * fileMd5 throws.
     */
    public static String buildObjectName(File file) {
        String UUIDFileName = UUID.randomUUID().toString();
        try {
            UUIDFileName = OssUploader.fileMd5(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UUIDFileName + "." + getFileExtension(file);
    }

    /**
     * Returns the text after the last dot: "a.b.jpg" gives "jpg", and a name with no dot such as
     * "photo" comes back whole, since lastIndexOf gives -1 and substring starts at 0.
     */
    public static String getFileExtension(File file) {
        String fileName = file.getName();
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    /**
     * 获取文件MD5值
     * 假如文件大小>3M,只计算前1M,中间1M,最后1M
     * 否则,计算整个文件.
     *
     * @param path 文件路径
     * @return MD5 十六进制字符串
     * @throws IOException
     */
    @Nullable
    public static String fileMd5(@Nullable String path) throws IOException {
        // Only a null path returns null here; a missing file has length 0, takes the whole-file
        // branch, and its open failure is caught, so no bytes are hashed.
        if (path == null)
            return null;

        File uploadFile = new File(path);
        int fileBufferLength = 1024;

        /** 分片大小 1M */
        final int MD5_FILE_BUFFER_LENGHT = 1024 * 1024;

        MessageDigest messagedigest = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            LogDispatcher.error("NoSuchAlgorithmException: " + e);
        }

        FileInputStream in = null;

        /** 文件总大小 */
        long totalLength = uploadFile.length();
        /** 分片大小 */
        int pieceLength = MD5_FILE_BUFFER_LENGHT;

        // Files over 3 MB are sampled rather than hashed whole, so two large files differing only
        // outside the three sampled megabytes give the same MD5; a file of exactly 3 MB is still
        // hashed in full.
        if (totalLength > 3 * pieceLength) {
            //文件大于3M,计算前1M,中间1M,后1 M
            LogDispatcher.debug("fileSize is greater than " + 3 + "MB", new Object[0]);

            RandomAccessFile raf = null;
            try {
                byte[] buffer = new byte[fileBufferLength * 128];
                raf = new RandomAccessFile(uploadFile, "r");
                //前1M
                raf.seek(0);
                //计算中间1M的起始位置
                long midStartPosition = (totalLength - 3 * pieceLength) / 2 + oneMegabyte;
                //最后面一M开始位置
                long tailStartPosition = totalLength - oneMegabyte;
                // The middle window is centred: for a 5 MB file midStartPosition is (5 MB - 3 MB)
                // / 2 + 1 MB = 2 MB and tailStartPosition is 4 MB, so the windows are 0-1, 2-3 and
                // 4-5 MB.
                LogDispatcher.debug(String.format("midStartPosition = %d, tailStartPosition = %d", midStartPosition, tailStartPosition), new Object[0]);
                int totalRead = 0;
                // Reads in 128 KB chunks, eight per megabyte; the seeks below fire when the
                // running total lands exactly on 1 MB and 2 MB, and the loop stops once 3 MB have
                // been counted.
                while (totalRead < 3 * pieceLength) {
                    int size = raf.read(buffer);//读取最长1024 * 128的数据
                    totalRead += size;
                    if (totalRead == MD5_FILE_BUFFER_LENGHT) { //前1M读完，移动到中间1M处
                        LogDispatcher.debug("totalRead == MD5_FILE_BUFFER_LENGHT", new Object[0]);
                        raf.seek(midStartPosition);
                    } else if (totalRead == 2 * MD5_FILE_BUFFER_LENGHT) { //中间1M读完，移动到后1M处
                        LogDispatcher.debug("totalRead == 2 * MD5_FILE_BUFFER_LENGHT", new Object[0]);
                        raf.seek(tailStartPosition);
                    }
                    messagedigest.update(buffer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            LogDispatcher.debug("fileSize is smaller than " + 3 + "MB", new Object[0]);
            // Smaller files are hashed whole in 1 KB reads; only positive counts are digested, and
            // the loop ends when read returns -1.
            try {
                in = new FileInputStream(uploadFile);
                int len = 0;
                byte buffer[] = new byte[1024];
                while (len != -1) {
                    len = in.read(buffer, 0, 1024);
                    if (len > 0)
                        messagedigest.update(buffer, 0, len);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // messagedigest is null only when MD5 was unavailable, and then null is returned.
        if (messagedigest != null) {
            return bytesToHex(messagedigest.digest());
        } else {
            return null;
        }
    }

    @NonNull
    public static String bytesToHex(@NonNull byte[] md5) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < md5.length; i++) {
            int temp = md5[i] & 255;
            String hex = Integer.toHexString(temp);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 上传文件到阿里云 OSS
     * @param filePath 上传的目录（在阿里云OSS上存储的目录）
     * @param localFilePath 本地文件路径
     * @param randomName 是否对文件名进行随机化
     * @param progressCallback 上传进度回调
     * @param listener 上传结果回调
     */
    public static void uploadFile(final String filePath,
                                  final String localFilePath,
                                  boolean randomName,
                                  final OSSProgressCallback<PutObjectRequest> progressCallback,
                                  final Callback2<String> listener) {
        // 构造上传请求
        File file = new File(localFilePath);
        // The prefix is computed once and captured for the success callback, so the returned URL
        // uses the same directory as the stored key.
        final String prefix = buildDatedPrefix(filePath);
        // 获取文件名
        String fileName = file.getName();
        if (randomName) {
            // With randomName the stored name is the content MD5 plus extension, so the same file
            // uploaded twice under the same prefix gets the same key.
            fileName = buildObjectName(file);
        }
        // 创建上传请求
        PutObjectRequest put = new PutObjectRequest(AppConfig.ossBucket, prefix + fileName, file.getPath());

        OSS client = OssManager.getInstance().getClient();
        // When OssManager has no client the method returns silently and the listener is never
        // called.
        if (client == null) {
            return;
        }
        // 设置上传过程回调
        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }

        final String name = fileName;

        // 异步上传
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 上传成功
                String url = AppConfig.imageBaseUrl + prefix + name;
                // The public URL is imageBaseUrl followed by the same prefix and name used for the
                // object key.
                if (listener != null) {
                    listener.accept(url);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (listener != null) {
                    // Failure is signalled by an empty string, not null, so listeners must check
                    // for "".
                    listener.accept("");
                }
                // Either exception may be present or absent; each is logged on its own.
                if (clientExcepion != null) {
                    // 客户端异常，例如网络异常等
                    clientExcepion.printStackTrace();
                    LogDispatcher.errorIf("clientExcepion" + clientExcepion.getMessage(), "onFailure", "UikitHttp", "dev", "2020/9/18");
                }
                if (serviceException != null) {
                    // 服务端异常
                    LogDispatcher.errorIf("ErrorCode" + serviceException.getErrorCode() + "RequestId" + serviceException.getRequestId() + "HostId" + serviceException.getHostId() + "RawMessage" + serviceException.getRawMessage(), "onFailure", "UikitHttp", "dev", "2020/9/18");
                }
            }
        });
    }

    /**
     * 上传文件到阿里云 OSS
     * @param filePath 上传的目录（在阿里云OSS上存储的目录）
     * @param localFilePath 本地文件路径
     * @param progressCallback 上传进度回调
     * @param listener 上传结果回调
     */
    public static void uploadFile(final String filePath, final String localFilePath,
                                  final OSSProgressCallback<PutObjectRequest> progressCallback,
                                  final Callback2<String> listener) {
        // Keeps the local file name as the object name, since randomName is false.
        uploadFile(filePath, localFilePath, false, progressCallback, listener);
    }

    /**
     * 上传文件到阿里云 OSS
     * @param filePath 上传的目录（在阿里云OSS上存储的目录）
     * @param localFilePath 本地文件路径
     * @param listener 上传结果回调
     */
    public static void uploadFile(final String filePath, final String localFilePath, final Callback2<String> listener) {
        // No progress callback, and the local file name is kept.
        uploadFile(filePath, localFilePath, false, null, listener);
    }

    /**
     * 上传文件到阿里云 OSS
     * @param filePath 上传的目录（在阿里云OSS上存储的目录）
     * @param localFilePath 本地文件路径
     * @param randomName 是否对文件名进行随机化
     * @param listener 上传结果回调
     */
    public static void uploadFile(final String filePath, final String localFilePath, boolean randomName, Callback2<String> listener) {
        // The main overload without a progress callback.
        uploadFile(filePath, localFilePath, randomName, null, listener);
    }

    /**
     * 上传视频快照
     * @param progress 进度
     * @param filePath 上传的目录（在阿里云OSS上存储的目录）
     * @param bitmap 图片
     * @param randomName 是否对文件名进行随机化
     * @param listener 上传结果回调
     */
    public static void uploadSnapshot(int progress, final String filePath, final Bitmap bitmap, boolean randomName, final Callback2<String> listener) {
        // progress only picks the snapshot's local file name; it plays no part in compression.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Starts at quality 100 and drops by 10 per pass until the size in whole KB is 20 or less,
        // or quality reaches 0.
        // Integer division lets up to 21,503 bytes pass (21503 / 1024 = 20).
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 循环判断压缩后图片是否大于20kb，大于则继续压缩
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {
            baos.reset();//重置baos
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int size = baos.toByteArray().length;
        }

        // Alternates between two local files by tens of progress: 15 gives 15 / 10 = 1, odd, so
        // index 1; 25 gives 2, even, so index 2; -15 gives -1 % 2 = -1, so also index 2.
        int index = (progress / 10 % 2 == 1) ? 1 : 2;
        String fileName = "call_video_snap" + index;
        // Writes to the root of external storage, replacing any earlier snapshot with the same
        // name.
        File jpgFile = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
        FileLogger.log("getData", jpgFile.getAbsolutePath());
        boolean written = false;
        try (FileOutputStream outputStream = new FileOutputStream(jpgFile)) {
            byte[] bytearray = baos.toByteArray();
            outputStream.write(bytearray);
            outputStream.flush();
            outputStream.close();
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // On a write error the listener receives "" and nothing is uploaded.
        if (!written) {
            if (listener != null) {
                listener.accept("");
            }
            return;
        }
        // randomName decides whether the key uses this fixed local name or the JPEG's MD5.
        uploadFile(filePath, jpgFile.getAbsolutePath(), randomName, null, listener);
    }

}
