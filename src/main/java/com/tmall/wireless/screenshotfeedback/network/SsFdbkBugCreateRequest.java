/*
 * Request object for the mtop bug-creation call, carrying the API name, version and two NEED_
 * flags alongside the string fields of one bug report. The API name and version start with the
 * values given in the class comment and both flags start false. Every report field starts null and
 * is stored exactly as passed, with no trimming, validation or rejection of null.
 */
package com.tmall.wireless.screenshotfeedback.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * API_NAME:mtop.taobao.microtest.mtopBugCreate
 * VERSION:1.0
 */
public class SsFdbkBugCreateRequest implements IMTOPDataObject {
    /**
     * The setters below can replace the default API name and version on a single instance without
     * affecting others.
     */
    private String API_NAME = "mtop.taobao.microtest.mtopBugCreate" ;
    private String VERSION = "1.0";
    /**
     * Both flags are exposed through is-prefixed getters, the bean convention for boolean
     * properties.
     */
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
     * 工号
     */
    private String employeeId = null;

    /**
     * keludeMember and picUrl carry no descriptive comment; like the other report fields they
     * start null and are stored exactly as passed.
     */
    private String keludeMember = null;

    /**
     * Bug发生页面
     */
    private String pageName = null;

    /**
     * 缺陷描述
     */
    private String bugTitle = null;

    private String picUrl = null;

    /**
     * 模块名称
     */
    private String keludeModule = null;

    /**
     * 项目id
     */
    private String keludeProjectId = null;

    /**
     * UTDID
     */
    private String UTDID = null;

    /**
     * 版本号
     */
    private String keludeProjectVersion = null;

    /**
     * 应用名字
     */
    private String appName = null;

    /**
     * 手机号
     */
    private String phoneNumber = null;

    /**
     * 昵称
     */
    private String nickName = null;

    /**
     * Bug详细描述
     */
    private String bugDetail = null;

    /**
     * 返回 工号
     */
    public String getEmployeeId() {
        return this.employeeId;
    }

    /**
     * 设置 工号
     */
    public void setEmployeeId(String employeeId) {
        // No setter here checks its argument, so an empty or null value replaces whatever was
        // stored before.
        this.employeeId = employeeId;
    }

    public String getKeludeMember() {
        return this.keludeMember;
    }

    public void setKeludeMember(String keludeMember) {
        this.keludeMember = keludeMember;
    }

    /**
     * 返回 Bug发生页面
     */
    public String getPageName() {
        return this.pageName;
    }

    /**
     * 设置 Bug发生页面
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 返回 缺陷描述
     */
    public String getBugTitle() {
        return this.bugTitle;
    }

    /**
     * 设置 缺陷描述
     */
    public void setBugTitle(String bugTitle) {
        this.bugTitle = bugTitle;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * 返回 模块名称
     */
    public String getKeludeModule() {
        return this.keludeModule;
    }

    /**
     * 设置 模块名称
     */
    public void setKeludeModule(String keludeModule) {
        this.keludeModule = keludeModule;
    }

    /**
     * 返回 项目id
     */
    public String getKeludeProjectId() {
        return this.keludeProjectId;
    }

    /**
     * 设置 项目id
     */
    public void setKeludeProjectId(String keludeProjectId) {
        this.keludeProjectId = keludeProjectId;
    }

    /**
     * 返回 UTDID
     */
    public String getUTDID() {
        // UTDID keeps its upper-case name in both the field and its accessor pair, getUTDID and
        // setUTDID.
        return this.UTDID;
    }

    /**
     * 设置 UTDID
     */
    public void setUTDID(String UTDID) {
        this.UTDID = UTDID;
    }

    /**
     * 返回 版本号
     */
    public String getKeludeProjectVersion() {
        return this.keludeProjectVersion;
    }

    /**
     * 设置 版本号
     */
    public void setKeludeProjectVersion(String keludeProjectVersion) {
        this.keludeProjectVersion = keludeProjectVersion;
    }

    /**
     * 返回 应用名字
     */
    public String getAppName() {
        return this.appName;
    }

    /**
     * 设置 应用名字
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 返回 手机号
     */
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * 设置 手机号
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * 返回 昵称
     */
    public String getNickName() {
        return this.nickName;
    }

    /**
     * 设置 昵称
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 返回 Bug详细描述
     */
    public String getBugDetail() {
        return this.bugDetail;
    }

    /**
     * 设置 Bug详细描述
     */
    public void setBugDetail(String bugDetail) {
        this.bugDetail = bugDetail;
    }

}
