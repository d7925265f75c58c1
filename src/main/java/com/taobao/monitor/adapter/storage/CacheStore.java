/*
 * Line-oriented store contract: append single lines, read all back, clear.
 */
package com.taobao.monitor.adapter.storage;

import java.util.List;

public interface CacheStore {

    void appendLine(String line);

    List<String> readLines();

    void clear();
}
