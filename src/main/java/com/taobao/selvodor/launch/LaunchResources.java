package com.taobao.selvodor.launch;

import com.briretec.manager.R;

/**
 * View ids of the launch pages (the crash page and the ABI hint dialog).
 */
public class LaunchResources {
    public static final class ViewIds {
        public static final int hint = R.id.hint;
        public static final int quitAppBtn = R.id.quitAppBtn;
        public static final int download32ApkBtn = R.id.download32ApkBtn;
        public static final int crash_button = R.id.crash_button;
    }
}
