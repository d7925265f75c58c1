/*
 * Represents one group member from a member list, also usable as a list-view item and as a
 * Serializable value. The raw role from the response is compared against the two GROUP_ROLE_
 * constants. getConvertRole, getConvRole and isImportantRole each derive a different view from
 * that comparison. The display name falls back from the group nickname to the user's own nickname.
 */
package com.briretec.lights.business.out;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.briretec.client.view.recyclerview.ItemTyped;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupMembersItem implements ItemTyped, Serializable, IMTOPDataObject {

    public static final String GROUP_ROLE_OWNER = "9999999";//群主
    public static final String GROUP_ROLE_MANAGER = "9999998";//群管理
    /**
     * These member role codes are what getConvertRole returns, and they are distinct from the raw
     * role values above.
     */
    public static final String GROUP_MEMBER_ROLE_OWNER = "1";//群主
    public static final String GROUP_MEMBER_ROLE_MANAGER = "2";//管理员

    @JSONField(name = "biz_role")
    private String bizRole;

    @JSONField(name = "role")
    private String role;

    @JSONField(name = "user")
    private GroupUser user;

    @JSONField(name = "tags")
    private List<String> tags;

    @JSONField(name = "convr_nickname")
    private String convrNickname;

    /**
     * These fields have no JSONField annotation, so they bind only to keys named exactly title and
     * isAitAll. They default to "" and false.
     */
    public String title = "";
    public boolean isAitAll = false;

    public void setBizRole(String bizRole) {
        this.bizRole = bizRole;
    }

    public String getBizRole() {
        return bizRole;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    /**
     * Maps the raw role to a member role code. GROUP_ROLE_OWNER gives "1", GROUP_ROLE_MANAGER
     * gives "2", and anything else, including null, gives "". TextUtils.equals accepts null on
     * either side.
     */
    public String getConvertRole() {
        if (TextUtils.equals(GROUP_ROLE_OWNER, role)) {
            return GROUP_MEMBER_ROLE_OWNER;
        } else if (TextUtils.equals(GROUP_ROLE_MANAGER, role)) {
            return GROUP_MEMBER_ROLE_MANAGER;
        }
        return "";
    }

    public void setUser(GroupUser user) {
        this.user = user;
    }

    public GroupUser getUser() {
        return user;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setConvrNickname(String convrNickname) {
        this.convrNickname = convrNickname;
    }

    public String getConvrNickname() {
        return convrNickname;
    }

    /**
     * Prefers convrNickname, then the user's nickname when user is non-null, and otherwise returns
     * "". For example, an empty convrNickname with user nickname "A" returns "A". Never returns
     * null.
     */
    public String getRealNickName() {
        if (!TextUtils.isEmpty(convrNickname)) {
            return convrNickname;
        } else if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        return "";
    }

    /**
     * Uses the same role test as getConvertRole, but returns the display label for owner or
     * manager instead of a code, and "" otherwise.
     */
    public String getConvRole() {
        if (TextUtils.equals(GROUP_ROLE_OWNER, role)) {
            return "群主";
        } else if (TextUtils.equals(GROUP_ROLE_MANAGER, role)) {
            return "管理员";
        }
        return "";
    }

    /**
     * True only when the role equals one of the two GROUP_ROLE_ values, and false for null.
     */
    public boolean isImportantRole() {
        return TextUtils.equals(GROUP_ROLE_OWNER, role)
                || TextUtils.equals(GROUP_ROLE_MANAGER, role);
    }

    /**
     * Always reports view type 0, so every member uses the same item type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
