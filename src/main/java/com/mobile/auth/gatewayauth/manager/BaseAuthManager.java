/*
 * Serves as the base for vendor auth managers: it stores app credentials, a timeout and a monitor
 * uploader, and routes three public token requests to abstract vendor hooks. Each public request
 * first checks that setCredentials stored a non-empty app ID and secret. It then hands the vendor
 * hook a wrapping callback that forwards success or failure to the caller and passes failures to
 * reportEvent. Subclasses report outcomes through recordMonitor, which fills a MonitorStruct and
 * uploads it through CacheStore, or through reportFailure, which records the failure, signs it
 * with signRequest and delivers an AuthError2. AuthToken and Credentials are builder-made value
 * holders passed between callers and subclasses.
 */
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.ConfigCache;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.manager.base.AuthError2;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.utils.AuthResultUtils;
import com.mobile.auth.gatewayauth.utils.NetworkUtils;
import com.pellalix.tools.core.CacheStore;

/**
 * 厂商实现manager基类
 *
 */
public abstract class BaseAuthManager {

    public Context context;
    /**
     * Client key and secret are fixed at construction and are separate from appId and appSecret,
     * which setCredentials can replace at any time.
     */
    protected String clientKey;
    protected String clientSecret;
    /**
     * Timeout in milliseconds, starting at 5000; volatile, so a value written by setTimeoutMillis
     * on one thread is visible to readers on other threads.
     */
    protected volatile long timeoutMillis = 5000;
    /**
     * Written only by setCredentials; volatile, so the synchronized request methods and the
     * unsynchronized getters read the latest value.
     */
    protected volatile String appId;
    protected volatile String appSecret;

    /**
     * options must be non-null because its uploader is read here; monitorUploader keeps the
     * reference obtained at this point.
     */
    public BaseAuthManager(Context context, AuthOptions options, String clientKey, String clientSecret) {
        this.context = context;
        this.options = options;
        this.clientKey = clientKey;
        this.clientSecret = clientSecret;
        this.monitorUploader = options.getMonitorUploader();
    }

    /**
     * Vendor hook behind fetchAuthToken; it receives the wrapping callback rather than the
     * caller's own, so failures it reports also reach reportEvent.
     */
    public abstract void requestPreLogin(RequestCallback<AuthToken, AuthError2> callback, Credentials credentials);

    /**
     * Vendor hook behind requestCarrierToken, wrapped the same way as requestPreLogin.
     */
    public abstract void requestAuthCode(RequestCallback<AuthToken, AuthError2> callback, Credentials credentials);

    /**
     * Vendor hook behind requestLoginToken, wrapped the same way as requestPreLogin.
     */
    public abstract void requestVerifyToken(RequestCallback<AuthToken, AuthError2> callback, Credentials credentials);

    /**
     * Called by reportFailure with the failure code as originData and the token as ret; the string
     * it returns becomes the sign on the AuthError2 sent to the callback.
     */
    protected abstract String signRequest(String originData, String ret);

    protected AuthOptions options;

    /**
     * Taken from options at construction; the background task in recordMonitor calls its upload
     * with the built params and the struct's urgency.
     */
    public ConfigCache monitorUploader;

    public abstract void release();

    public abstract void setDebugEnabled(boolean isDebugEnabled);

    /**
     * Clamps to a 5000 ms floor: setTimeoutMillis(3000) stores 5000, setTimeoutMillis(8000) stores
     * 8000, and zero or negative values also become 5000.
     */
    public void setTimeoutMillis(long millis) {
        try {
            if (millis >= 5 * 1000) {
                timeoutMillis = millis;
            } else {
                timeoutMillis = 5000;
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
            }
        }
    }

