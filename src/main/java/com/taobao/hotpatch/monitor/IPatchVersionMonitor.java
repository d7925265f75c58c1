/*
 * Contract for reporting the current patch version along with a user nick.
 */
package com.taobao.hotpatch.monitor;

public interface IPatchVersionMonitor {
    public void patchVersion(String userNick, String version);
}
