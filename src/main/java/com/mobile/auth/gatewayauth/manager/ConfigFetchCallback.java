/*
 * Receives the result of a queued config request and applies it to the owning ConfigRuleManager. A
 * non-null rule that differs from the current one (compared by toString) replaces the manager's
 * rule, is pushed into its cache and is written to storage through NetworkHelper. The caller's
 * callback then gets the manager's current rule, and a response without a rule gets onError(null).
 * Any Throwable is reported and not rethrown, so after an error the callback may never be called.
 */
package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.ConfigResponse;
import com.mobile.auth.gatewayauth.ErrorReporter;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.network.NetworkHelper;
import com.pellalix.tools.requestqueue.DialogActions;
import com.pellalix.tools.requestqueue.RequestResult;
import com.pellalix.tools.requestqueue.strategy.ThreadStrategy;

class ConfigFetchCallback extends DialogActions {

    final RequestCallback callback;
    final ConfigRuleManager outerManager;

    ConfigFetchCallback(ConfigRuleManager outerManager, ThreadStrategy strategy, long timeoutInMillis, RequestCallback callback) {
        super(strategy, timeoutInMillis);
        this.outerManager = outerManager;
        this.callback = callback;
    }

    public void onConfigResponse(ConfigResponse configResponse) {
        try {
            if (configResponse.getConfigRule() != null) {
                ConfigRule legacyConfigRule = configResponse.getConfigRule();
                // Only replace and persist the rule when it differs from the current one
                if (outerManager.configRule == null
                        || !outerManager.configRule.toString().equals(legacyConfigRule.toString())) {
                    outerManager.configRule = legacyConfigRule;

                    outerManager.configCache.setConfigRule(outerManager.configRule);
                    NetworkHelper.clearConfigRule(outerManager.context);
                    NetworkHelper.saveConfigRule(outerManager.context, outerManager.configRule.toJsonString());
                }

                // Also reached for an unchanged rule, passing the manager's field, which matches
                // the response rule by toString.
                callback.onSuccess(outerManager.configRule);
            } else {
                callback.onError(null);
            }
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
    }

    @Override
    public void onResult(RequestResult result) {
        try {
            // A result that is not a ConfigResponse throws ClassCastException here; it is reported
            // and swallowed, and no callback runs.
            onConfigResponse((ConfigResponse) result);
        } catch (Throwable e) {
            try {
                ErrorReporter.report(e);
            } catch (Throwable e1) {
                ErrorReporter.report(e1);
            }
        }
    }
}
