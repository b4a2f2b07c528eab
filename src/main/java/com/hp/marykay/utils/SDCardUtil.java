/*
 * Builds directory paths under the app-specific external files directory, falling back to internal
 * file storage when external storage is not mounted or unavailable. Each public getter creates a
 * named subfolder under one fixed parent folder on first use and returns its path with a trailing
 * slash.
 */
package com.hp.marykay.utils;

import android.os.Environment;

import com.hp.marykay.BaseApplication;

import java.io.File;

public class SDCardUtil {

    private SDCardUtil() {
        // Only static members are meant to be used.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String getFilePath() {
        String rootPath = getSDPath();
        // getSDPath already ends in "/", so plain concatenation forms the parent path, and mkdirs
        // creates any missing levels.
        File file = new File(rootPath + "MaryKay");
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetDir = new File(file, "file");
        if (!targetDir.exists()) {
            // mkdir is enough here because the parent was created just above.
            targetDir.mkdir();
        }
        return targetDir.toString() + "/";
    }

    public static String getPhotoTemp() {
        String rootPath = getSDPath();
        File file = new File(rootPath + "MaryKay");
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetDir = new File(file, "phototemp");
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        return targetDir.toString() + "/";
    }

    public static String getRecordPath() {
        String rootPath = getSDPath();
        File file = new File(rootPath + "MaryKay");
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetDir = new File(file, "record");
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        return targetDir.toString() + "/";
    }

    /**
     * sd card path
     *
     * @return
     */
    private static String getSDCardPath() {
        // Root of shared external storage, with a trailing separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }


    public static String getSDPath(){
        if (isSDCardEnable()){
            // The app-specific external directory can still be null; that case falls back to the
            // internal files directory.
            File file = BaseApplication.getInstance().getExternalFilesDir("");
            if (file == null){
                return BaseApplication.getInstance().getFilesDir().getPath() + "/";
            }else {
                return file.getPath() + "/";
            }
        }else {
            return BaseApplication.getInstance().getFilesDir().getPath() + "/";
        }
    }

    private static boolean isSDCardEnable(){
        // Only a fully mounted state counts; a read-only mount is treated as unavailable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
