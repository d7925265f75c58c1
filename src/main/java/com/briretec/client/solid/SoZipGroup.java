/*
 * Describes one archive group: name and md5, which SoUnzipper uses to find and skip re-extraction,
 * plus strategy, route paths, libraries and an unzipStatus code.
 */
package com.briretec.client.solid;

import java.util.List;

public class SoZipGroup implements mtopsdk.mtop.domain.a_2 {
    public String groupName;
    public String md5;
    public String strategy;
    public List<String> routePath;
    public List<SoZipLib> libs;

    public int unzipStatus;    //0 waiting, 1成功，-1 解压失败，2 正在解压



    public static final int UNZIP_STATUS_WAIT = 0;
    public static final int UNZIP_STATUS_SUCCESS = 1;
    public static final int UNZIP_STATUS_FAIL = -1;
    public static final int UNZIP_STATUS_DOING = 2;

    @Override
    public String toString(){
        return "{" +
                "groupName='" + groupName + '\'' +
                ", unzipStatus=" + unzipStatus +
                '}';
    }
}
