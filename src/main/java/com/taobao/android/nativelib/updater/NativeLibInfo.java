package com.taobao.android.nativelib.updater;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * NativeLibInfo 类用于存储和管理本地库（native library）的相关信息。
 */
public class NativeLibInfo implements Serializable {

    // 库的路径，通常是文件的存储路径。
    @JSONField(name = "path")
    public String path;

    // 库的 URL 地址，可用于下载库文件。
    @JSONField(name = "url")
    public String url;

    // 库文件的 MD5 校验值，用于确保文件的完整性和正确性。
    @JSONField(name = "md5")
    public String md5;

    // Bundle 名称，库所属的模块或包的名称。
    @JSONField(name = "bundleName")
    public String bundleName;

    /**
     * 检查 NativeLibInfo 对象是否有效。
     *
     * @param nativeLibInfo 要检查的对象
     * @return 如果该对象和所有必需的信息（path，md5，url）都有效，则返回 true；否则返回 false。
     */
    public static boolean isValid(NativeLibInfo nativeLibInfo) {
        // 如果对象为 null，返回 false。
        if (nativeLibInfo == null) {
            // A null object is never valid.
            return false;
        }

        // 检查 path、md5 和 url 是否为 null，如果任意一个为 null，则返回 false。
        if (nativeLibInfo.path == null || nativeLibInfo.md5 == null || nativeLibInfo.url == null) {
            // Only null is rejected, so empty path, md5 or url strings still pass. bundleName is
            // not checked.
            return false;
        }

        // 如果所有检查都通过，则返回 true。
        return true;
    }
}
