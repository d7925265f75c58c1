/*
 * Abstract callback delivering an AHIMGroupMembersData result, or an AHIMError on failure.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMGroupMembersData;

public abstract class GroupMembersCallback {
    public abstract void onError(AHIMError error);
    public abstract void onMembers(AHIMGroupMembersData data);
}
