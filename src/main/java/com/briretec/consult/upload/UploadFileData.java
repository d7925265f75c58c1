/*
 * Describes one file being uploaded: its local path, remote URL, OSS URL, object key, numeric
 * status, type, an extension map from the upload channel, and public width and height. The path,
 * status, type, url and ossUrl accessors defer to the static $ipChange hook when it is set. The
 * objectKey and ucExtension accessors always use their fields directly.
 */
package com.briretec.consult.upload;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 上传文件的数据结构
 */

public class UploadFileData implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    //上传文件的本地路径
    private String path;
    //上传文件的远程地址
    private String url;
    //上传文件的oss 的url
    private String ossUrl;
    //上传文件的状态
    private int status;
    //上传文件的类型
    private String type;
    //上传文件在oss中的key
    private String objectKey;
    //上传通道返回的扩展信息
    private Map<String, String> ucExtension;
    //图片宽高，发送前按缩略图尺寸缩放
    public int width;
    /**
     * Like width above, height is a public field with no accessor, so it is read and written
     * directly without the hook. Both stay 0 until set.
     */
    public int height;

    public String getPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPath.()Ljava/lang/String;", new Object[]{this});
        }
        return path;
    }

    public void setPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPath.(Ljava/lang/String;)V", new Object[]{this, path});
        } else {
            this.path = path;
        }
    }

    /**
     * status is a plain int with no range check here, and it is 0 until setStatus is called.
     */
    public int getStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStatus.(I)V", new Object[]{this, new Integer(status)});
        } else {
            this.status = status;
        }
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    public String getOssUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getOssUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOssUrl.(Ljava/lang/String;)V", new Object[]{this, ossUrl});
        } else {
            this.ossUrl = ossUrl;
        }
    }

    /**
     * This accessor and the three below have no hook check, so they run as written even when
     * $ipChange is set.
     */
    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public Map<String, String> getUcExtension() {
        return ucExtension;
    }

    /**
     * The field keeps the caller's map itself, not a copy, so later changes to that map show
     * through getUcExtension.
     */
    public void setUcExtension(Map<String, String> ucExtension) {
        this.ucExtension = ucExtension;
    }
}
