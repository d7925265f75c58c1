/*
 * Page result for a member list: the members, the viewer's role string and an isFinish flag.
 */
package com.briretec.imuikit.group.member.data;

import java.util.List;

public class GroupMembersDataVO {
    public String operatorGroupRole;
    public List<GroupMemberItemVO> members;
    public boolean isFinish;
}
