/*
 * One page of group members: the users, the position to request next, whether more pages exist,
 * and an operatorGroupRole string.
 */
package com.briretec.im.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GroupMembersOutData implements Serializable, IMTOPDataObject {
    public List<GroupMemberItemOutData> users;
    public long nextPos;
    public boolean hasMore;
    public String operatorGroupRole;
}
