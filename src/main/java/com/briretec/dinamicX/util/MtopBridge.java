/*
 * Static holder for the IMtop implementation that send forwards requests to. Until setMtop
 * supplies one, a no-op implementation drops each request without calling the callback; a null
 * argument keeps the current implementation.
 */
package com.briretec.dinamicX.util;

import com.briretec.dinamicX.api.mtop.IMtop;
import com.briretec.dinamicX.api.mtop.MtopCallback;

public class MtopBridge {
    private static IMtop mtop = new NoopMtop();

    public static void setMtop(IMtop impl) {
        if (impl == null) {
            return;
        }

        mtop = impl;
    }

    public static void send(IMtop.RequestData requestData, MtopCallback callback) {
        mtop.request(requestData, callback);
    }

    private static class NoopMtop implements IMtop {
        @Override
        public void request(RequestData requestData, MtopCallback callback) {

        }
    }
}
