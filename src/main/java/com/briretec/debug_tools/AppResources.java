/*
 * Gathers the resource ids used by this package as int constants that copy the matching entries of
 * com.briretec.manager.R. Code here can name views and layouts through AppResources.Id, Layout or
 * Layout2 instead of importing that R directly. Each constant has the same name as its R entry, so
 * adding a resource means adding one line that points at the R field of the same name.
 */
package com.briretec.debug_tools;

/**
 * Resource ids this package names, pointed at the app's R.
 */
public final class AppResources {
    /**
     * View ids. Each field takes the value of the R.id field with the identical name, including
     * spellings such as spinner_account_evn, which must match the layout exactly.
     */
    public static final class Id {
        public static final int left_back = com.briretec.manager.R.id.left_back;
        public static final int lv_device = com.briretec.manager.R.id.lv_device;
        public static final int rv_test = com.briretec.manager.R.id.rv_test;
        public static final int spinner_account_evn = com.briretec.manager.R.id.spinner_account_evn;
        public static final int spinner_biz_evn = com.briretec.manager.R.id.spinner_biz_evn;
        public static final int switch_cms_test_env = com.briretec.manager.R.id.switch_cms_test_env;
        public static final int switch_debug_secure_no = com.briretec.manager.R.id.switch_debug_secure_no;
        public static final int switch_upaas_test_env = com.briretec.manager.R.id.switch_upaas_test_env;
        public static final int tv_account_evn = com.briretec.manager.R.id.tv_account_evn;
        public static final int tv_biz_evn = com.briretec.manager.R.id.tv_biz_evn;
        public static final int tv_content = com.briretec.manager.R.id.tv_content;
        public static final int tv_force_update_cms = com.briretec.manager.R.id.tv_force_update_cms;
        public static final int tv_kill = com.briretec.manager.R.id.tv_kill;
        public static final int tv_show_cms_list = com.briretec.manager.R.id.tv_show_cms_list;
        public static final int tv_title = com.briretec.manager.R.id.tv_title;
        public static final int vgp_other_env = com.briretec.manager.R.id.vgp_other_env;
        public static final int vgp_title = com.briretec.manager.R.id.vgp_title;
    }
    /**
     * Layout ids for the device info screen, its list row and the shared title bar.
     */
    public static final class Layout {
        public static final int ah_debug_tools_activity_device_info = com.briretec.manager.R.layout.ah_debug_tools_activity_device_info;
        public static final int ah_debug_tools_list_item_device_info = com.briretec.manager.R.layout.ah_debug_tools_list_item_device_info;
        public static final int ah_debug_tools_title_bar = com.briretec.manager.R.layout.ah_debug_tools_title_bar;
    }
    /**
     * Further layout ids: the simple settings screen, the test main screen and the kit and test
     * list rows.
     */
    public static final class Layout2 {
        public static final int ah_debug_tools_activity_dev_simple_settings = com.briretec.manager.R.layout.ah_debug_tools_activity_dev_simple_settings;
        public static final int ah_debug_tools_activity_test_main = com.briretec.manager.R.layout.ah_debug_tools_activity_test_main;
        public static final int ah_debug_tools_list_item_kit = com.briretec.manager.R.layout.ah_debug_tools_list_item_kit;
        public static final int ah_debug_tools_list_item_test = com.briretec.manager.R.layout.ah_debug_tools_list_item_test;
    }
}
