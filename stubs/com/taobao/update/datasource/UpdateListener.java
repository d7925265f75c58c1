// Stand-in for the update SDK's listener of one update type.
package com.taobao.update.datasource;

import com.alibaba.fastjson.JSONObject;

public interface UpdateListener {
    interface PatchListener {
    }

    void onUpdate(boolean force, JSONObject updateInfo, String errorMessage);

    void patchProcessListener(PatchListener listener);

    /** Carries out an update of this type; false when it does nothing. */
    default boolean doUpdate(JSONObject updateMeta, boolean isHotPatch, String type) {
        return false;
    }
}
