package com.briretec.client.ui;

import com.briretec.manager.R;

/**
 * Resource ids of the shared UI dialogs, pointing at R.
 */
public final class AhuiResources {
    public static final class Id {
        public static final int tm_option_cancel = R.id.tm_option_cancel;
        public static final int tm_option_save_pic = R.id.tm_option_save_pic;
    }

    public static final class Layout {
        public static final int ahui_save_picture_dialog_layout = R.layout.ahui_save_picture_dialog_layout;
    }
}
