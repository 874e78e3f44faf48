/*
 * Static helpers for the app's files. External-storage paths sit under a lifichain folder on the
 * primary external storage, with getDir giving one subfolder per type constant and returning null
 * when storage is not mounted; the first and third saveBmp variants write into its tempdata
 * folder. Cached objects go through Java serialization to a private conf directory, with
 * saveConfCacheFile and getConfCacheObj as the writing and reading pair keyed by the same file
 * name. The rest reads asset text line by line, sizes or deletes file trees recursively, and turns
 * a URL into a file name.
 */
package com.obleria.redpacket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.obleria.redpacket.MyApplication;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 文件处理工具类
 */
public class FileUtils {
    //数据存储默认地址
    public static final String CONF = "conf";
    //图片下载默认地址
    public static final String DOWNLOAD = "download";
    //相机拍照的图片文件夹
    public static final String CAMERA_DIR = "camera";
    //数据库存放的地址
    public static final String DB = "db";
    //图片文件夹
    public static final String PHOTO = "photo";
    public static final String TEMP_DIR = "tempdata";
    public static final String CACHE_DATA = "cache_data";
    public static final String SCREEN_SHOT = "screenShot";
    public static final String DATA = "data";

    public FileUtils() {
    }

    /**
     * Creates the folder on first use, e.g. getDir(DB) yields the lifichain/db folder under
     * external storage.
     */
    public static String getDir(String type) {
        String dir;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = null;
        } else {
            File f = new File(Environment.getExternalStorageDirectory() + "/lifichain/" + type);
            if (!f.exists()) {
                f.mkdirs();
            }
            dir = f.getAbsolutePath();
        }
        return dir;
    }

    /**
     * Returns null when the file is absent instead of throwing; the caller must close the returned
     * stream.
     */
    public static FileInputStream getPic(String imgName) throws FileNotFoundException {
        File f = new File(Environment.getExternalStorageDirectory() + "/lifichain/" + imgName);

        if (!f.exists()) {
            return null;
        }
        return new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/lifichain/" + imgName));
    }

    /**
     * 将缓存数据持久化
     */
    public static void saveConfCacheFile(String name, Object obj) {
        // Kept in the app's private storage: other apps can write to external storage, and these bytes are deserialized.
        String dir = MyApplication.applicationContext.getDir(FileUtils.CONF, Context.MODE_PRIVATE).getAbsolutePath();
        if (dir != null) {
            // An existing file of the same name is overwritten.
            File f = new File(dir, name);
            //存储对象
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = new FileOutputStream(f);
                oos = new ObjectOutputStream(fos);
                // The object must be Serializable, along with everything it refers to; otherwise
                // writeObject throws, the exception is only printed, and a partly written file can
                // remain under name.
                oos.writeObject(obj);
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
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //获取文件对象
    public static Object getConfCacheObj(String name) {
        // Null is returned when no file exists for name and when reading fails for any reason,
        // such as a changed class or a damaged file, so callers must check for null before
        // casting.
        Object obj = null;
        String dir = MyApplication.applicationContext.getDir(FileUtils.CONF, Context.MODE_PRIVATE).getAbsolutePath();
        if (dir != null) {
            File f1 = new File(dir, name);
            //读取对象
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            if (f1.exists()) {
                try {
                    fis = new FileInputStream(f1);
                    ois = new ObjectInputStream(fis);
                    obj = ois.readObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (ois != null) {
                        try {
                            ois.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Children are removed before their parent because File.delete only removes empty directories;
     * failures are not reported.
     */
    public static void deleteAll(File f) {
        if (f != null) {
            if (f.isDirectory()) {
                File[] childs = f.listFiles();
                for (File child : childs) {
                    deleteAll(child);
                }
            }
            f.delete();
        }
    }

    /**
     * Returns megabytes, not bytes: a 3,145,728-byte file gives 3.0. A directory sums its contents
     * recursively and a missing path gives 0.
     */
    public static double getSize(File f) {
        double size = 0;
        if (f.exists()) {
            if (!f.isFile()) {
                File[] files = f.listFiles();
                size = 0;
                for (File file : files) {
                    size += getSize(file);
                }
            } else {
                size = f.length() / 1024.0 / 1024.0;
            }
        }
        return size;
    }

    //逐行读取assets中的文件
    public static void getDataFromFile(String path, List<String> lists, Context context) {
        // Lines are appended to lists without clearing it, with line endings removed, and decoded
        // with the platform default charset. If reading fails partway, the lines read so far stay
        // in the list.
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = context.getAssets().open(path);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                lists.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String replaceUrl2Name(String url) {
        return !Utils.isEmpty(url) ? url.replace(":", "").replace("/", "") : null;
    }

    public static String saveBmp(byte[] data) {
        // The file is named by the current time in milliseconds with no extension; its absolute
        // path, or null on a write error, is returned.
        File f = new File(FileUtils.getDir(FileUtils.TEMP_DIR), String
                .valueOf(System.currentTimeMillis()));
        try (BufferedOutputStream targetBos = new BufferedOutputStream(
                new FileOutputStream(f))) {
            targetBos.write(data, 0, data.length);
            targetBos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return f.getAbsolutePath();
    }

    /**
     * Writes to the caller's file, replacing any content it had.
     */
    public static String saveBmp(byte[] data, File savedFile) {
        try (BufferedOutputStream targetBos = new BufferedOutputStream(
                new FileOutputStream(savedFile))) {
            targetBos.write(data, 0, data.length);
            targetBos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return savedFile.getAbsolutePath();
    }

    public static String saveBmp(Bitmap data) {
        File f = new File(FileUtils.getDir(FileUtils.TEMP_DIR), String
                .valueOf(System.currentTimeMillis()));
        try (BufferedOutputStream targetBos = new BufferedOutputStream(new FileOutputStream(f))) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The whole JPEG, at quality 100, is built in memory before anything is written.
            data.compress(Bitmap.CompressFormat.JPEG, 100, output);
            byte[] results = output.toByteArray();
            targetBos.write(results, 0, results.length);
            targetBos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return f.getAbsolutePath();
    }
}
