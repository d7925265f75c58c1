/*
 * Static helpers for the IM layer: turning fetched user-message records into AHIMMessage objects
 * marked as remote, telling media content types apart, building a one-entry expect map and making
 * dashless random ids. Every method first reads the static $ipChange hook and, when it is set,
 * returns whatever its ipc$dispatch yields for the method's signature string instead of running
 * its own body.
 */
package com.briretec.im.utils;

import com.briretec.im.dc.DCIMMsgContentType;
import com.briretec.im.dc.business.out.DCIMUserMsgOutData;
import com.briretec.im.model.AHIMMessage;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utils {
    public static transient IpChange $ipChange;

    /**
     * Returns a new list with one converted message per record, in input order, and an empty list
     * for a null input. Each message is forced to isLocal false, status 0 and updateType 1
     * whatever toAHIMMessage produced. A null element in the list would throw on the toAHIMMessage
     * call.
     */
    public static ArrayList<AHIMMessage> convertToAHIMMessageList(List<DCIMUserMsgOutData> userMsgOutDataList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList) ipChange.ipc$dispatch("convertToAHIMMessageList.(Ljava/util/List;)Ljava/util/ArrayList;", new Object[]{userMsgOutDataList});
        }
        ArrayList<AHIMMessage> ahimMessageList = new ArrayList<>();
        if (userMsgOutDataList != null) {
            for (DCIMUserMsgOutData data : userMsgOutDataList) {
                AHIMMessage msg = data.toAHIMMessage();
                msg.isLocal = false;
                msg.status = 0;
                msg.updateType = 1;
                ahimMessageList.add(msg);
            }
        }
        return ahimMessageList;
    }

    /**
     * True only for the image and audio content-type values; any other int, including values no
     * content type uses, gives false.
     */
    public static boolean isMediaMessage(int msgType) {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMediaMessage.(I)Z", new Object[]{Integer.valueOf(msgType)})).booleanValue();
        }
        if (msgType == DCIMMsgContentType.CONTENT_TYPE_IMAGE.getValue() || msgType == DCIMMsgContentType.CONTENT_TYPE_AUDIO.getValue()) {
            z = true;
        }
        return z;
    }

    /**
     * A fresh raw HashMap per call holding the single entry expect mapped to Boolean true, so
     * callers may add to it without affecting other callers.
     */
    public static Map newExpect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("newExpect.()Ljava/util/Map;", new Object[0]);
        }
        Map expect = new HashMap();
        expect.put("expect", true);
        return expect;
    }

    /**
     * A random UUID's 36-character text (five hex groups joined by four hyphens) with the hyphens
     * removed, giving 32 hex characters.
     */
    public static String generateLocalId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("generateLocalId.()Ljava/lang/String;", new Object[0]);
        } else {
            return UUID.randomUUID().toString().replaceAll("-", "");
        }
    }
}
