// Stand-in for the ARouter page router: no class is registered for the path.
package com.alibaba.android.arouter.exception;

public class NoRouteFoundException extends RuntimeException {
    public NoRouteFoundException(String message) {
        super(message);
    }
}
