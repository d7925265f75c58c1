package com.taobao.alijk.launch.res;

import com.briretec.manager.R;

/**
 * The environment list the debug tools offer.
 */
public class LaunchEnvironments {
    public static final int evn_array = R.array.evn_array;
}
