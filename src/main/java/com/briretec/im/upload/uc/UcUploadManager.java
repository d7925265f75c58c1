package com.briretec.im.upload.uc;

/**
 * The upload service's app credentials as other services need them: the secret is the token the
 * upload session was configured with ("" until it is).
 */
public class UcUploadManager {
    private static final UcUploadManager INSTANCE = new UcUploadManager();

    public static UcUploadManager getInstance() {
        return INSTANCE;
    }

    public String getAppSecret() {
        return SessionInfo.getInstance().getToken();
    }
}
