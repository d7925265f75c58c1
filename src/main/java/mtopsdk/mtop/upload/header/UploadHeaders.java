/*
 * Reads upload results from response headers, substituting fixed fallback values when the error
 * headers are missing or empty.
 */
package mtopsdk.mtop.upload.header;

import java.util.List;
import java.util.Map;

import mtopsdk.common.util.MapUtil;
import mtopsdk.common.util.StringUtil2;
import mtopsdk.common.util.UrlCodec;

public class UploadHeaders {

    public static String getErrorCode(Map<String, List<String>> headers){
        String errorCode = MapUtil.getValue(headers, "X-Error-Code");
        return StringUtil2.isEmpty(errorCode)? "ANDROID_SYS_FILE_UPLOAD_FAIL" : errorCode;
    }

    public static String getErrorMessage(Map<String, List<String>> headers){
        // The value is decoded as UTF-8 before the emptiness check, so the fallback message
        // applies when the decoded text is empty.
        String errorMsg = UrlCodec.decode(MapUtil.getValue(headers, "X-Error-Msg"), "utf-8");
        return StringUtil2.isEmpty(errorMsg) ? "文件上传失败": errorMsg;
    }

    public static String getData(Map<String, List<String>> headers){
        String encodeData = MapUtil.getValue(headers, "X-Data");
        // Decodes only non-empty values; otherwise the raw lookup result, null or empty, is
        // returned unchanged.
        return StringUtil2.isNotEmpty(encodeData) ? UrlCodec.decode(encodeData, "utf-8") : encodeData;
    }

}
