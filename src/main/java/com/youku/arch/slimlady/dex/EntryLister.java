/*
 * Supplies a list of class names, such as those from the app's dex.
 */
package com.youku.arch.slimlady.dex;

import java.util.List;

/**
 * EntryLister用于获取类名列表
 */
public interface EntryLister {
    List<String> listEntries();
}
