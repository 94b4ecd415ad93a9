/*
 * Reads and writes text files, measures and clears the app's cache folders, and formats byte
 * counts for display. Keyed values go to files named by key under a devicecache folder inside the
 * internal cache directory, and loadFile reads them back. The Copy and Append variants use a .txt
 * file directly under /sdcard instead. All writes go through fileWriterAdd, and failures are
 * printed and swallowed, so callers get an empty or partial string rather than an exception.
 */
package com.ps.app.main.lib.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class CacheUtil {

    public static final String FOLDER = "/devicecache/";


    /**
     * 缓存数据到内部存储
     * @param context
     * @param name
     * @param value
     */
    public static void saveFile(Context context, String name, String value) {
        // clearAllCache deletes the cache directory itself, so the folder is recreated here with
        // mkdirs before each write; without it the FileWriter could not open the file.
        String cacheDirPath = getCacheDirPath(context);
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String filename = getFileName(context, name);
        // append false replaces any earlier value stored under the same name.
        fileWriterAdd(filename, value, false);
    }

    public static void saveFileCopy(Context context, String fileName, String value) {
        String cacheDirPath = getCacheDirPath(context);
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Only the folder above is created under the cache path; the file itself is written to
        // /sdcard/<fileName>.txt, e.g. fileName "log" gives /sdcard/log.txt, and is overwritten.
        String filename = "/sdcard/" + fileName + ".txt";
        fileWriterAdd(filename, value, false);
    }

    public static void saveFileAppend(Context context, String fileName, String value) {
        String cacheDirPath = getCacheDirPath(context);
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String filename = "/sdcard/" + fileName + ".txt";

        LogUtils.d("filename = " + filename);
        // append true adds value to the end of the existing file, creating it when absent.
        fileWriterAdd(filename, value, true);
    }


    /**
     * 获取缓存地址
     * @param context
     * @return
     */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getPath() +  FOLDER;
    }

    /**
     * 缓存数据到内部存储
     */
    public static void fileWriterAdd(String fileName, String data, boolean append) {
        FileWriter fileWriter = null;
        try {
            // FileWriter uses the platform default charset; the append flag decides between
            // truncating and extending the file.
            fileWriter = new FileWriter(fileName, append);
            fileWriter.write(data);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fileWriter stays null when the constructor throws, so close is attempted only on a
            // writer that was opened.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 判断内部有无数据对应key
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean loadMapIsExist(Context context, String key) {
        String filename = getFileName(context, key);
        File file = new File(filename);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public static String getFileName(Context context, String key) {
        return getCacheDirPath(context) + "/" + key;
    }

    /**
     * 加载内部存储文件数据
     *
     * @param context
     * @param key
     * @return
     */
    public static String loadFile(Context context, String key) {
        if (!loadMapIsExist(context, key)) {
            // A missing file reads as an empty string, the same result as an empty file.
            return "";
        }
        BufferedReader bufferedReader = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            FileInputStream fileInputStream = new FileInputStream(getFileName(context, key));
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line breaks and none are added back, so a file holding the two
                // lines a and b loads as "ab".
                stringBuffer.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After an IOException midway, the lines read so far are still returned.
        return stringBuffer.toString();
    }


    public static String loadFileCopy(Context context, String key) {
        // Unlike loadFile, key here is a full file path, such as the /sdcard/<name>.txt path
        // written by saveFileCopy.
        File file = new File(key);
        if (!file.exists()) {
            LogUtils.d("file.exists() = false");
            return "";
        }

        BufferedReader bufferedReader = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuffer.toString();
    }
    /**
     * 获取缓存总大小
     * @param context
     * @return
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long  cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is added only while external storage is mounted; the sum is then
        // formatted by getFormatSize.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        // Removes both cache directories including the devicecache folder, so every value saved
        // through saveFile is lost.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Deletes children depth first, since File.delete only removes empty directories, and
            // stops at the first child that cannot be deleted, returning false without deleting
            // the rest.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /** 获取文件夹大小指定目录下所有文件及其文件夹的大小
     * @param file file的目录
     * @return 文件总大小
     */
    public static long getFolderSize(File file) throws Exception{
        long size = 0;
        try {
            // listFiles returns null for a plain file or unreadable path; the resulting exception
            // is caught below, so such input yields a size of 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /** 格式化单位
     * @param size
     * @return
     */
    public static String getFormatSize(double size) {
        // Divides by 1024 at each step and picks the first unit whose value is below 1024,
        // rounding half up to two decimals. Example: 1536 bytes is 1.5 kilobytes and returns
        // "1.50KB"; anything under 1024 bytes returns "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            // For example, 2621440 bytes is 2.5 megabytes and formats as "2.50MB".
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Values of 1024 gigabytes or more are all shown in TB, with no larger unit.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
