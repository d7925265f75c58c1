/*
 * Contract for deciding whether a named patch with its PatchInfo is valid.
 */
package com.taobao.hotpatch.monitor;

import com.taobao.updatecenter.query.PatchInfo;

public interface IPatchValidMonitor {
    public boolean isValidPatch(String name,PatchInfo patchInfo);
}
