/*
 * Process-wide holder for the consult configuration, deciding whether a doctor may take an order
 * and what the accept texts say. setDoctorId stores the id and, until a load has succeeded, starts
 * an asynchronous fetch whose callback fills config; before that, every getter falls back to
 * defaults. The whitelist checks treat missing or empty configuration as permission, and the text
 * getters use built-in Chinese strings when no text is configured.
 */
package com.briretec.consult.config;

import android.text.TextUtils;

import com.briretec.consult.data.AssitReplyOptionsConfig;
import com.briretec.consult.data.ConsultConfig;
import com.briretec.imuikit.utils.UikitConfigHelper;

public class ConfigManager2 {

    /**
     * Set only by ConfigFetchCallback after a non-empty response; volatile so the value written on
     * the callback's thread is seen by other threads.
     */
    volatile public boolean   configLoaded;
    private String            doctorId;
    /**
     * Package-private so ConfigFetchCallback can assign it; null until the first successful fetch.
     */
    ConsultConfig      config;

    private static final ConfigManager2 instance = new ConfigManager2();

    public static ConfigManager2 getInstance() {
        return instance;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
        // The id is stored before any fetch, and whitelist checks read it at call time; each call
        // made while no load has succeeded starts another fetch, so several may be in flight.
        if (!configLoaded) {
            loadConfig();
        }
    }

    private void loadConfig() {
        // The result is delivered to a ConfigFetchCallback bound to this instance.
        UikitConfigHelper.getInstance().getConfigAsync("consult", "consult_config", "im_config/base_im_config.json", new ConfigFetchCallback(this));
    }

    /**
     * 医生白名单与问诊类目白名单均通过时才可接诊，白名单来自配置文件。
     */
    public boolean isOrderAcceptable(String categoryCode) {
        // Both checks must pass, e.g. a doctor list of ["d1"] with doctorId "d2" makes this false
        // for every category.
        boolean ret = isDoctorWhiteListed() && isCategoryWhiteListed(categoryCode);
        return ret;
    }

    public boolean isDoctorWhiteListed() {
        boolean ret = false;
        // Passes when config, the section or the list is missing or empty, or when the list
        // contains doctorId, e.g. list ["d1","d2"] passes "d2" and rejects "d3".
        if (config == null
                || config.quick_accecpt_order_config == null
                || config.quick_accecpt_order_config.doctor_white_list == null
                || config.quick_accecpt_order_config.doctor_white_list.size() <= 0
                || config.quick_accecpt_order_config.doctor_white_list.contains(doctorId)) {
            // 要么配置文件中未说明，都作为通过处理
            ret = true;
        }
        return ret;
    }

    /**
     * Null when config has not loaded or carries no quick-reply options.
     */
    public AssitReplyOptionsConfig getQuickReplyOptionsConfig() {
        AssitReplyOptionsConfig assitReplyOptionsConfig = null;
        if (config != null) {
            assitReplyOptionsConfig = config.quick_reply_options_config;
        }
        return assitReplyOptionsConfig;
    }

    public boolean isCategoryWhiteListed(String categoryCode) {
        boolean ret = false;
        // Unlike the doctor check, a null categoryCode passes outright; otherwise the same
        // empty-means-allowed rule applies, e.g. list ["c1"] rejects "c2".
        if (config == null
                || categoryCode == null
                || config.quick_accecpt_order_config == null
                || config.quick_accecpt_order_config.category_code_white_list == null
                || config.quick_accecpt_order_config.category_code_white_list.size() <= 0
                || config.quick_accecpt_order_config.category_code_white_list.contains(categoryCode)) {
            // 要么配置文件中未说明，都作为通过处理
            ret = true;
        }
        return ret;
    }

    /**
     * Built-in default used when configuration is missing or confirm_accept_text is empty.
     */
    public String getConfirmAcceptText() {
        String ret = "请确认您已仔细阅读病例相关信息，并且确认符合接诊条件。";
        if (config != null
                && config.quick_accecpt_order_config != null
                && !TextUtils.isEmpty(config.quick_accecpt_order_config.confirm_accept_text)) {
            ret = config.quick_accecpt_order_config.confirm_accept_text;
        }
        return ret;
    }
    public String getAcceptText() {
        // Built-in greeting sent as the accept message unless configuration supplies a non-empty
        // accept_text.
        String ret = "您好，很高兴为您解答问题。问诊信息已收到，我正在查看，请稍等一下。";
        if (config != null
                && config.quick_accecpt_order_config != null
                && !TextUtils.isEmpty(config.quick_accecpt_order_config.accept_text)) {
            ret = config.quick_accecpt_order_config.accept_text;
        }
        return ret;
    }

    /**
     * Uses the same condition by which getConfirmAcceptText picks the configured text, so true
     * means the dialog shows configured rather than default text.
     */
    public boolean hasConfirmAcceptText() {
        boolean ret = false;
        if (config != null
                && config.quick_accecpt_order_config != null
                && !TextUtils.isEmpty(config.quick_accecpt_order_config.confirm_accept_text)) {
            ret = true;
        }
        return ret;
    }
}
