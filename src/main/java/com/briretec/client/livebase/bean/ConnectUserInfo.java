/*
 * Describes the connected co-hosting user by id, call duration and queue number.
 */
package com.briretec.client.livebase.bean;

public class ConnectUserInfo {
    public String userId;
    public String duration;
    public String queueNo;
}
