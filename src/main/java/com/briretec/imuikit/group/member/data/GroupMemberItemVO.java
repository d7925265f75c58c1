/*
 * Row model for one group member in a recycler list, holding profile, mute, self and role fields,
 * plus static helpers that classify a role string.
 */
package com.briretec.imuikit.group.member.data;

import com.briretec.client.view.recyclerview.ItemTyped;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imuikit.model.UserTag;

import java.util.List;

public class GroupMemberItemVO implements ItemTyped {
    /**
     * Roles are compared as these exact strings, so any other value, including null, makes every
     * helper below return false.
     */
    public static final String GROUP_ROLE_OWNER = "1";
    public static final String GROUP_ROLE_MANAGER = "2";
    public static final String GROUP_ROLE_NORMAL = "3";

    public long joinTime;
    public long modifyTime;
    public String avatarUrl;
    public String nickname;
    public boolean isMute;
    public boolean isSelf;
    public String groupRole;
    public AHIMUserId userId;
    public String groupRoleText;
    public List<UserTag> tagList;

    @Override
    public int getItemType() {
        // Every member row reports item type 0, so all members share one view type.
        return 0;
    }

    /**
     * Example: "1" or "2" gives true, while "3" or null gives false. Calling equals on the
     * constant keeps a null role from throwing.
     */
    public static boolean isImportantRole(String role) {
        return GROUP_ROLE_MANAGER.equals(role)
                || GROUP_ROLE_OWNER.equals(role);
    }

    public static boolean isManager(String role) {
        return GROUP_ROLE_MANAGER.equals(role);
    }

    public static boolean isOwner(String role) {
        return GROUP_ROLE_OWNER.equals(role);
    }
}
