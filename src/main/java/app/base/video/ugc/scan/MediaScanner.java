package app.base.video.ugc.scan;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.draravia.fruit.ugc.basic.TCVideoFileInfo;

import java.util.ArrayList;

/**
 * 从系统媒体库里读出本机的视频或图片，按媒体库给的顺序（添加时间从早到晚）返回
 */
public class MediaScanner {

    public Context context;

    public MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MediaScanner with(Context context) {
        return new MediaScanner(context);
    }

    public ArrayList<TCVideoFileInfo> scanVideos() {
        return scan(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.TYPE_VIDEO);
    }

    public ArrayList<TCVideoFileInfo> scanImages() {
        return scan(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.TYPE_IMAGE);
    }

    private ArrayList<TCVideoFileInfo> scan(Uri contentUri, int type) {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = type == TCVideoFileInfo.TYPE_VIDEO
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = resolver.query(contentUri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " ASC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                int duration = type == TCVideoFileInfo.TYPE_VIDEO ? cursor.getInt(3) : 0;
                TCVideoFileInfo info = new TCVideoFileInfo((int) id, ContentUris.withAppendedId(contentUri, id),
                        cursor.getString(2), null, duration);
                info.setFilePath(cursor.getString(1));
                info.setType(type);
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
