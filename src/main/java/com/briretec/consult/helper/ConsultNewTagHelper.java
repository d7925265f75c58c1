/*
 * Declares a switch key, two tag keys, a String-to-Boolean map per instance and an eagerly created
 * static instance.
 */
package com.briretec.consult.helper;

import java.util.HashMap;

public class ConsultNewTagHelper {

    public static final String ORANGE_SWITCH_KEY = "consult_detail_show_new";
    public static final String TAG_KEY_MENU_PRESCRIBE = "m_p";
    public static final String TAG_KEY_INPUT_ADD = "i_a";


    private HashMap<String, Boolean> mTagCacheMap = new HashMap<>();

    private static ConsultNewTagHelper mInstance = new ConsultNewTagHelper();


}
