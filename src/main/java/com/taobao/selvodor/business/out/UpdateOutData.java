/*
 * Holds the reply of an update check: a text flag saying whether an update is available, plus a
 * nested UpdateInfo describing the package. Both classes are serializable beans with getters and
 * setters. Every accessor first checks the static $ipChange hook. When the hook is set, the
 * accessor forwards the call to it with a method descriptor string and an Object array holding the
 * receiver and any argument, and returns the hook's result instead of touching the field. The
 * priority is carried as a String in pri while the priority constants are ints, so callers must
 * parse pri before comparing.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdateOutData implements Serializable, IMTOPDataObject {

    /**
     * Fixed serialVersionUID. Without it, Java derives one from the class shape, and any field
     * change would stop earlier serialized instances from loading.
     */
    private static final long serialVersionUID = 741139834024655106L;
    /**
     * Static hook read by every accessor. Being static and transient, it is never part of the
     * serialized state. While it is null, accessors read and write the fields directly.
     */
    public static transient IpChange $ipChange;
    /**
     * Kept as a String rather than a boolean, so callers interpret the text themselves. It is null
     * until set.
     */
    private String hasAvailableUpdate;

    /**
     * Details of the available update. It stays null until setUpdateInfo is called.
     */
    private UpdateInfo updateInfo;

    public String getHasAvailableUpdate() {
        IpChange ipChange = $ipChange;
        // With the hook set, the dispatched result is cast to String, so the hook must return a
        // String or null or a ClassCastException follows.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getHasAvailableUpdate.()Ljava/lang/String;", new Object[]{this}) : hasAvailableUpdate;
    }

    public void setHasAvailableUpdate(String hasAvailableUpdate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHasAvailableUpdate.(Ljava/lang/String;)V", new Object[]{this, hasAvailableUpdate});
        } else {
            this.hasAvailableUpdate = hasAvailableUpdate;
        }
    }

    public UpdateInfo getUpdateInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (UpdateInfo) ipChange.ipc$dispatch("getUpdateInfo.()Lcom/taobao/selvodor/business/out/UpdateOutData$UpdateInfo;", new Object[]{this}) : updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUpdateInfo.(Lcom/taobao/selvodor/business/out/UpdateOutData$UpdateInfo;)V", new Object[]{this, updateInfo});
        } else {
            this.updateInfo = updateInfo;
        }
    }

    /**
     * Describes one update package: download URL, version, display info, size, checksum, an
     * optional incremental patch URL and size, and the priority code. It is a static nested class,
     * so it is serialized as its own object inside the parent. Unlike the outer class, it declares
     * no serialVersionUID.
     */
    public static class UpdateInfo implements Serializable {

        /**
         * 非强提示更新版本
         */
        public static final int UPDATE_PRIORITY_NOTICE = 0;
        /**
         * 强更版本
         */
        public static final int UPDATE_PRIORITY_FORCE = 1;
        /**
         * 静默下载
         */
        public static final int UPDATE_PRIORITY_SILIENT = 2;
        /**
         * 静默下载，不提示
         */
        public static final int UPDATE_PRIORITY_NO_UI = 3;

        /**
         * A separate hook from the outer class's one, so setting one does not reroute the other
         * class's accessors.
         */
        public static transient IpChange $ipChange;
        private String name;
        private String url;
        private String version;
        private String info;
        /**
         * Size is kept as text exactly as set, with no unit parsing here.
         */
        private String size;
        /**
         * 更新优先级。分别是
         * - 0 表示提示更新
         * - 1 表示强更
         * - 2 表示静默下载
         * - 3 表示静默下载，不提示
         */
        private String pri;
        private String md5;
        //增量更新补丁地址
        private String patchUrl;
        /**
         * Size of the incremental patch, paired with patchUrl and kept as text like size.
         */
        private String patchSize;

        public String getName() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : name;
        }

        public void setName(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            } else {
                this.name = name;
            }
        }

        public String getUrl() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this}) : url;
        }

        public void setUrl(String url) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            } else {
                this.url = url;
            }
        }

        public String getVersion() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVersion.()Ljava/lang/String;", new Object[]{this}) : version;
        }

        public void setVersion(String version) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setVersion.(Ljava/lang/String;)V", new Object[]{this, version});
            } else {
                this.version = version;
            }
        }

        public String getInfo() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getInfo.()Ljava/lang/String;", new Object[]{this}) : info;
        }

        public void setInfo(String info) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setInfo.(Ljava/lang/String;)V", new Object[]{this, info});
            } else {
                this.info = info;
            }
        }

        public String getSize() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getSize.()Ljava/lang/String;", new Object[]{this}) : size;
        }

        public void setSize(String size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setSize.(Ljava/lang/String;)V", new Object[]{this, size});
            } else {
                this.size = size;
            }
        }

        /**
         * Returns the raw priority text, for example "1". Compare it with UPDATE_PRIORITY_FORCE
         * only after Integer.parseInt, which throws on null or non-numeric text.
         */
        public String getPri() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPri.()Ljava/lang/String;", new Object[]{this}) : pri;
        }

        public void setPri(String pri) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setPri.(Ljava/lang/String;)V", new Object[]{this, pri});
            } else {
                this.pri = pri;
            }
        }

        public String getMd5() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getMd5.()Ljava/lang/String;", new Object[]{this}) : md5;
        }

        public void setMd5(String md5) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setMd5.(Ljava/lang/String;)V", new Object[]{this, md5});
            } else {
                this.md5 = md5;
            }
        }

        public String getPatchUrl() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPatchUrl.()Ljava/lang/String;", new Object[]{this}) : patchUrl;
        }

        public void setPatchUrl(String patchUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setPatchUrl.(Ljava/lang/String;)V", new Object[]{this, patchUrl});
            } else {
                this.patchUrl = patchUrl;
            }
        }

        public String getPatchSize() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPatchSize.()Ljava/lang/String;", new Object[]{this}) : patchSize;
        }

        public void setPatchSize(String patchSize) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setPatchSize.(Ljava/lang/String;)V", new Object[]{this, patchSize});
            } else {
                this.patchSize = patchSize;
            }
        }
    }
}
