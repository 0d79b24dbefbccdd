package com.drametro.workzcb.util;

import android.support.v4.content.FileProvider;

/**
 * 描述: 继承fileprovider,方便使用
 */
public class MyFileProvider extends FileProvider {
}
