// Stand-in for the instant-patch runtime's error, thrown when a patched call names no known method.
package com.android.alibaba.ip.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
