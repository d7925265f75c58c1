package com.taobao.zcache.util;

/**
 * 网络请求通用类
 *
 *
 */
public class NetWorkUtils {
}
