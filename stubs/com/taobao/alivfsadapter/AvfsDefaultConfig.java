// Stand-in for the file-storage SDK's default settings.
package com.taobao.alivfsadapter;

public class AvfsDefaultConfig {
    public long limitSize = 64L * 1024 * 1024;
}
