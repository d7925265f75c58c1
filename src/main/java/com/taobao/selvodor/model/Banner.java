/*
 * Plain data holder for one banner entry, shown through the banner view's item interface and also
 * typed as a_2. Every field is read and written through its own getter and setter. The only
 * derived accessor is getImageUrl, which exposes imageLink to the banner view. Values such as
 * orderNum, needLogin and the validity times are stored as strings exactly as set, with no parsing
 * or checking here.
 */
package com.taobao.selvodor.model;

import mtopsdk.mtop.domain.a_2;

public class Banner implements com.taobao.alijk.view.banner.Banner.BannerItem, a_2 {
    /**
     * Int set through setmResource. It is separate from imageLink and not used by getImageUrl.
     */
    private int mResource;
    private String id;
    private String title;
    private String cityList;
    private String bannerType;
    private String imageLink;
    private String actionLink;
    private String orderNum;
    private String attribute;
    private String needLogin;
    private String startValidTime;
    private String endValidTime;
    private String secondLink;
    /**
     * Position value set by the caller; nothing in this class assigns it.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getmResource() {
        return mResource;
    }

    public void setmResource(int mResource) {
        this.mResource = mResource;
    }

    public String getActionLink() {
        return actionLink;
    }

    public String getTitle() {
        return title;
    }

    public String getCityList() {
        return cityList;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getStartValidTime() {
        return startValidTime;
    }

    public String getEndValidTime() {
        return endValidTime;
    }

    public String getSecondLink() {
        return secondLink;
    }

    public void setActionLink(String actionLink) {
        this.actionLink = actionLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public void setStartValidTime(String startValidTime) {
        this.startValidTime = startValidTime;
    }

    public void setEndValidTime(String endValidTime) {
        this.endValidTime = endValidTime;
    }

    public void setSecondLink(String secondLink) {
        this.secondLink = secondLink;
    }

    /**
     * Returns the same value as getImageLink, so calling setImageLink changes what the banner view
     * loads.
     */
    @Override
    public String getImageUrl() {
        return imageLink;
    }

}
