package com.briretec.client.ahlog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.tracelog.MtopLogUploader;

import java.util.Arrays;
import java.util.Map;

/**
 * Asks for the log files of some days to be uploaded: the request (days, file tag, upload tag and
 * description) goes out at once through the app's log channel.
 */
public class AHLogUploader {

    public static void uploadTLogFileByDays(String[] days, String fileTag, String uploadTag, Map<String, String> description) {
        JSONObject request = new JSONObject();
        request.put("type", "tlogUpload");
        request.put("days", new JSONArray(Arrays.<Object>asList((Object[]) days)));
        request.put("fileTag", fileTag);
        request.put("uploadTag", uploadTag);
        if (description != null) {
            request.putAll(description);
        }
        MtopLogUploader uploader = MtopLogUploader.getInstance();
        uploader.addLog(request.toJSONString());
        uploader.sendLogNow();
    }
}
