/*
 * Gives the app's folder on external storage, a Clz subdirectory; AppServices writes its crash
 * logs beneath it.
 */
package com.teltebex.util.app;

import android.os.Environment;

import java.io.File;

/**
 * 记录程序中一些路径的工具类
 */
public final class StoragePaths {

    /**
     * 获取程序在SDCard的目录
     */
    public static String getAppDirectory() {
        return Environment.getExternalStorageDirectory() + File.separator + "Clz";
    }
}
