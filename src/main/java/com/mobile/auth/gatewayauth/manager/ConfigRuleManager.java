/*
 * Holds the server-sent ConfigRule that drives demotion flags, upload-log settings and per-API
 * rate limits, and answers queries against it. The rule is loaded from storage at construction and
 * copied into the ConfigCache taken from AuthOptions. After fetchConfig enqueues a timed request,
 * ConfigFetchCallback writes the package-private fields directly to replace it. Each limit pairs
 * an isXLimitReached check, which compares a NetworkHelper counter for the rule's time window with
 * the rule's limit_count, with a recordX method that increments that counter; isLimitReached and
 * clearLimit pick one of them by an int api type. Query and record methods catch any Throwable,
 * report it through ErrorReporter and fall back to false, null or no action.
 */
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.ConfigCache;
import com.mobile.auth.ConfigRequest;
import com.mobile.auth.ConfigResponse;
import com.mobile.auth.TimedRequest;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.UploadLog;
import com.mobile.auth.gatewayauth.network.NetworkHelper;
import com.mobile.auth.gatewayauth.utils.AuthResultUtils;
import com.pellalix.tools.requestqueue.RequestQueue;
import com.pellalix.tools.requestqueue.strategy.ThreadStrategy;

public class ConfigRuleManager {

    private VendorSdkInfoManager vendorSdkInfoManager;
    /**
     * volatile so that a rule swapped in by ConfigFetchCallback is seen by other threads reading
     * it; null until a rule is loaded from storage or fetched.
     */
    volatile ConfigRule configRule;
    /**
     * Shared with AuthOptions; updated here at construction and by ConfigFetchCallback whenever
     * the rule changes, so it holds the same rule as configRule.
     */
    ConfigCache configCache;
    /**
     * Application context, so the manager does not keep a shorter-lived context alive.
     */
    Context context;

    /**
     * Loads any stored rule first, so limits and demotion flags apply before the first fetch.
     * There is no try block here: a null context or authOptions, or a null cache when a stored
     * rule exists, throws to the caller.
     */
    public ConfigRuleManager(Context context, VendorSdkInfoManager vendorSdkInfoManager, AuthOptions authOptions) {
        this.context = context.getApplicationContext();
        this.configRule = NetworkHelper.loadConfigRule(this.context);
        this.configCache = authOptions.getConfigCache();
        this.vendorSdkInfoManager = vendorSdkInfoManager;
        if (configRule != null) {
            configCache.setConfigRule(configRule);
        }
    }

