/*
 * Input for one scan, holding the app's name, package, data and size together with a ScanType
 * code. It supports copying through clone.
 */
package com.alibaba.wlc.service.app.bean;

import com.android.alibaba.ip.runtime.IpChange;

public class ScanParameter implements Cloneable {

    public static transient /* synthetic */ IpChange $ipChange;

    public String id;
    public String pkgName;
    public String appName;
    public String data;
    public String certMd5;
    public long size;
    public Const.ScanType type;

    // tag below
    public static final String EXTRA_SHA1 = "apksha1";
    public static final String EXTRA_MD5 = "apkmd5";
    public static final String EXTRA_DEX_SIZE = "dexsize";
    public static final String EXTRA_VIRUS_ID = "virusId";
    public static final String EXTRA_VIRUS_TARGET = "virustarget";
    public static final String EXTRA_INSTALLED_APP = "installed";
    public static final String EXTRA_SYSTEM_APP = "systemapp";
    public static final String EXTRA_PATTERN_VERSION = "patternversion";

    @Override
    public ScanParameter clone() throws CloneNotSupportedException {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ScanParameter) ipChange.ipc$dispatch("clone.()Lcom/alibaba/wlc/service/app/bean/ScanParameter;", new Object[]{this}) : (ScanParameter) super.clone();
    }
}
