// Stand-in for the RTC engine's native library loader. The in-process engine (AliRtcEngineImpl)
// needs no native libraries, so loading always succeeds.
package com.alivc.rtc.dynamicload;

import android.content.Context;

public class AlivcDynamicSoLoad {
    /**
     * True once loadLibrary has run; AliRtcEngine then asks the engine itself (version, H5 mode).
     */
    public static volatile boolean isDuplicateLoadLibrary;

    public static boolean loadLibrary(Context context) {
        isDuplicateLoadLibrary = true;
        return true;
    }
}
