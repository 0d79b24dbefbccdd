/*
 * Gives the fixed file in the app's files folder for a taken ID photo; every call returns the same
 * path, so each new photo overwrites the last one.
 */
package com.drametro.workzcb.util;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /** 拍照（身份证识别）保存的图片文件，位于app的files目录 */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
