// Stand-in for the gateway client's helper that turns request fields into the JSON data text.
package mtopsdk.mtop.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class ReflectUtil {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static String converMapToDataStr(Map<String, String> map) {
        return map == null ? "{}" : GSON.toJson(map);
    }

    public static String a(Map<String, String> map) {
        return converMapToDataStr(map);
    }
}
