package com.briretec.consult.data;

/**
 * The consult config (orange group "consult", key "consult_config", default in
 * assets im_config/base_im_config.json). Sections absent from the config stay null.
 */
public class ConsultConfig {
    public QuickAcceptOrderConfig quick_accecpt_order_config;
    public AssitReplyOptionsConfig quick_reply_options_config;
    public GlobalFloatingWindowConfig global_floating_window_config;
}
