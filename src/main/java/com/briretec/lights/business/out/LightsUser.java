/*
 * Plain user record with no JSONField names, so the JSON keys match the field names, such as
 * biz_status and user_type.
 */
package com.briretec.lights.business.out;

public class LightsUser {
    public String id; //id
    public String nickname; //昵称
    public String name; //备注
    public String image; //头像

    public boolean oneself;//是否自己发的

    public int type;
    public long biz_status;
    public long status;

    public boolean login;
    public String user_type;

    public String relation;
}
