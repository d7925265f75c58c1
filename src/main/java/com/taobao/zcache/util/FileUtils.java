package com.taobao.zcache.util;

/**
 * 文件工具类
 *
 *
 */
public class FileUtils {
}
