/*
 * Starts Solid with the app's debug flag, client id, ABI, DefaultDownloaderImpl and
 * SolidStageReporter, passing SolidInitCallback, which sets initialized when init completes.
 */
package com.briretec.client.solid;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.youku.arch.solid.h;
import com.youku.arch.solid.m;
import com.youku.arch.solid.util.AbiUtils;

public class SolidLoader {

    /**
     * Written by SolidInitCallback and read here; volatile makes that write visible across
     * threads.
     */
    static volatile boolean initialized = false;

    public static void init(Application application){
        if(initialized){
            return;
        }
        AbiUtils.AbiType abiType = AbiUtils.AbiType.UN_KNOW;
        // Only the exact string "64" selects ABI_64; anything else, null included, gives ABI_32.
        if(TextUtils.equals(GlobalConfig.getAbiBits(), "64")){
            abiType = AbiUtils.AbiType.ABI_64;
        }else {
            abiType = AbiUtils.AbiType.ABI_32;
        }
        m.a_2 config = new m.a_2(application)
                .a(GlobalConfig.isDebuggable())
                .b(true)
                .a(System.currentTimeMillis())
                .a(GlobalConfig.getClientId())
                .a(new DefaultDownloaderImpl(application))
                .a(abiType)
                .a(new SolidStageReporter());
        h.c().a(config.a(), new SolidInitCallback());
    }
}
