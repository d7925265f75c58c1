/*
 * Describes one membership change on a group conversation, with users to add and users to remove;
 * both lists are null after the no-argument constructor.
 */
package com.briretec.im.model;

import java.util.List;

public class AHIMGroupManageMembers {
    public AHIMCid cid;
    public List<AHIMUserId> addUids;
    public List<AHIMUserId> removeUids;

    public AHIMGroupManageMembers() {
    }

    public AHIMGroupManageMembers(AHIMCid cid, List<AHIMUserId> addUids, List<AHIMUserId> removeUids) {
        this.cid = cid;
        this.addUids = addUids;
        this.removeUids = removeUids;
    }
}
