/*
 * Six string resource ids copied from the app's R; each is an int for getString, so the text it
 * names lives in the string resources, which may vary by resource configuration, and not in this
 * class.
 */
package com.taobao.alijk.launch.res;

import com.briretec.manager.R;

/**
 * String resources of the launch tasks and the splash screen.
 */
public class LaunchStringIds {
    public static final int ddt_api3_base_secure_url = R.string.ddt_api3_base_secure_url;
    public static final int ddt_api3_base_url = R.string.ddt_api3_base_url;
    public static final int daily_url = R.string.daily_url;
    public static final int preview_url = R.string.preview_url;
    public static final int online_url = R.string.online_url;
    public static final int push_start_intent = R.string.push_start_intent;
}
