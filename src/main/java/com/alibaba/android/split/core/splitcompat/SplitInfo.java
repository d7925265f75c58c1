package com.alibaba.android.split.core.splitcompat;

import java.io.File;

/**
 * Split APK 文件及其 splitId
 */
public abstract class SplitInfo  {
    /**
     * Split Apk 文件
     */
    public abstract File getSplitFile();
    /**
     * splitId
     */
    public abstract String getSplitId();

}
