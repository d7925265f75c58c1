package com.taobao.selvodor.utils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 读取线上 orange 配置的 url 地址
 */
public class JKOrangeUrlUtil {
    private static final String TAG = "JKOrangeUrlUtil";

    private static final String URL_MAP_GROUP_NAME = "selvodor_url_config";

    public static transient IpChange $ipChange;

    private static volatile JKOrangeUrlUtil instance = null;

    public static JKOrangeUrlUtil getInstance() {
        if (null != $ipChange) {
            return (JKOrangeUrlUtil) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/utils/JKOrangeUrlUtil;", new Object[0]);
        }
        if (instance == null) {
            synchronized (JKOrangeUrlUtil.class) {
                if (instance == null) {
                    instance = new JKOrangeUrlUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the key from the selvodor_url_config group through the config center. An unknown key
     * yields "" rather than null, and a remote value overrides the bundled default.
     */
    public String getUrl(String key) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        return JKOrangeConfigCenterUtil.getInstance().getConfig(URL_MAP_GROUP_NAME, key);
    }
}
