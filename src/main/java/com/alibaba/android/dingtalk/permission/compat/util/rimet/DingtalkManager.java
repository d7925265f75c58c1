/*
 * Holds one process-wide instance that exposes the PermissionInterface used for feature switches;
 * FeatureUtils reads it through getInstance().getPermissionInterface().
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

import com.android.alibaba.ip.runtime.IpChange;

public class DingtalkManager {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile DingtalkManager sInstance;

    private PermissionInterface mPermissionInterface;

    public static DingtalkManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DingtalkManager)ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/android/dingtalk/permission/compat/util/rimet/DingtalkManager;", new Object[0]);
        }
        if (sInstance == null) {
            synchronized (DingtalkManager.class) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one instance.
                if (sInstance == null) {
                    sInstance = new DingtalkManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * May return null; FeatureUtils treats null as "use the default".
     */
    public PermissionInterface getPermissionInterface() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (PermissionInterface) ipChange.ipc$dispatch("getPermissionInterface.()Lcom/alibaba/android/dingtalk/permission/compat/util/rimet/PermissionInterface;", new Object[]{this}) : mPermissionInterface;
    }
}