    /**
     * A category counts as limited only when is_limited parses as "true" (case-insensitive) and
     * limit_time_hour is above zero; a rule without a login_token section throws here, which is
     * reported and gives false.
     */
    private boolean isLoginTokenLimited() {
        try {
            return Boolean.parseBoolean(configRule.getLogin_token().getIs_limited()) && configRule.getLogin_token().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Reads the field once; callers read configRule again afterwards, so a fetch finishing between
     * the two reads can change which rule they use.
     */
    private boolean hasConfigRule() {
        try {
            return configRule != null;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    private boolean isAuthTokenLimited() {
        try {
            return Boolean.parseBoolean(configRule.getAuth_token().getIs_limited()) && configRule.getAuth_token().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Same test for the sls section; limit_time_hour 0 or a negative value turns the limit off
     * even when is_limited is "true".
     */
    private boolean isSlsLimited() {
        try {
            return Boolean.parseBoolean(configRule.getSls().getIs_limited()) && configRule.getSls().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    private boolean isLoginPhoneLimited() {
        try {
            return Boolean.parseBoolean(configRule.getLogin_phone().getIs_limited())
                    && configRule.getLogin_phone().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Guards both the get_config counter check and the counting done by fetchConfig.
     */
    private boolean isGetConfigLimited() {
        try {
            return Boolean.parseBoolean(configRule.getGet_config().getIs_limited())
                    && configRule.getGet_config().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    private boolean isGetVendorListLimited() {
        try {
            return Boolean.parseBoolean(configRule.getGet_vendor_list().getIs_limited())
                    && configRule.getGet_vendor_list().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    private boolean isLoginPageLimited() {
        try {
            return Boolean.parseBoolean(configRule.getLogin_page().getIs_limited())
                    && configRule.getLogin_page().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * A blocked state answers onError(null) without any network request. Otherwise the attempt is
     * counted before the request is built, so it counts toward the get_config limit even if the
     * request later fails or throws.
     */
    public void fetchConfig(RequestCallback<ConfigRule, Void> requestCallback) {
        try {
            if (isRequestBlocked()) {
                requestCallback.onError(null);
                return;
            }

            recordGetConfigLimit();

            // Builds the request from the vendor SDK info and the shared cache.
            ConfigRequest configRequest = new ConfigRequest(context, vendorSdkInfoManager, configCache);

            // 2000 is the callback's timeoutInMillis and the strategy is ThreadStrategy.THREAD;
            // how both are used is up to DialogActions.
            ConfigFetchCallback configFetchCallback = new ConfigFetchCallback(this, ThreadStrategy.THREAD, 2000, requestCallback);

            TimedRequest timedRequest = new TimedRequest(configFetchCallback, configRequest, 5000, ConfigResponse.class);

            // Returns at once; the answer reaches requestCallback later through
            // ConfigFetchCallback.onResult. An exception before this line is only reported, and
            // the callback is then never called.
            RequestQueue.getInstance().enqueue(timedRequest);
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
    }

    /**
     * Global switch: when is_demoted parses true, isAuthDemoted, isCrashDemoted and isLoginDemoted
     * all return true as well.
     */
    public boolean isDemoted() {
        try {
            return hasConfigRule() && Boolean.parseBoolean(configRule.getIs_demoted());
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Api types map to checks as 1 sls, 2 vendor list, 3 get config, 4 auth token, 5 login token,
     * 6 login phone, 7 login page; any other value returns false. After a reported error a case
     * breaks out and also gives false.
     */
    public boolean isLimitReached(int apiType) {
        switch (apiType) {
            case 4:
                try {
                    return isAuthLimitReached();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 3:
                try {
                    return isGetConfigLimitReached();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 2:
                try {
                    return isGetVendorListLimitReached();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 1:
                try {
                    return isSlsLimitReached();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 5:
                try {
                    return isLoginTokenLimitReached();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 6:
                try {
                    return isLoginPhoneLimitReached();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 7:
                try {
                    return isLoginPageLimitReached();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Calls the record method for the api type (same 1 to 7 mapping as isLimitReached), which adds
     * one to that counter when the category is limited; unknown types do nothing.
     */
    public void clearLimit(int apiType) {
        switch (apiType) {
            case 4:
                try {
                    recordAuthLimit();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 1:
                try {
                    recordSlsLimit();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 3:
                try {
                    recordGetConfigLimit();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 2:
                try {
                    recordGetVendorListLimit();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 5:
                try {
                    recordLoginTokenLimit();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 6:
                try {
                    recordLoginPhoneLimit();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            case 7:
                try {
                    recordLoginPageLimit();
                } catch (Throwable e) {
                    try {
                        ErrorReporter.report(e);
                    } catch (Throwable e1) {
                        ErrorReporter.report(e1);
                    }
                }
                break;
            default:
        }
    }

    /**
     * True under global demotion or when is_auth_demoted parses true; without a rule it is false.
     */
    public boolean isAuthDemoted() {
        try {
            return hasConfigRule() && (isDemoted() || Boolean.parseBoolean(configRule.getIs_auth_demoted()));
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Same pattern as isAuthDemoted, using is_crash_demoted.
     */
    public boolean isCrashDemoted() {
        try {
            return hasConfigRule() && (isDemoted() || Boolean.parseBoolean(configRule.getIs_crash_demoted()));
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Same pattern, using is_login_demoted.
     */
    public boolean isLoginDemoted() {
        try {
            return hasConfigRule() && (isDemoted() || Boolean.parseBoolean(configRule.getIs_login_demoted()));
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Converts limit_time_hour into a window with AuthResultUtils.getLimitWindow and compares the
     * stored count for that window with limit_count. With limit_count 10, a count of 10 already
     * counts as reached, because the test is >=. Without a rule, or when the category is not
     * limited, it is false.
     */
    public boolean isAuthLimitReached() {
        try {
            return hasConfigRule() && isAuthTokenLimited() && NetworkHelper.getAuthTokenCount(context, AuthResultUtils.getLimitWindow(configRule.getAuth_token().getLimit_time_hour())) >= configRule.getAuth_token().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Counts only while the category is limited, so uses made while limits are off never add to a
     * later limit.
     */
    public void recordAuthLimit() {
        try {
            if (hasConfigRule() && isAuthTokenLimited()) {
                NetworkHelper.increaseAuthTokenCount(context, AuthResultUtils.getLimitWindow(configRule.getAuth_token().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }

    }

    /**
     * Same check as isAuthLimitReached over the login_token section and its counter.
     */
    public boolean isLoginTokenLimitReached() {
        try {
            return hasConfigRule() && isLoginTokenLimited() && NetworkHelper.getLoginTokenCount(context, AuthResultUtils.getLimitWindow(configRule.getLogin_token().getLimit_time_hour())) >= configRule.getLogin_token().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Adds one to the login token counter for the current window; used by clearLimit(5).
     */
    public void recordLoginTokenLimit() {
        try {
            if (hasConfigRule() && isLoginTokenLimited()) {
                NetworkHelper.increaseLoginTokenCount(context, AuthResultUtils.getLimitWindow(configRule.getLogin_token().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }

    }

    /**
     * Adds one to the sls counter for the current window; used by clearLimit(1).
     */
    public void recordSlsLimit() {
        try {
            if (hasConfigRule() && isSlsLimited()) {
                NetworkHelper.increaseSlsCount(context, AuthResultUtils.getLimitWindow(configRule.getSls().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }

    }

    /**
     * Reached when the sls count for the window is at least limit_count; used by
     * isLimitReached(1).
     */
    public boolean isSlsLimitReached() {
        try {
            return hasConfigRule() && isSlsLimited() && NetworkHelper.getSlsCount(context, AuthResultUtils.getLimitWindow(configRule.getSls().getLimit_time_hour())) >= configRule.getSls().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Vendor list check, used by isLimitReached(2); false when the rule has no get_vendor_list
     * section.
     */
    public boolean isGetVendorListLimitReached() {
        try {
            return hasConfigRule() && isGetVendorListLimited() && NetworkHelper.getVendorListCount(context, AuthResultUtils.getLimitWindow(configRule.getGet_vendor_list().getLimit_time_hour())) >= configRule.getGet_vendor_list().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Vendor list counter, incremented through clearLimit(2).
     */
    public void recordGetVendorListLimit() {
        try {
            if (hasConfigRule() && isGetVendorListLimited()) {
                NetworkHelper.increaseVendorListCount(context, AuthResultUtils.getLimitWindow(configRule.getGet_vendor_list().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }

    }

    /**
     * Feeds isRequestBlocked, so reaching the get_config limit stops fetchConfig until the counter
     * for a later window is below the limit again.
     */
    public boolean isGetConfigLimitReached() {
        try {
            return hasConfigRule() && isGetConfigLimited() && NetworkHelper.getConfigCount(context, AuthResultUtils.getLimitWindow(configRule.getGet_config().getLimit_time_hour())) >= configRule.getGet_config().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Login page counter, incremented through clearLimit(7).
     */
    public void recordLoginPageLimit() {
        try {
            if (hasConfigRule() && isLoginPageLimited()) {
                NetworkHelper.increaseLoginPageCount(context, AuthResultUtils.getLimitWindow(configRule.getLogin_page().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }

    }

    /**
     * Login page check, used by isLimitReached(7).
     */
    public boolean isLoginPageLimitReached() {
        try {
            return hasConfigRule() && isLoginPageLimited() && NetworkHelper.getLoginPageCount(context, AuthResultUtils.getLimitWindow(configRule.getLogin_page().getLimit_time_hour())) >= configRule.getLogin_page().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Login phone check, used by isLimitReached(6).
     */
    public boolean isLoginPhoneLimitReached() {
        try {
            return hasConfigRule() && isLoginPhoneLimited() && NetworkHelper.getLoginPhoneCount(context, AuthResultUtils.getLimitWindow(configRule.getLogin_phone().getLimit_time_hour())) >= configRule.getLogin_phone().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Login phone counter, incremented through clearLimit(6).
     */
    public void recordLoginPhoneLimit() {
        try {
            if (hasConfigRule() && isLoginPhoneLimited()) {
                NetworkHelper.increaseLoginPhoneCount(context, AuthResultUtils.getLimitWindow(configRule.getLogin_phone().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
    }

    // Config fetching is blocked by a stored block marker, a forbidden flag, or the get_config rate limit
    public boolean isRequestBlocked() {
        try {
            // An empty or missing stored block value counts as not blocked; otherwise
            // AuthResultUtils.isBlocked decides from its content.
            String requestBlock = NetworkHelper.getRequestBlock(context);
            return (!TextUtils.isEmpty(requestBlock) && AuthResultUtils.isBlocked(requestBlock))
                    || NetworkHelper.isGetConfigForbidden(context)
                    || isGetConfigLimitReached();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        // On any error, fetching is allowed rather than blocked.
        return false;
    }

    /**
     * Called by fetchConfig for each request it sends and by clearLimit(3).
     */
    public void recordGetConfigLimit() {
        try {
            if (hasConfigRule() && isGetConfigLimited()) {
                NetworkHelper.increaseConfigCount(context, AuthResultUtils.getLimitWindow(configRule.getGet_config().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
    }

    /**
     * True only when a rule exists, it has an upload_log section and that section's level is not
     * empty.
     */
    public boolean hasUploadLogLevel() {
        try {
            return hasConfigRule() && configRule.getUpload_log() != null && !TextUtils.isEmpty(configRule.getUpload_log().getLevel());
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return false;
    }

    /**
     * Does not check for a rule first; with none, the NullPointerException is reported and null is
     * returned, so hasUploadLogLevel is the check that guards use of this value.
     */
    public UploadLog getUploadLog() {
        try {
            return configRule.getUpload_log();
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
        return null;
    }
}
