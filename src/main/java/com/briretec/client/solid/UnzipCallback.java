/*
 * Receives the combined auto-unzip result from SoZipService, which always passes null to onError.
 */
package com.briretec.client.solid;

public interface UnzipCallback {
    void onSuccess();
    void onError(Throwable throwable);
}
