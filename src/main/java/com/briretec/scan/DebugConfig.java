/*
 * Holds a static debug switch that ScanLogger reads; it starts false and this class offers no
 * setter.
 */
package com.briretec.scan;

/**
 * 调试配置类（扫码模块专用）
 */
public class DebugConfig {
    
    /**
     * 调试模式开关
     */
    private static boolean debugEnabled = false;
    
    /**
     * 判断是否启用调试模式
     * 
     * @return true表示启用调试模式，false表示关闭
     */
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
