/*
 * Request object for the mtop project-list call: the API name, version and two NEED_ flags with
 * their accessors, plus a single clientVersionId parameter.
 */
package com.tmall.wireless.screenshotfeedback.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * API_NAME:mtop.taobao.microtest.mtopGetKeludeProjectList
 * VERSION:1.0
 */
public class SsFdbkGetProjectRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.taobao.microtest.mtopGetKeludeProjectList" ;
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

    /**
     * 客户端版本号
     */
    private String clientVersionId = null;

    /**
     * 返回 客户端版本号
     */
    public String getClientVersionId() {
        return this.clientVersionId;
    }

    /**
     * 设置 客户端版本号
     */
    public void setClientVersionId(String clientVersionId) {
        // Unlike the long versionId of the member and module list requests, clientVersionId is a
        // String that starts null and is stored exactly as passed.
        this.clientVersionId = clientVersionId;
    }

}
