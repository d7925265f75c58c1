/*
 * Configuration for quick order acceptance: category-code and doctor white lists, plus two button
 * texts.
 */
package com.briretec.consult.data;

import java.util.List;

public class QuickAcceptOrderConfig {
    public List<String> category_code_white_list;
    public List<String> doctor_white_list;
    public String accept_text;
    public String confirm_accept_text;
}
