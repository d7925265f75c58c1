/*
 * Serializable description of a group entry: icons, headcount, link, picture, title and whether
 * login is needed.
 */
package com.briretec.livestreamer.bean;

import java.io.Serializable;
import java.util.List;

public class LiveMutualGroup implements Serializable {
    public boolean enabled;
    public List<String> headMemberIcons;
    public int headcount;
    public String link;
    public boolean needLogin;
    public String picture;
    public String recommend;
    public String title;
}
