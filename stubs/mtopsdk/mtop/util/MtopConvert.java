// Stand-in for the gateway client's converter: request object -> MtopRequest, answer JSON -> out class
// (read with the fastjson stand-in).
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {
    /**
     * Reads API_NAME, VERSION, NEED_ECODE and NEED_SESSION as the request's own settings and every
     * other non-null, non-static field (subclass first) as a data parameter.
     */
    public static MtopRequest inputDoToMtopRequest(Object input) {
        MtopRequest request = new MtopRequest();
        Map<String, String> params = new LinkedHashMap<>();
        boolean[] seen = new boolean[4];
        for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(input);
                } catch (Exception e) {
                    continue;
                }
                String name = field.getName();
                switch (name) {
                    case "API_NAME":
                        if (!seen[0]) request.setApiName((String) value);
                        seen[0] = true;
                        break;
                    case "VERSION":
                        if (!seen[1]) request.setVersion((String) value);
                        seen[1] = true;
                        break;
                    case "NEED_ECODE":
                        if (!seen[2]) request.setNeedEcode(Boolean.TRUE.equals(value));
                        seen[2] = true;
                        break;
                    case "NEED_SESSION":
                        if (!seen[3]) request.setNeedSession(Boolean.TRUE.equals(value));
                        seen[3] = true;
                        break;
                    default:
                        if (value != null && !params.containsKey(name)) params.put(name, toText(value));
                }
            }
        }
        request.dataParams = params;
        request.setData(ReflectUtil.converMapToDataStr(params));
        return request;
    }

    private static String toText(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        try {
            return JSON.toJSONString(value);
        } catch (RuntimeException e) {
            return String.valueOf(value);
        }
    }

    /** The answer envelope read into outClass; null when there is no body or it does not fit. */
    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        if (response == null || outClass == null || response.getBytedata() == null) return null;
        try {
            return (BaseOutDo) JSON.parseObject(new String(response.getBytedata(), StandardCharsets.UTF_8), outClass);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
