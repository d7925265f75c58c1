/*
 * Plain mutable holder for client, user and device identity strings; it has no behavior, and every
 * field stays null until assigned.
 */
package com.alibaba.wlc.service.bean;

public class ClientInfo {

    public String userId;

    public String userNick;

    public String umid;

    public String utdid;

    public String imei;

    public String imsi;

    public String hostPackage;

    public String hostAppName;

    public String hostVersion;

    public String sdkVersion;

    public String os;

    public String brand;

    public String model;

    public String carrier;

}
