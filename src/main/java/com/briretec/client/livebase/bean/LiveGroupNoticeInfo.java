/*
 * Carries the target group ids joined into one comma-separated string.
 */
package com.briretec.client.livebase.bean;

public class LiveGroupNoticeInfo {
    public String groupIds;//逗号分割
}
