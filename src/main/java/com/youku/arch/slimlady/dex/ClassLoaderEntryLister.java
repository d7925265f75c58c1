package com.youku.arch.slimlady.dex;

/**
 * 和EntryLister一样，用于获取类名列表，另外还提供对应的ClassLoader
 */
public interface ClassLoaderEntryLister extends EntryLister {
    /**
     * 获取ClassLoader
     * @return ClassLoader
     */
    ClassLoader getClassLoader();
}
