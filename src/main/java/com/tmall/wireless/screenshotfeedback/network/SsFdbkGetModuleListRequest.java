/*
 * Request object for the mtop module-list call: the API name, version and two NEED_ flags with
 * their accessors, plus a single numeric versionId parameter.
 */
package com.tmall.wireless.screenshotfeedback.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * API_NAME:mtop.taobao.microtest.mtopGetKeludeModuleList
 * VERSION:1.0
 */
public class SsFdbkGetModuleListRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.microtest.mtopGetKeludeModuleList" ;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false ;
    private boolean NEED_SESSION = false ;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    private long versionId = 0L;

    /**
     * 返回version id
     */
    public long getVersionId() {
        return this.versionId;
    }

    /**
     * 设置 version id
     */
    public void setVersionId(long versionId) {
        // versionId is a primitive long that starts at 0, so it is never null and an unset id
        // cannot be told apart from an id of 0.
        this.versionId = versionId;
    }

}
