/*
 * Maps any Throwable to an HttpException, using HttpException.fromIOException for I/O errors and
 * code -2 otherwise, including for a null input.
 */
package com.uc.platform.base.service.net.sysimpl;

import com.uc.platform.base.service.net.HttpException;

import java.io.IOException;

public class ErrorUtil {
    public static HttpException translateErrorToHttpException(Throwable e) {
        if (e == null) {
            return new HttpException(-2, "unknown", null);
        }
        HttpException hettyErrror = null;
        if (e instanceof IOException) {
            hettyErrror = HttpException.fromIOException((IOException) e);
        }
        // Also reached when fromIOException returns null; a message-less NullPointerException
        // becomes "unknown :java.lang.NullPointerException".
        if (hettyErrror == null) {
            String excMsg = e.getMessage();
            if (excMsg == null) {
                excMsg = "unknown :" + e.getClass().getName();
            }
            hettyErrror = new HttpException(-2, excMsg, e);
        }
        return hettyErrror;
    }

}
