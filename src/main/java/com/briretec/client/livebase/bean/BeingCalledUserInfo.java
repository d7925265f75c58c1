/*
 * Identifies the user being called, by user id and queue number.
 */
package com.briretec.client.livebase.bean;

public class BeingCalledUserInfo {
    public String userId;
    public String queueNo;
}
