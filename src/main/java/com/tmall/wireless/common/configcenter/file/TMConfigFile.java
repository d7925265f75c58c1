/*
 * Holds one remote config file's name, download url, version and download flag; two entries count
 * as the same file when their names match.
 */
package com.tmall.wireless.common.configcenter.file;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 实体类，包括文件名和文件url
 */

public class TMConfigFile {
    public static transient IpChange $ipChange;

    public String name;
    public String url;
    public int version;
    public int isDownload;

    public TMConfigFile(String name, String url, int version) {
        this.name = name;
        this.url = url;
        this.version = version;
    }
    /**
     * Adds the isDownload flag; the three-argument form leaves it at 0.
     */
    public TMConfigFile(String name, String url, int version, int isDownload){
        this(name,url,version);
        this.isDownload = isDownload;
    }

    /**
     * Compares by name only, so entries differing just in url or version still match; a null
     * argument gives false.
     */
    public boolean isSameFile(TMConfigFile file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSameFile.(Lcom/tmall/wireless/common/configcenter/file/TMConfigFile;)Z",
                    new Object[]{this, file})).booleanValue();
        }
        if (file == null) {
            return false;
        }
        if (this.name.equals(file.name)) {
            return true;
        }
        return false;
    }

}
