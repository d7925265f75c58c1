/*
 * Stores a successful service ticket's ticket, user id, auth and built parameters in the
 * SessionInfo singleton, or requests the ticket again through the manager after a failure. Either
 * outcome finally sets lightsTicketFinished, calls checkEnvReady and resets the shared retryCount.
 */
package com.briretec.lights.activity;

import com.briretec.im.upload.uc.SessionInfo;
import com.briretec.lights.uc.ServiceTicketCallback;
import com.briretec.lights.uc.ServiceTicketOutData;
import com.briretec.lights.uc.UcParamBuilder;
import com.taobao.diandian.util.LogFacade;

class LightsTicketCallback implements ServiceTicketCallback {

    final LightsUserIMManager manager;

    LightsTicketCallback(LightsUserIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTicketReceived(ServiceTicketOutData.ServiceTicketData outData) {
        LogFacade.warn("LightsUserIMManager", "requestServiceTicket success");
        String param = UcParamBuilder.buildParams(outData);
        SessionInfo.getInstance().setConfig(
                outData.serviceTicket,
                outData.userId,
                outData.userAuth, param);
        manager.lightsTicketFinished = true;
        manager.checkEnvReady();
        manager.retryCount = 0;
    }

    @Override
    public void onTicketFailed() {
        LogFacade.error("LightsUserIMManager", "requestServiceTicket fail, to retry?" + (manager.retryCount < 3));
        // With retryCount at 0, 1 or 2 it retries, so at most four requests run before giving up.
        if (manager.retryCount < 3) {
            manager.retryCount++;
            manager.fetchLightsTicket();
        } else {
            // After the last retry fails, the step is still marked finished, with no ticket
            // stored.
            manager.lightsTicketFinished = true;
            manager.checkEnvReady();
            manager.retryCount = 0;
        }
    }
}
