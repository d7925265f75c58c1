// Stand-in for WindVane's WVResult (android.taobao.windvane.jsbridge): the JSON a jsbridge call
// answers with, {"ret": ..., field: value, ...}.
package android.taobao.windvane.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class WVResult {
    public static final String SUCCESS = "HY_SUCCESS";
    public static final String FAIL = "HY_FAILED";
    public static final String PARAM_ERR = "HY_PARAM_ERR";
    public static final String NO_METHOD = "HY_NO_HANDLER";
    public static final String NO_PERMISSION = "HY_NO_PERMISSION";
    public static final String CLOSED = "HY_CLOSED";

    public static final WVResult RET_SUCCESS = new WVResult(SUCCESS);
    public static final WVResult RET_FAIL = new WVResult(FAIL);
    public static final WVResult RET_PARAM_ERR = new WVResult(PARAM_ERR);
    public static final WVResult RET_NO_METHOD = new WVResult(NO_METHOD);
    public static final WVResult RET_CLOSED = new WVResult(CLOSED);

    private String ret = FAIL;
    private final JSONObject data = new JSONObject();

    public WVResult() {
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setSuccess() {
        ret = SUCCESS;
    }

    public void setResult(String ret) {
        this.ret = ret;
    }

    public String getResult() {
        return ret;
    }

    public void addData(String key, String value) {
        put(key, value);
    }

    public void addData(String key, Object value) {
        put(key, value);
    }

    public void addData(String key, JSONObject value) {
        put(key, value);
    }

    public void addData(String key, JSONArray value) {
        put(key, value);
    }

    /** Copies every field of the object into the result. */
    public void setData(JSONObject object) {
        if (object == null) {
            return;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, object.opt(key));
        }
    }

    public Object get(String key) {
        return data.opt(key);
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String toJsonString() {
        try {
            JSONObject json = new JSONObject(data.toString());
            json.put("ret", ret);
            return json.toString();
        } catch (JSONException e) {
            return "{\"ret\":\"" + ret + "\"}";
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
