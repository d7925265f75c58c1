/*
 * Returns a new MtopBridgeHandler for the exact name "mtop" and null for any other name, including
 * null.
 */
package com.uc.alijkwebview.pha;

import com.uc.alijkwebview.pha.mtop.MtopBridgeHandler;

final class MtopPluginProvider implements com.taobao.pha.core.phacontainer.c_2 {

    @Override
    public com.taobao.pha.core.g.a_2 a(String name) {
        if ("mtop".equals(name)) {
            return new MtopBridgeHandler();
        }
        return null;
    }
}
