/*
 * Holds one patch description parsed from a JSON object. parse fills every string field and
 * substitutes defaults for missing keys. A rollback entry stops parsing early and carries only its
 * flag. Equality, hashing and printing work over the string fields, and equality and hashing
 * ignore rollback and beta.
 */
package com.uc.tinker.upgrade.model;

import com.alibaba.fastjson.JSONObject;

public class PatchInfo {
    public String url;
    public String size;
    public String priority;
    public String baseVersion;
    public String patchVersion;
    public String md5;
    public String httpsUrl;
    public String type;
    public boolean rollback;
    public boolean beta;

    /**
     * A null json gives an object whose strings are all null. A rollback key, whatever its value,
     * returns at once with rollback true and every other field unset. Otherwise each missing key
     * defaults to empty, except priority, which defaults to "0".
     */
    public static PatchInfo parse(JSONObject json) {
        PatchInfo patchInfo = new PatchInfo();
        if (json == null) {
            return patchInfo;
        }
        if (json.containsKey("rollback")) {
            patchInfo.rollback = true;
            return patchInfo;
        }

        // Boolean.valueOf is true only for "true", ignoring case, so a value such as "1" or "yes"
        // leaves beta false.
        patchInfo.beta = json.containsKey("beta") ? Boolean.valueOf(json.getString("beta")) : false;

        // httpsUrl takes precedence over patchUrl when both are present and fills both url and
        // httpsUrl. An entry with only patchUrl leaves httpsUrl empty, which tells the two sources
        // apart.
        if (json.containsKey("httpsUrl")) {
            patchInfo.url = json.getString("httpsUrl");
            patchInfo.httpsUrl = json.getString("httpsUrl");
        } else if (json.containsKey("patchUrl")) {
            patchInfo.url = json.getString("patchUrl");
            patchInfo.httpsUrl = "";
        } else {
            patchInfo.url = "";
            patchInfo.httpsUrl = "";
        }
        patchInfo.size = json.containsKey("size") ? json.getString("size") : "";
        patchInfo.priority = json.containsKey("priority") ? json.getString("priority") : "0";
        patchInfo.baseVersion = json.containsKey("baseVersion") ? json.getString("baseVersion") : "";
        patchInfo.type = json.containsKey("type") ? json.getString("type") : "";
        patchInfo.patchVersion = json.containsKey("patchVersion") ? json.getString("patchVersion") : "";
        patchInfo.md5 = json.containsKey("md5") ? json.getString("md5") : "";

        return patchInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PatchInfo pathInfo = (PatchInfo) o;

        if (!url.equals(pathInfo.url)) return false;
        if (!size.equals(pathInfo.size)) return false;
        if (!priority.equals(pathInfo.priority)) return false;
        if (!baseVersion.equals(pathInfo.baseVersion)) return false;
        if (!httpsUrl.equals(pathInfo.httpsUrl)) return false;
        if (!type.equals(pathInfo.type)) return false;
        if (!patchVersion.equals(pathInfo.patchVersion)) return false;
        return md5.equals(pathInfo.md5);
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + size.hashCode();
        result = 31 * result + priority.hashCode();
        result = 31 * result + baseVersion.hashCode();
        result = 31 * result + httpsUrl.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + patchVersion.hashCode();
        result = 31 * result + md5.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PathInfo[");
        sb.append("patchUrl:").append(url);
        sb.append("; size:").append(size);
        sb.append("; priority:").append(priority);
        sb.append("; baseVersion:").append(baseVersion);
        sb.append("; patchVersion:").append(patchVersion);
        sb.append("; md5:").append(md5);
        sb.append("; rollback:").append(rollback);
        sb.append("]");
        return sb.toString();
    }
}
