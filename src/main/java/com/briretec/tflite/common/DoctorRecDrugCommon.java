package com.briretec.tflite.common;

import android.text.TextUtils;

import java.util.List;

public class DoctorRecDrugCommon {

    public static int INTERPRET_BY_NATIVE = 1;
    public static int INTERPRET_BY_SERVER = 2;

    public static long WORD_REC_DRUG_PREDICT_ERROR = -1;
    public static long WORD_NOT_REC_DRUG = 0;
    public static long WORD_REC_DRUG = 1;

    // native predict config
    public static boolean isSupportNativePredict(String appId, boolean close, List<String> whiteList, List<String> blackList) {
        // Without an app id, prediction always goes to the server.
        if (TextUtils.isEmpty(appId)) {
            return false;
        }

        if (close) {
            // close, all use server predict
            return false;
        }

        // The black list is checked first, so an id on both lists still uses the server.
        if ((blackList != null)
                && (blackList.contains(appId))) {
            // in black list, use server predict
            return false;
        }

        // A null or empty white list admits every id not on the black list.
        if ((whiteList != null)
                && (whiteList.size() > 0)
                && (!whiteList.contains(appId))) {
            // white list is validate，not in white list, use server predict
            return false;
        }

        return true;
    }
}
