package com.welnorex.gzny.tool;

import android.support.v4.content.FileProvider;

/**
 * Description: 文件分享Provider
 */
public class MyFileProvider extends FileProvider {
}
