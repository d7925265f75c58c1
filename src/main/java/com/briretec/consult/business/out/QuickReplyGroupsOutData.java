/*
 * Response wrapper whose result field holds the list of quick-reply groups.
 */
package com.briretec.consult.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QuickReplyGroupsOutData implements IMTOPDataObject{

    public List<QuickReplyGroupItem> result;
}
