/*
 * Collects the permissions a feature needs, keeping only those the app does not hold at the moment
 * each is added, for PermissionHelper to request. addPermission skips duplicates before running
 * the check.
 */
package com.briretec.video.framework.util.system.permission;

import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class PermissionGroup {
    public String description;
    public String groupName;
    public List<String> permissions = new ArrayList<>();

    public void addPermission(Context context, String requestPermission) {
        if (!this.permissions.contains(requestPermission)) {
            checkAndAdd(context, this.permissions, requestPermission);
        }
    }

    private boolean checkAndAdd(Context context, List<String> list, String requestPermission) {
        // checkPermission returns 0 (PERMISSION_GRANTED) for a held permission, checked for this
        // process's pid and uid; any other value records the permission and returns false.
        if (context.checkPermission(requestPermission, Process.myPid(), Process.myUid()) != 0) {
            list.add(requestPermission);
            return false;
        }
        return true;
    }
}
