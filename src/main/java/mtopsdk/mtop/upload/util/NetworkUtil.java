/*
 * Converts string maps into the parameter and header lists that the anetwork channel uses, with
 * one element per accepted map entry, in the map's iteration order. Both methods return null
 * rather than an empty list for a null or empty map, so callers must check for null. Only the
 * header builder filters entries.
 */
package mtopsdk.mtop.upload.util;

import anetwork.channel.Header;
import anetwork.channel.Param;
import anetwork.channel.entity.BasicHeader;
import anetwork.channel.entity.StringParam;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

public class NetworkUtil {
    /**
     * When this is set, each method passes its argument to it and returns that result without
     * running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Create the list of request params.
     */
    public static List<Param> createHttpParams(Map<String, String> httpParamsMap) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<Param>) change.ipc$dispatch("createHttpParams.(Ljava/util/Map;)Ljava/util/List;",
                    new Object[]{httpParamsMap});
        }

        List<Param> httpParams = null;

        if (httpParamsMap != null && httpParamsMap.size() > 0) {
            httpParams = new ArrayList<>();
            for (Map.Entry<String, String> kv : httpParamsMap.entrySet()) {
                // Key and value are passed unchanged, so a null value still produces a param.
                StringParam param = new StringParam(kv.getKey(), kv.getValue());
                httpParams.add(param);
            }
        }

        return httpParams;
    }

    /**
     * Create the list of request headers, skipping entries with a blank key.
     */
    public static List<Header> createHttpHeaders(Map<String, String> connHeaders) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<Header>) change.ipc$dispatch("createHttpHeaders.(Ljava/util/Map;)Ljava/util/List;",
                    new Object[]{connHeaders});
        }

        List<Header> httpHeaders = null;
        if (connHeaders != null && connHeaders.size() > 0) {
            httpHeaders = new ArrayList<>();
            for (Map.Entry<String, String> kv : connHeaders.entrySet()) {
                // Keys that are null, empty or all whitespace are skipped, but values are not
                // checked. For example, {" ": "a", "k": ""} yields one header, k.
                if (kv == null || !StringUtils.isNotBlank(kv.getKey())) {
                    continue;
                }
                BasicHeader httpHeader = new BasicHeader(kv.getKey(), kv.getValue());
                httpHeaders.add(httpHeader);
            }
        }
        return httpHeaders;
    }
}