    /**
     * Returns the last value stored by setCredentials, or null if it was never called.
     */
    public String getAppId() {
        try {
            return appId;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
                return null;
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
                return null;
            }
        }
    }

    public String getAppSecret() {
        try {
            return appSecret;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
                return null;
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
                return null;
            }
        }
    }

    /**
     * Neither value is checked here; null or empty values are accepted, and an empty one only
     * surfaces later, when a request method answers with error 600017.
     */
    public void setCredentials(String appId, String appSecret) {
        try {
            this.appId = appId;
            this.appSecret = appSecret;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
            }
        }
    }

    /**
     * Checks the stored credentials, then delegates. If the stored appId or appSecret is null or
     * empty, the caller's onError gets 600017 at once on this thread and requestPreLogin is never
     * called. The gate checks the fields set by setCredentials, while the Credentials argument is
     * what goes to the vendor and to reportEvent. The instance lock is held only while
     * requestPreLogin runs; a vendor that answers later on another thread invokes the wrapper
     * outside the lock.
     */
    public final synchronized void fetchAuthToken(RequestCallback<AuthToken, AuthError2> rawCallback, Credentials credentials) {
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                // The error goes straight to rawCallback, so reportEvent is not called for this
                // 600017 case.
                rawCallback.onError(AuthError2.create("600017", "AppID Secret\u89e3\u6790\u5931\u8d25"));
                return;
            }
            requestPreLogin(new RequestCallback<AuthToken, AuthError2>() {
                @Override
                public void onSuccess(AuthToken authToken) {
                    try {
                        rawCallback.onSuccess(authToken);
                    } catch (Throwable throwable) {
                        try {
                            ErrorReporter.report(throwable);
                        } catch (Throwable inner) {
                            ErrorReporter.report(inner);
                        }
                    }
                }

                @Override
                public void onError(AuthError2 error) {
                    try {
                        rawCallback.onError(error);
                        // reportEvent runs only after the caller's onError returns normally; if
                        // that onError throws, reportEvent is skipped and the exception is
                        // reported instead.
                        reportEvent(error.getCode(), credentials.appId, credentials.appSecret);
                    } catch (Throwable throwable) {
                        try {
                            ErrorReporter.report(throwable);
                        } catch (Throwable inner) {
                            ErrorReporter.report(inner);
                        }
                    }
                }
            }, credentials);
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
            }
        }
    }

    /**
     * Same credential gate and callback wrapping as fetchAuthToken, but delegating to
     * requestVerifyToken.
     */
    public final synchronized void requestLoginToken(RequestCallback<AuthToken, AuthError2> loginTokenCallback, Credentials credentials) {
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                loginTokenCallback.onError(AuthError2.create("600017", "AppID Secret\u89e3\u6790\u5931\u8d25"));
                return;
            }
            requestVerifyToken(new RequestCallback<AuthToken, AuthError2>() {
                @Override
                public void onSuccess(AuthToken authToken) {
                    try {
                        loginTokenCallback.onSuccess(authToken);
                    } catch (Throwable throwable) {
                        try {
                            ErrorReporter.report(throwable);
                        } catch (Throwable inner) {
                            ErrorReporter.report(inner);
                        }
                    }
                }

                @Override
                public void onError(AuthError2 error) {
                    try {
                        loginTokenCallback.onError(error);
                        reportEvent(error.getCode(), credentials.appId, credentials.appSecret);
                    } catch (Throwable throwable) {
                        try {
                            ErrorReporter.report(throwable);
                        } catch (Throwable inner) {
                            ErrorReporter.report(inner);
                        }
                    }
                }
            }, credentials);
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
            }
        }
    }

    /**
     * Same credential gate and callback wrapping as fetchAuthToken, but delegating to
     * requestAuthCode.
     */
    public final synchronized void requestCarrierToken(RequestCallback<AuthToken, AuthError2> carrierTokenCallback, Credentials credentials) {
        try {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                carrierTokenCallback.onError(AuthError2.create("600017",
                    "AppID Secret\u89e3\u6790\u5931\u8d25"));
                return;
            }
            requestAuthCode(new RequestCallback<AuthToken, AuthError2>() {
                @Override
                public void onSuccess(AuthToken authToken) {
                    try {
                        carrierTokenCallback.onSuccess(authToken);
                    } catch (Throwable throwable) {
                        try {
                            ErrorReporter.report(throwable);
                        } catch (Throwable inner) {
                            ErrorReporter.report(inner);
                        }
                    }
                }

                @Override
                public void onError(AuthError2 error) {
                    try {
                        carrierTokenCallback.onError(error);
                        reportEvent(error.getCode(), credentials.appId, credentials.appSecret);
                    } catch (Throwable throwable) {
                        try {
                            ErrorReporter.report(throwable);
                        } catch (Throwable inner) {
                            ErrorReporter.report(inner);
                        }
                    }
                }
            }, credentials);
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
            }
        }
    }

    /**
     * A null struct is ignored. Otherwise the code, success flag and end time are written on the
     * calling thread. The message, fail ret and failed result data are written only when isSuccess
     * is false, so on success they keep whatever the struct already held. Urgency is set to 1 on
     * each call and is also what upload receives.
     */
    public void recordMonitor(String carrierSdkCode, String carrierSdkMsg, String carrierFailedResultData, boolean isSuccess, String vendorKey, MonitorStruct struct) {
        if (struct == null) {
            return;
        }
        try {
            long currentTime = System.currentTimeMillis();
            struct.setCarrierSdkCode(carrierSdkCode);
            struct.setSuccess(isSuccess);
            struct.setEndTime(currentTime);
            if (!isSuccess) {
                struct.setCarrierSdkMsg(carrierSdkMsg);
                struct.setFailRet(AuthResultUtils.getFailRet(carrierSdkCode, carrierSdkMsg));
                struct.setCarrierFailedResultData(carrierFailedResultData);
            }
            struct.setUrgency(1);
            struct.setVendorKey(vendorKey);
            // The private IP lookup and the upload are passed to CacheStore's execute instead of
            // running inline; if execute runs the task later, struct is still being written after
            // recordMonitor has returned.
            CacheStore.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        struct.setPrivateIp(NetworkUtils.getPrivateIp());
                        // buildMonitorParams turns the filled struct into the upload payload; if
                        // either call throws, the exception is reported and the upload is not
                        // retried here.
                        monitorUploader.upload(options.buildMonitorParams(struct), struct.getUrgency());
                    } catch (Throwable throwable) {
                        try {
                            ErrorReporter.report(throwable);
                        } catch (Throwable inner) {
                            ErrorReporter.report(inner);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
            }
        }
    }

    /**
     * Called by each wrapped onError in this class with the error code and the values from the
     * request's Credentials.
     */
    final void reportEvent(String resultCode, String appId, String appSecret) {
        // Intentionally empty.
    }

    /**
     * The steps run in a fixed order: record the failure, compute the sign, then build and deliver
     * the error. If signRequest or the builder throws, the monitor upload has already been handed
     * off but the callback is never called, and the exception goes to ErrorReporter.
     */
    public void reportFailure(RequestCallback<AuthToken, AuthError2> callback, String code, String msg, String failData, String vendorKey, MonitorStruct monitor, String token) {
        try {
            recordMonitor(code, msg, failData, false, vendorKey, monitor);
            String sign = signRequest(code, token);
            // The fail ret comes from the same AuthResultUtils.getFailRet(code, msg) call that
            // recordMonitor makes, so the monitor record and the error given to the callback carry
            // the same value.
            AuthError2 error = AuthError2.builder()
                .setFailRet(AuthResultUtils.getFailRet(code, msg))
                .setSign(sign)
                .setCarrierSdkMsg(msg)
                .setCarrierFailedResultData(failData)
                .build();
            callback.onError(error);
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable inner) {
                ErrorReporter.report(inner);
            }
        }
    }

    /**
     * Result holder that vendor subclasses fill: every field is private with only a getter, so a
     * built token cannot be changed.
     */
    public static class AuthToken {
        private String token;
        private String secret;
        private long expireTime;
        private String requestId;
        private String phoneNumber;

        /**
         * Copies the builder's fields, so later setter calls on that builder do not alter this
         * token; one builder can produce several tokens.
         */
        private AuthToken(AuthTokenBuilder builder) {
            this.token = builder.token;
            this.secret = builder.secret;
            this.expireTime = builder.expireTime;
            this.requestId = builder.requestId;
            this.phoneNumber = builder.phoneNumber;
        }

        /**
         * The only way to get an AuthTokenBuilder from outside BaseAuthManager, since the
         * builder's constructor is private.
         */
        public static AuthTokenBuilder newBuilder() {
            try {
                return new AuthTokenBuilder();
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        public String getToken() {
            try {
                return token;
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        /**
         * Returns 0 when the builder never set an expire time; -1 is returned only from the catch
         * path.
         */
        public long getExpireTime() {
            try {
                return expireTime;
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return -1;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return -1;
                }
            }
        }

        public String getSecret() {
            try {
                return secret;
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        public String getRequestId() {
            try {
                return requestId;
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        public String getPhoneNumber() {
            try {
                return phoneNumber;
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        /**
         * Each setter stores its value and returns this for chaining; any field left unset stays
         * null, or 0 for expireTime.
         */
        public static final class AuthTokenBuilder {
            private String token;
            private String secret;
            private long expireTime;
            private String requestId;
            private String phoneNumber;

            private AuthTokenBuilder() {
            }

            public AuthTokenBuilder setToken(String token) {
                try {
                    this.token = token;
                    return this;
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }
            }

            public AuthTokenBuilder setSecret(String secret) {
                try {
                    this.secret = secret;
                    return this;
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }

            public AuthTokenBuilder setExpireTime(long expireTime) {
                try {
                    this.expireTime = expireTime;
                    return this;
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }

            public AuthTokenBuilder setPhoneNumber(String phone) {
                try {
                    this.phoneNumber = phone;
                    return this;
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }

            public AuthTokenBuilder setRequestId(String reqId) {
                try {
                    this.requestId = reqId;
                    return this;
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }

            /**
             * Can be called more than once; each call makes a new AuthToken from the builder's
             * current values.
             */
            public AuthToken build() {
                try {
                    return new AuthToken(this);
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }
        }
    }

    /**
     * Fields are package-private, so the wrapping callbacks in BaseAuthManager read them directly;
     * their values are copied from the builder, and there are no setters.
     */
    public static class Credentials {
        String appId;
        String appSecret;

        private Credentials(CredentialsBuilder builder) {
            appId = builder.appId;
            appSecret = builder.appSecret;
        }

        /**
         * Use newBuilder().setAppId(id).setAppSecret(secret).build(); the builder's constructor is
         * private, so outside BaseAuthManager this is the only way to create Credentials.
         */
        public static CredentialsBuilder newBuilder() {
            try {
                return new CredentialsBuilder();
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        public String getAppId() {
            try {
                return appId;
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        public String getAppSecret() {
            try {
                return appSecret;
            } catch (Throwable e) {
                try {
                    ErrorReporter.report(e);
                    return null;
                } catch (Throwable inner) {
                    ErrorReporter.report(inner);
                    return null;
                }
            }
        }

        /**
         * Holds the ID and secret until build copies them into a new Credentials instance; each
         * setter returns this for chaining.
         */
        public static final class CredentialsBuilder {
            private String appId;
            private String appSecret;

            private CredentialsBuilder() {
            }

            public CredentialsBuilder setAppId(String appId) {
                try {
                    this.appId = appId;
                    return this;
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }

            public CredentialsBuilder setAppSecret(String appSecret) {
                try {
                    this.appSecret = appSecret;
                    return this;
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }

            /**
             * Does no validation: an ID or secret left unset stays null, and the request methods
             * check only the manager's own appId and appSecret, not these values.
             */
            public Credentials build() {
                try {
                    return new Credentials(this);
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                        return null;
                    } catch (Throwable inner) {
                        ErrorReporter.report(inner);
                        return null;
                    }
                }

            }
        }
    }
}
