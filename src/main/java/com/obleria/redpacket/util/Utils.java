/*
 * Static helpers for blank checks, dp and screen sizes, number parsing and formatting, escaping
 * text, hiding the keyboard, and preparing pictures for upload. getCompressBitmap shrinks an image
 * into a new JPEG in the app cache, and FiletoString reads a file into one Base64 string.
 */
package com.obleria.redpacket.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.obleria.redpacket.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Collection;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 压缩后图片的最长边
     */
    private static final int COMPRESS_MAX_SIDE = 1080;

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty because of trim.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dip2px(float dpValue) {
        float scale = MyApplication.applicationContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 1.5 gives 15.5, then 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 转成double，不是数字时为-1
     */
    public static double string2double(String str) {
        try {
            // A null str throws inside the try, so it also yields -1, the same result as text that
            // is not a number or the text "-1".
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 去掉小数末尾的0和小数点，如 1.50 为 "1.5"，2.0 为 "2"
     */
    public static String subZeroAndDot(float f) {
        // Going through String.valueOf uses the float's short decimal form, so 1.1f stays 1.1
        // instead of its long binary expansion.
        return new BigDecimal(String.valueOf(f)).stripTrailingZeros().toPlainString();
    }

    /**
     * 保留两位小数后去掉末尾的0和小数点，如 1.005 为 "1.01"
     */
    public static String subZeroAndDot2(Float f) {
        // 1.005f prints as "1.005", which HALF_UP rounds to 1.01; 2.50f becomes 2.50, then "2.5"
        // once trailing zeros are stripped.
        return new BigDecimal(String.valueOf(f)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 中文转成 \\uXXXX 形式
     */
    public static String gbEncoding(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 控件上次加载的地址(tag)不是url时需要重新加载
     */
    public static boolean isReloadPic(ImageView imageView, String url) {
        // The view's tag is compared with url, so the same address loads only once; a null url
        // always returns false.
        return url != null && !url.equals(imageView.getTag());
    }

    /**
     * 把图片缩到最长边不超过1080并存成jpg，返回新文件路径
     */
    public static String getCompressBitmap(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read into options, and no pixels are loaded.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves until the longest side fits: 4000x3000 needs sample 4, since 4000/2=2000 is still
        // over 1080 but 4000/4=1000 is not; the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The full decode returns null for an unreadable or non-image file, and that case is
        // reported as an IOException.
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        // The timestamp and source name keep each output distinct, and the file stays in the cache
        // until something deletes it.
        File dest = new File(MyApplication.applicationContext.getCacheDir(),
                "compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        FileOutputStream out = new FileOutputStream(dest);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return dest.getAbsolutePath();
    }

    /**
     * 文件内容转成Base64字符串，读不到时为空串
     */
    public static String FiletoString(String path) {
        if (path == null) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // NO_WRAP yields one line without line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
