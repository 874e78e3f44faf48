package com.obleria.redpacket;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's pictures, played by the tests: real JPEG files on the external storage, and the
 * media store's image table over them (what the system's media scanner would have indexed),
 * answered by a provider registered for MediaStore's authority.
 */
public class Photos extends ContentProvider {

    /** Registers the media store; call once per test, after Host.boot(). */
    public static void install() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
    }

    /** Writes a small JPEG, width x 48, at path on the external storage, taken at the given second. */
    public static void photo(String path, int width, long modifiedSeconds) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(new BufferedImage(width, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        file.setLastModified(modifiedSeconds * 1000);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified())); // the app asks date_modified desc
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);
            MatrixCursor.RowBuilder row = cursor.newRow();
            String name = f.getName();
            row.add(MediaStore.Images.Media._ID, i + 1)
                    .add(MediaStore.Images.Media.DATA, f.getAbsolutePath())
                    .add(MediaStore.Images.Media.DISPLAY_NAME, name)
                    .add(MediaStore.Images.Media.TITLE, name.substring(0, name.lastIndexOf('.')))
                    .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, f.getParentFile().getName())
                    .add(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000)
                    .add(MediaStore.Images.Media.SIZE, f.length());
        }
        return cursor;
    }

    private static void collect(File dir, List<File> into) {
        File[] children = dir.listFiles();
        for (File f : children == null ? new File[0] : children) {
            if (f.isDirectory()) {
                collect(f, into);
            } else if (f.getName().endsWith(".jpg")) {
                into.add(f);
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    // The app only reads the media store.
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
