// Stand-in for the gateway client's answer: the JSON envelope {"api","v","ret":["CODE::msg"],"data"}.
package mtopsdk.mtop.domain;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import mtopsdk.mtop.util.f;

public class MtopResponse implements Serializable {
    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String NO_NETWORK = "ANDROID_SYS_NO_NETWORK";
    public static final String HTTP_ERROR = "ANDROID_SYS_HTTP_ERROR";
    public static final String PARSE_ERROR = "ANDROID_SYS_JSONDATA_PARSE_ERROR";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private String mappingCode;
    private byte[] bytedata;
    private transient JSONObject dataJsonObject;
    private int responseCode;
    private Map<String, List<String>> headerFields;
    private transient f mtopStat;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads api, v, ret and data from bytedata; a body that is no envelope gives PARSE_ERROR. */
    public void parseJsonByte() {
        try {
            JSONObject json = new JSONObject(new String(bytedata, StandardCharsets.UTF_8));
            if (json.has("api")) api = json.optString("api");
            if (json.has("v")) v = json.optString("v");
            dataJsonObject = json.optJSONObject("data");
            mappingCode = json.optString("mappingCode", null);
            JSONArray retArray = json.getJSONArray("ret");
            ret = new String[retArray.length()];
            for (int i = 0; i < ret.length; i++) ret[i] = retArray.optString(i);
            String first = ret.length > 0 ? ret[0] : "";
            int sep = first.indexOf("::");
            retCode = sep < 0 ? first : first.substring(0, sep);
            retMsg = sep < 0 ? "" : first.substring(sep + 2);
        } catch (Exception e) {
            retCode = PARSE_ERROR;
            retMsg = "解析数据失败";
        }
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isSessionInvalid() {
        return "FAIL_SYS_SESSION_EXPIRED".equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isNetworkError() {
        return NETWORK_ERROR.equals(retCode) || NO_NETWORK.equals(retCode);
    }

    /** The gateway could not be reached at all. */
    public boolean isNoNetwork() {
        return NO_NETWORK.equals(retCode);
    }

    public boolean isExpiredRequest() {
        return "FAIL_SYS_REQUEST_EXPIRED".equals(retCode);
    }

    public boolean is41XResult() {
        return responseCode / 10 == 41;
    }

    public boolean isApiLockedResult() {
        return "FAIL_SYS_API_LOCKED".equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    public boolean isSystemError() {
        return isMtopSdkError() || (retCode != null && retCode.startsWith("FAIL_SYS_"));
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String[] getRet() {
        return ret;
    }

    /** Code for users from the envelope's "mappingCode", if any. */
    public String getMappingCode() {
        return mappingCode;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public f getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(f mtopStat) {
        this.mtopStat = mtopStat;
    }

    public String getResponseLog() {
        return toString();
    }

    @Override
    public String toString() {
        return "MtopResponse [api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + ", data=" + dataJsonObject + "]";
    }
}
