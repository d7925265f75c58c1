/*
 * Keeps a process-wide registry of user ids in a static CopyOnWriteArraySet: register adds an id,
 * ignoring duplicates, and unRegister removes it. Concurrent calls need no lock because the set
 * copies itself on each write. getUserList returns a new ArrayList copy, so callers can change
 * that list without affecting the registry.
 */
package com.alibaba.mobileim.fulllink;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FullLinkManager {
    public static transient IpChange $ipChange;
    private static Set<String> userList = new CopyOnWriteArraySet<>();

    public static void register(String userId) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("register.(Ljava/lang/String;)V", new Object[]{userId});
        } else {
            userList.add(userId);
        }
    }

    public static void unRegister(String userId) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("unRegister.(Ljava/lang/String;)V", new Object[]{userId});
        } else {
            userList.remove(userId);
        }
    }

    public static List<String> getUserList() {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (List) change.ipc$dispatch("getUserList.()Ljava/util/List;", new Object[0]) : new ArrayList(userList);
    }
}
