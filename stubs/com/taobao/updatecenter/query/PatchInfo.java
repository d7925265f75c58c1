// Stand-in for the hot patch SDK's patch description, read from the update service's JSON.
package com.taobao.updatecenter.query;

import com.alibaba.fastjson.JSONObject;

public class PatchInfo {
    public int patchVersion;
    public String url;
    public String md5;
    public long size;
    public int priority;
    public String type;
    public boolean beta;

    public static PatchInfo create(JSONObject json) {
        PatchInfo info = new PatchInfo();
        if (json == null) {
            return info;
        }
        info.patchVersion = json.getIntValue("patchVersion");
        info.url = json.getString("url");
        info.md5 = json.getString("md5");
        info.size = json.getLongValue("size");
        info.priority = json.getIntValue("priority");
        info.type = json.getString("type");
        info.beta = json.getBooleanValue("beta");
        return info;
    }
}
