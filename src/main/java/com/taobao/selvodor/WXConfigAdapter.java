/*
 * Answers Weex config lookups from the JKOrangeConfigCenterUtil singleton, returning the caller's
 * default when the value is null or empty.
 */
package com.taobao.selvodor;

import android.text.TextUtils;

import com.alibaba.aliweex.IConfigAdapter;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;

public class WXConfigAdapter implements IConfigAdapter {
    @Override
    public String getConfig(String group, String key, String defaultValue) {
        String ret = JKOrangeConfigCenterUtil.getInstance().getConfig(group,key);
        return !TextUtils.isEmpty(ret)? ret : defaultValue;
    }

}
