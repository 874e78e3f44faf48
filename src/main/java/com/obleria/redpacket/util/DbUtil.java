/*
 * Finds a local copy of the area database and returns its absolute path, or null. An existing
 * t_area.db under the app's files/area_db directory is used first. Otherwise the method uses
 * area3.db in the external db directory, first copying the raw t_area resource there if that file
 * is missing. Nothing here writes the internal copy; it is only checked.
 */
package com.obleria.redpacket.util;

import android.content.Context;

import com.obleria.redpacket.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbUtil {
    public static String getAreaDbPath(Context context) {
        String dbPath = null;
        File file = new File(context.getFilesDir(), "area_db");
        File desFile = new File(file.getAbsolutePath(), "t_area.db");
        if (!desFile.exists()) {
            // Null when external storage is not mounted, which leaves dbPath null.
            String dir = FileUtils.getDir(FileUtils.DB);
            if (dir != null) {
                File destFile = new File(dir, "area3.db");
                // A copy from an earlier call is reused without checking its contents.
                if (destFile.exists()) {
                    return destFile.getAbsolutePath();
                }
                BufferedOutputStream bos = null;
                InputStream is = null;
                // Copied under another name and renamed when whole, so a copy that stops partway is never taken for the db.
                File tmpFile = new File(dir, "area3.db.tmp");
                try {
                    // FileOutputStream truncates any temp file left over from an earlier failed
                    // attempt.
                    bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
                    is = context.getResources().openRawResource(R.raw.t_area);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        bos.write(buf, 0, len);
                    }
                    bos.flush();
                    // If the rename fails the method returns dbPath, which is still null here.
                    return tmpFile.renameTo(destFile) ? destFile.getAbsolutePath() : dbPath;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // a failed close makes the method give up and return null
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return dbPath;
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return dbPath;
                        }
                    }
                }
            }
        } else {
            dbPath = desFile.getAbsolutePath();
        }
        // Also reached after a caught copy error, returning null.
        return dbPath;
    }
}
