/*
 * Describes a live room's interactive group: member count and avatar list, title, image, link and
 * recommendation text, and flags for whether it is enabled and whether login is required.
 */
package com.briretec.live.consult.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 互动群组信息
 */
public class LiveMutualGroup implements Serializable {

    // 群组内人数
    public int headcount;
    // 群组名称
    public String title;
    // 群组图片
    public String picture;
    // 群组跳转链接
    public String link;
    // 是否开启互动群组
    public boolean enabled;
    // 是否需要登录
    public boolean needLogin;
    // 成员头像列表
    public List<String> headMemberIcons;
    // 推荐语
    public String recommend;
    public String groupId;
}
