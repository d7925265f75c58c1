/*
 * Plain data object for one quick-reply group, carrying its id, name, type and how many contents
 * it holds.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QuickReplyGroupItem implements IMTOPDataObject {

    public static final String GROUP_TYPE_DEFAULT = "DEFAULT";

    public int        contentCount;

    public String    groupId;

    public String    groupName;

    public String    groupType;
}
