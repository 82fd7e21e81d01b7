/*
 * Wraps three storage areas. Text files live in the app's private files directory, reached through
 * App.getInstance(). Key-value pairs live in the SharedPreferences file named
 * FileConstant.PREFERENCES_NAME. A download directory sits on external storage. Private files are
 * read and written whole, as UTF-8 strings. Preference writes use apply, so memory is updated at
 * once and disk in the background.
 */
package com.jalvelin.eelectreport.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.jalvelin.eelectreport.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 私有文件（应用内部 files 目录）、SharedPreferences 与下载目录。
 * The private-file methods use App.getInstance(), which is null during App.onCreate.
 */
public class FileUtil {

    /**
     * 下载目录（APK 更新），不以分隔符结尾。
     */
    public static String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "eelectreport";

    //读取私有文件
    public static String readPrivateFile(String name) throws IOException {
        // A missing file makes openFileInput throw FileNotFoundException, which callers see as the
        // declared IOException; the whole content is buffered in memory before decoding.
        try (FileInputStream in = App.getInstance().openFileInput(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    //保存私有文件，覆盖原内容
    public static void savePrivateFile(String name, String content) throws IOException {
        // MODE_PRIVATE truncates any existing file, so the new content replaces it rather than
        // being appended.
        try (FileOutputStream out = App.getInstance().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static boolean isPrivateFileExists(String name) {
        // getFileStreamPath resolves the name in the same files directory that openFileInput and
        // openFileOutput use.
        return App.getInstance().getFileStreamPath(name).exists();
    }

    public static boolean deletePrivateFile(String name) {
        // Returns false when nothing was deleted, including when the file did not exist.
        return App.getInstance().deleteFile(name);
    }

    private static SharedPreferences getPreferences(Context context) {
        // Every preference helper goes through this one file, so all keys share a single
        // namespace.
        return context.getSharedPreferences(FileConstant.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void putPreferencesString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    //未保存时返回空字符串
    public static String getPreferencesString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void clearPreferencesString(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void putPreferencesBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Unset keys read as true, so SP_FIRST_BOOT is true until GuideActivity writes false.
     */
    public static boolean getPreferencesBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, true);
    }
}
