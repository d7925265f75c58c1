package com.briretec.consult.data;

import java.util.List;

/**
 * The quick-reply suggestions: on when enabled is 1, for the doctors the lists let through.
 */
public class AssitReplyOptionsConfig {
    public int enabled;
    public List<String> doctor_white_list;
    public List<String> doctor_black_list;
    public List<QuickReplyOptionItem> options;
}
