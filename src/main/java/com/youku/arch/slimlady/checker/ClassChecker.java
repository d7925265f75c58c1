package com.youku.arch.slimlady.checker;

import java.util.List;

/**
 * 用于判断类是否已加载
 */

public interface ClassChecker {
    /**
     * 在使用前需要调用start方法，用于做开启前的准备
     */
    void start();

    /**
     * 是否开启
     */
    boolean isEnabled();

    /**
     * 判断类是否已加载
     *
     * @param classLoader 要查询的ClassLoader
     * @param names       类名列表(元素格式com.package.Class)
     * @return 已加载的类名列表
     */
    List<String> loadClasses(ClassLoader classLoader, List<String> names);
}
