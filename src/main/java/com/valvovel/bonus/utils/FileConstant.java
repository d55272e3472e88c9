/*
 * Fixed file locations at the root of external storage, built once when the class is first loaded:
 * a zip file, a directory and eight GIF files. gifPath ends with a separator, so each pathN names
 * a file directly in that root.
 */
package com.valvovel.bonus.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件常量类
 */
public class FileConstant {
    public static final String zipPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "tupian.zip";
    /**
     * Uses toString rather than getAbsolutePath, so it holds the storage File's path as given,
     * without a trailing separator.
     */
    public static final String JS_BUNDLE_REACT_UPDATE_PATH = Environment.getExternalStorageDirectory().toString();
    public final static String UPDATE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tupian";
    public static final String gifPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator;

    public static final String path1 = gifPath + "Home11.gif";
    public static final String path2 = gifPath + "Home22.gif";
    public static final String path3 = gifPath + "Catrgory11.gif";
    public static final String path4 = gifPath + "Catrgory22.gif";
    public static final String path5 = gifPath + "ShopCar11.gif";
    public static final String path6 = gifPath + "ShopCar22.gif";
    public static final String path7 = gifPath + "Mine11.gif";
    public static final String path8 = gifPath + "Mine22.gif";

    public FileConstant() {
    }

}
