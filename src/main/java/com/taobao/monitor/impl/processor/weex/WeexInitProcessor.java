package com.taobao.monitor.impl.processor.weex;

/**
 * weex初始化流程
 */
public class WeexInitProcessor {
}
