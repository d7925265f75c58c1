// Stand-in for the update SDK's helpers: the installed version name and JSON to objects (fastjson).
package com.taobao.update.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.update.framework.UpdateRuntime;

public class UpdateUtils {
    public static String getVersionName() {
        try {
            return UpdateRuntime.getContext().getPackageManager()
                    .getPackageInfo(UpdateRuntime.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T toJavaObject(JSONObject data, Class<T> clazz) {
        return data == null ? null : JSON.toJavaObject(data, clazz);
    }
}
