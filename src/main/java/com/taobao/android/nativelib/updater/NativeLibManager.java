/*
 * Process-wide holder whose libInfos list and libDir path are what DelegateSystem reads to decide
 * where an updated native library file lives.
 */
package com.taobao.android.nativelib.updater;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NativeLibManager 类保存本地库的信息和存储目录。
 * 该类是单例模式，确保全局只有一个实例。
 */
@SuppressLint("StaticFieldLeak")
public class NativeLibManager {

    // 延迟加载 NativeLibManager 实例
    public static NativeLibManager getInstance() {
        // The holder class is initialized on the first call, so the instance is created lazily and
        // exactly once under JVM class-initialization rules.
        return InstanceHolder.instance;
    }

    // 按键分类的对象列表
    private Map<String, List<Object>> objectsByKey = new HashMap<>();

    // 按名称记录的计数
    private final Map<String, Integer> loadCounts = new HashMap<>();

    // 初始化标志
    private boolean initialized = false;

    // 待处理的对象列表
    private List<Object> pending = new ArrayList<>();

    // 本地库信息列表
    private List<NativeLibInfo> libInfos;

    // 就绪标志
    private boolean ready = false;

    // 本地库文件的存储目录
    private String libDir;

    // 获取本地库信息列表
    public List<NativeLibInfo> getLibInfos() {
        // Returns the field itself, which starts null; DelegateSystem treats null as having no
        // entries.
        return libInfos;
    }

    // 获取本地库文件的存储目录
    public String getLibDir() {
        return libDir;
    }

    // 私有静态类用于实现延迟加载
    private static class InstanceHolder {
        static NativeLibManager instance = new NativeLibManager();
    }
}
