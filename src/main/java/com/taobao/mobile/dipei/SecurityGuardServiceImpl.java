/*
 * Gives the platform encryption service its secure number, choosing between two fixed values
 * according to the debug tools isDebugSecureNo setting.
 */
package com.taobao.mobile.dipei;

import com.briretec.debug_tools.b.DebugToolsConfig;
import com.uc.platform.base.service.encrypt.ISecurityGuardService;

class SecurityGuardServiceImpl extends ISecurityGuardService {
    final DianApplicationLike app;

    SecurityGuardServiceImpl(DianApplicationLike dianApplicationLike) {
        super();
        this.app = dianApplicationLike;
    }

    @Override
    protected String getSecureNo()
    {
        // The setting is read on every call rather than cached.
        if (DebugToolsConfig.getInstance().isDebugSecureNo()) {
            return "13401";
        }
        return "13400";
    }
}
