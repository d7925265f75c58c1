/*
 * Builds protocol strings: a user-agent from device build fields and app identity, a compact text
 * form of sync progress, and a server time taken from a response header.
 */
package com.briretec.him.convert;

import android.os.Build;

import com.briretec.client.uitils.StringParser;
import com.briretec.him.sync.model.SyncInfoModel;
import com.briretec.hnet.model.HNetResponse;

import java.util.List;

public class ProtocolUtil {

    public static String buildUserAgent(String appName, String appVer) throws Throwable {
        StringBuffer sb = new StringBuffer();
        // Spaces are removed from release, model and build type so that single spaces separate the
        // tokens, giving "D/1.0 Android/<release>;<model>;<type>;zh_CN App/<name> AppVer/<ver>
        // SDKVer/1.0 lang/zh_CN".
        return sb.append("D/1.0 ").
                append("Android/").
                append(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.VERSION.getRELEASE().replace(" ", "")).append(";").
                append(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL().replace(" ", "")).append(";").
                append(Build.TYPE.replace(" ", "")).append(";").
                append("zh_CN"+" ").
                append("App/").append(appName).append(" ").
                append("AppVer/").append(appVer).append(" ").
                append("SDKVer/").append("1.0 ").
                append("lang/"+ "zh_CN").toString();
    }

    /**
     * syncInfo must not be null; the output is "<pts>,0;<seq>;<timestamp>;<tooLong2Tag>", always
     * with a literal 0 after pts.
     */
    public static String syncInfoToString(SyncInfoModel syncInfo) {
        StringBuffer sb = new StringBuffer();
        sb.append(syncInfo.pts).append(",0")
                .append(";").append(syncInfo.seq)
                .append(";").append(syncInfo.timestamp)
                .append(";").append(syncInfo.tooLong2Tag);
        return sb.toString();
    }

    // uses the "server-timestamp" response header, falling back to the local clock
    public static long getServerTime(HNetResponse hNetResponse) {
        long serverTime = System.currentTimeMillis();
        if (hNetResponse != null && hNetResponse.headers != null) {
            List<String> serverTimeHeaders = hNetResponse.headers.get("server-timestamp");
            // Only the first header value is used, and it is parsed with a default of 0, so a
            // header that is present takes the place of the local clock even when it yields 0.
            if (serverTimeHeaders != null && serverTimeHeaders.size() > 0) {
                serverTime = StringParser.parseLongOrDefault(serverTimeHeaders.get(0), Long.valueOf(0L));
            }
        }

        return serverTime;
    }
}
