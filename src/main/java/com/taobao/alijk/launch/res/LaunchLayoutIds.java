package com.taobao.alijk.launch.res;

import com.briretec.manager.R;

/**
 * Layout resources of the splash screen.
 */
public class LaunchLayoutIds {
    public static final int selvodor_launch_splash = R.layout.selvodor_launch_splash;
}
