package com.draravia.fruit.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media library (MediaStore) as the pickers query it and the editors read it: the videos and pictures a
 * test puts there. An item listed is read at its address (content://media/external/images/media/1 the first
 * picture) through Robolectric's content resolver, whose file descriptors this JVM can't close.
 */
public class DeviceMedia extends ContentProvider {

    static final List<File> videos = new ArrayList<>();
    static final List<File> images = new ArrayList<>();

    /** The library of this test's device, empty. */
    static void install() {
        videos.clear();
        images.clear();
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<File> files = uri.getPath().contains("/video/") ? videos : images;
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < files.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int column = 0; column < projection.length; column++) {
                switch (projection[column]) {
                    case MediaStore.MediaColumns._ID:
                        row[column] = i + 1;
                        break;
                    case MediaStore.MediaColumns.DATA:
                        row[column] = files.get(i).getPath();
                        break;
                    case MediaStore.MediaColumns.DISPLAY_NAME:
                        row[column] = files.get(i).getName();
                        break;
                    default:
                        row[column] = 10_000;
                }
            }
            cursor.addRow(row);
            File file = files.get(i);
            shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(ContentUris.withAppendedId(uri, i + 1), () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
