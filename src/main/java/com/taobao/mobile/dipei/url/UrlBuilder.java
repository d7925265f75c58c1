/*
 * Adds device and client parameters to URLs: buildUrl passes a non-null URL to addDeviceParams,
 * which appends one query string through appendQuery unless the URL already has ttid or opts out.
 */
package com.taobao.mobile.dipei.url;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.DeviceInfo2;
import com.taobao.diandian.util.TaoLog2;

public class UrlBuilder {

    public static String buildUrl(String url) {
        if (url == null) {
            TaoLog2.error("URL", "URL is null");
            // A null URL yields a fixed host string with no device parameters.
            return "m.taobao.com";
        }
        return addDeviceParams(url);
    }

    public static String appendQuery(String url, String param) {
        StringBuffer sb = new StringBuffer();
        String preParam = null;
        int indexWen = url.indexOf("?");
        int end = url.indexOf("#");

        String firstParam = "?" + param;
        String nextParam = "&" + param;
        // Without "?" the parameter starts the query with "?", otherwise it is appended with "&",
        // e.g. a?p=1 with x=1 gives a?p=1&x=1.
        if (indexWen != -1) {
            //有问号
            sb.append(url);
            preParam = nextParam;
        } else {
            //没有问号
            sb.append(url);
            preParam = firstParam;
        }
        // The parameter goes before the fragment, e.g. a#b with x=1 gives a?x=1#b. If "#" comes
        // before "?", the URL is returned unchanged.
        if (end != -1) {
            if (end < indexWen) {
                return url;
            }
            return sb.insert(end, preParam).toString();
        } else {
            return sb.append(preParam).toString();
        }
    }

    private static String addDeviceParams(String url) {
        // 如果用户手动加过 ttid，就不自动将设备信息等也加上，规定了不加，则也不加
        if (!url.contains("ttid=") && !url.contains("addHardInfo=0")) {
            // One appendQuery call adds three parameters, imei, imsi and ttid; imsi carries the
            // device model value.
            String ai = appendQuery(url, "imei=" + DeviceInfo2.getDeviceId(GlobalConfig.getApplication().getApplicationContext()) + "&imsi="
                    + DeviceInfo2.getDeviceModel(GlobalConfig.getApplication().getApplicationContext()) + "&ttid=" + GlobalConfig.getUserAgent());
            return ai;
        } else {
            return url;
        }
    }
}
