/*
 * Converts between the SDK's error and user-id types and the app's own. Errors are copied field by
 * field. App ids move into one numeric uid space by adding a per-role offset to the numeric uid:
 * 100000000000000 for doctor, 200000000000000 for patient and 300000000000000 for lights.
 * toAHIMUserId reverses this mapping by range.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMErrDomain;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.client.uitils.StringParser;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

public class ErrorConverter {

    private static final String LOG_TAG = "com.briretec.im.a.ag";

    public static AHIMError toAHIMError(AIMError aimError) {
        AHIMError res = new AHIMError();
        res.reason = aimError.reason;
        res.developerMessage = aimError.developerMessage;
        res.code = aimError.code;
        // Only AIM_ERR_DOMAIN_CLIENT stays client; every other SDK domain is reported as server.
        res.domain = aimError.domain== AIMErrDomain.AIM_ERR_DOMAIN_CLIENT?
                AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT:
                AHIMErrDomain.AIM_ERR_DOMAIN_SERVER;
        res.scope = aimError.scope;
        res.extraInfo = aimError.extraInfo;

        return res;
    }

    public static AIMUserId toAIMUserId(AHIMUserId source) {
        AIMUserId targetImUser = new AIMUserId();
        // An empty uid or a role other than the three leaves uid unassigned, while domain is
        // always set to Environment2.productName. A non-numeric uid makes Long.valueOf throw
        // NumberFormatException. Example: patient "42" becomes "200000000000042".
        if (!TextUtils.isEmpty(source.uid)) {
            if (source.role.equals("doctor")) {
                targetImUser.uid = "" + (Long.valueOf(source.uid) + 100000000000000L);
            } else if ("patient".equals(source.role)){
                targetImUser.uid = "" + (Long.valueOf(source.uid) + 200000000000000L);
            } else if ("lights".equals(source.role)){
                targetImUser.uid = "" + (Long.valueOf(source.uid) + 300000000000000L);
            }
        }
        targetImUser.domain = Environment2.productName;

        return targetImUser;
    }

    /**
     * Uses the same offsets as toAIMUserId with a fixed suffix appended, so doctor "7" gives
     * "100000000000007@briretec". Returns null for an empty uid or an unknown role.
     */
    public static String toAimUid(AHIMUserId source) {
        if (!TextUtils.isEmpty(source.uid)) {
            if (source.role.equals("doctor")) {
                return (Long.valueOf(source.uid) + 100000000000000L) + "@briretec";
            } else if ("patient".equals(source.role)){
                return (Long.valueOf(source.uid) + 200000000000000L) + "@briretec";
            } else if ("lights".equals(source.role)){
                return (Long.valueOf(source.uid) + 300000000000000L) + "@briretec";
            }
        }

        return null;
    }

    public static AHIMUserId toAHIMUserId(AIMUserId source) {
        if (source == null || TextUtils.isEmpty(source.uid)) {
            return null;
        }

        AHIMUserId target = new AHIMUserId();

        long uid = 0;
        // An unparsable uid is logged and yields null rather than an exception.
        try {
            uid = StringParser.parseLong(source.uid);
        } catch (Exception e) {
            LogFacade.error(LOG_TAG, "uid parse exception: uid=" + source.uid);
            MonitorLog.logEvent(LOG_TAG, "UidParseError", null, "uid=" + source.uid);
            return null;
        }
        // Ranges are tested from the highest offset down, and each offset is stripped with %:
        // 300000000000042 gives lights "42", and 200000000000042 gives patient "42". A uid at or
        // below 100000000000000 matches no branch, so uid, role and domain are not assigned here.
        if (uid > 300000000000000L) {
            target.uid = String.valueOf(uid % 100000000000000L);
            target.role = "lights";
            target.domain = "LIGHTS_NEW";
        } else if (uid > 200000000000000L) {
            target.uid = String.valueOf(uid % 200000000000000L);
            target.role = "patient";
            target.domain = "ALIDOC";
        } else if (uid > 100000000000000L){
            target.uid = String.valueOf(uid % 100000000000000L);
            target.role = "doctor";
            target.domain = "ALIDOC";
        }

        return target;
    }

}
