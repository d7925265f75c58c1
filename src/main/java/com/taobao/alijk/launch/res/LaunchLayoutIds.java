/*
 * Three layout ids copied from the app's R, each passed to setContentView or
 * LayoutInflater.inflate to build a screen.
 */
package com.taobao.alijk.launch.res;

import com.briretec.manager.R;

/**
 * Layout resources of the splash screen.
 */
public class LaunchLayoutIds {
    public static final int selvodor_launch_splash = R.layout.selvodor_launch_splash;
    public static final int selvodor_launch_crash = R.layout.selvodor_launch_crash;
    public static final int abi_64_apk_32_device_layout = R.layout.abi_64_apk_32_device_layout;
}
