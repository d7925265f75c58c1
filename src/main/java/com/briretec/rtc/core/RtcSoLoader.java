package com.briretec.rtc.core;

import com.taobao.diandian.util.LogFacade;
import com.youku.arch.solid.Status;
import com.youku.arch.solid.b.b_2;
import com.youku.arch.solid.n;

public class RtcSoLoader {

    private static boolean loaded = false;

    public static boolean isSoDownloaded() {
        b_2 soLoader = new b_2();
        soLoader.a = "rtc";
        Status status = n.a(soLoader);
        LogFacade.warn("rtc_so", "load status = " + status);
        // UN_KNOW is treated like DOWNLOADED, so loading is still attempted when the status cannot
        // be told.
        if (status == Status.DOWNLOADED || status == Status.UN_KNOW) {
            return true;
        }
        return false;
    }

    public static boolean loadSo() {
        if (loaded) {
            return true;
        }

        if (!isSoDownloaded()) {
            return false;
        }
        // loaded turns true only after loadLibrary returns, so a failed attempt is tried again on
        // the next call. A library that cannot be loaded raises UnsatisfiedLinkError.
        try {
            System.loadLibrary("media_core");
            loaded = true;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogFacade.errorWithThrowable("rtc_so", "load fail." , e);
            return false;
        }
    }
}
