/*
 * Paging and filter options for listing a group's members; all fields are unset by default.
 */
package com.briretec.im.model;

import java.util.List;

public class AHIMGroupListMember {

    public AHIMCid cid;
    public int page;
    public int pageSize;
    public boolean fetchUserInfo;
    public boolean getUserExt;
    public List<Integer> fetchRole;
}
