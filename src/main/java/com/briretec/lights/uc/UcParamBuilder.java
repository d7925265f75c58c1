/*
 * Builds a query string of key=value pairs from a static map, then appends a suffix that
 * UCParamExpander generates from a fixed list of parameter names. The first call fills the map
 * with app, device-id and account-type fields. Later calls only overwrite the ticket fields, so
 * every call shares and updates the same map.
 */
package com.briretec.lights.uc;

import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.uc.platform.base.ucparam.UCParamExpander;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UcParamBuilder {
    /**
     * Filled once per process; each call's ticket data replaces the ticket fields.
     */
    private static Map<String, String> paramCache;

    /**
     * A call without ticket data keeps the ticket fields of the last call that had them.
     */
    public static String buildParams(ServiceTicketOutData.ServiceTicketData serviceTicketData) {
        // The map is created and filled lazily on the first call, so GlobalConfig must already
        // supply the application by then.
        if (paramCache == null) {
            paramCache = new HashMap<>();

            paramCache.put("ump_appid", "lights");

            paramCache.put("from", "lights");

            //utdid
            paramCache.put("utdid", UTDevice.getUtdid(GlobalConfig.getApplication()));

            //账户类型
            if (TextUtils.equals(GlobalConfig.getApplication().getPackageName(),
                    "com.briretec.manager")) {
                paramCache.put("at", "akd");
            } else {
                paramCache.put("at", "ak");
            }
        }

        // A null ticket or user id is stored as an empty string. The output then reads "st="
        // rather than "st=null".
        if (serviceTicketData != null) {
            //ServiceTicket
            paramCache.put("st", serviceTicketData.serviceTicket == null
                    ? "" : serviceTicketData.serviceTicket);

            // The same user id is written under both "uid" and "userId".
            paramCache.put("uid", serviceTicketData.userId == null
                    ? "" : serviceTicketData.userId);

            paramCache.put("userId", serviceTicketData.userId == null
                    ? "" : serviceTicketData.userId);
        }

        // HashMap iteration order is unspecified, so the order of the pairs is not fixed. For
        // example, the pairs ump_appid=lights and from=lights could come out as
        // "from=lights&ump_appid=lights&", in either order.
        Iterator<String> keyIter = paramCache.keySet().iterator();
        StringBuilder uri = new StringBuilder();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            // Every pair, the last included, ends with "&", so the suffix attaches directly after
            // it.
            uri.append(key).append("=").append(paramCache.get(key)).append("&");
        }

        //ucParam后缀
        uri.append(buildUcParamsSuffix());

        return uri.toString();
    }

    private static String buildUcParamsSuffix() {
        List<String> needParams = new ArrayList<>();
        needParams.add("ucid");
        needParams.add("se_id");
        needParams.add("channel_code");
        needParams.add("ttid");
        needParams.add("mt");
        needParams.add("scene");
        needParams.add("ds");
        needParams.add("db");
        needParams.add("mi");
        needParams.add("ss");
        needParams.add("na");
        needParams.add("pr");
        needParams.add("ci");
        needParams.add("ip");
        needParams.add("im");
        needParams.add("ut");
        needParams.add("gi");
        needParams.add("ca");
        needParams.add("nt");
        needParams.add("fr");
        needParams.add("os");
        needParams.add("bi");
        needParams.add("ch");
        needParams.add("ve");
        needParams.add("sv");

        // The list fixes which parameters the expander adds to the suffix.
        return UCParamExpander.generateUcParamToUrl(needParams, true, true);
    }
}
