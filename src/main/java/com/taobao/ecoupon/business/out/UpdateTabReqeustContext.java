/*
 * Carries one flag, needFocusTabByServer; the only constructor sets it, so its false initializer
 * is always replaced.
 */
package com.taobao.ecoupon.business.out;

public class UpdateTabReqeustContext {
    public boolean needFocusTabByServer = false;

    public UpdateTabReqeustContext(boolean needFocusTabByServer) {
        this.needFocusTabByServer = needFocusTabByServer;
    }
}
