// Stand-in for the gateway client's helper that turns request fields into the JSON data text.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class ReflectUtil {
    public static String converMapToDataStr(Map<String, String> map) {
        return map == null ? "{}" : JSON.toJSONString(map);
    }

    public static String a(Map<String, String> map) {
        return converMapToDataStr(map);
    }
}
