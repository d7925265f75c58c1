/*
 * Receives the Solid init result and stores it in SolidLoader.initialized, so only after success
 * do later init calls return early. On success it calls h.c().h() and reports success; otherwise
 * it reports an initFail alarm.
 */
package com.briretec.client.solid;

import com.briretec.client.monitor.AHMAlarm;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.diandian.util.LogFacade;

final class SolidInitCallback implements com.youku.arch.solid.h.a_2 {
    @Override
    public void a(boolean isInit) {
        SolidLoader.initialized = isInit;
        if (isInit) {
            LogFacade.warn("AHSolid", "Solid初始化成功、so文件开始下载");
            com.youku.arch.solid.h.c().h();
            AHMonitor.commitSuccess(new AHMAlarm("BASE", "solidinit"));
        }else {
            LogFacade.error("AHSolid", "Solid初始化失败");
            AHMonitor.commitFail(new AHMAlarm("BASE", "solidinit").setErrorCode("initFail").setErrorMsg("Solid init failure"));
        }
    }
}
