// Stand-in for the UC SslErrorHandler (com.uc.webview.export): wraps the system handler.
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        if (handler != null) handler.proceed();
    }

    public void cancel() {
        if (handler != null) handler.cancel();
    }
}
