package com.taobao.zcache.util;

/**
 * RSA安全编码组件
 *
 *
 */
public class RsaUtil {
}
