/*
 * Builds a contacts-list request from a server user id, an optional page size and a timestamp,
 * plus a preset service type and tenant id that setters can override.
 */
package com.taobao.selvodor.dr.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class ContactsListInData extends DianApiInData {
    private String  serverUserId;

    /**
     * Default used unless setServiceType replaces it.
     */
    private String  serviceType = "REVISIT_PRESCRIBE";

    /**
     * Boxed type, so pageSize stays null rather than zero until set.
     */
    private Integer pageSize;

    /**
     * Also boxed and null until assigned, so an unset timestamp can be told apart from zero.
     */
    private Long    lastTimeStamp;

    private String tenantId="ALIDOC";


    public String getServerUserId() {
        return serverUserId;
    }

    public void setServerUserId(String serverUserId) {
        this.serverUserId = serverUserId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(Long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
