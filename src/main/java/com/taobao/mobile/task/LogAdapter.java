/*
 * Adapter that forwards each DinamicX engine log call, unchanged, to a LogFacade method under the
 * caller's tag and message.
 */
package com.taobao.mobile.task;

import com.briretec.dinamicX.api.LogListener;
import com.taobao.diandian.util.LogFacade;

final class LogAdapter implements LogListener {

    @Override
    public void logDebug(String tag, String msg) {
        LogFacade.info(tag, msg);
    }

    @Override
    public void logInfo(String tag, String msg) {
        LogFacade.warn(tag, msg);
    }

    @Override
    public void logWarn(String tag, String msg) {
        LogFacade.verbose(tag, msg);
    }

    @Override
    public void logError(String tag, String msg) {
        LogFacade.error(tag, msg);
    }
}
