package com.taobao.diandian.filecache;

public interface OverflowChecker {

    /**
     * @param fileName
     * @return false: 文件需要删除;
     * true: 不用删除文件
     */
    boolean shouldKeep(String fileName);
}
