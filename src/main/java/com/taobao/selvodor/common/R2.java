package com.taobao.selvodor.common;

import com.briretec.manager.R;

/**
 * Resource ids of this module's screens, pointing at R.
 */
public final class R2 {
    public static final class id {
        public static final int main_container = R.id.main_container;
    }

    public static final class layout {
        public static final int selvodor_base_act_view = R.layout.selvodor_base_act_view;
        public static final int selvodor_base_frg_view = R.layout.selvodor_base_frg_view;
    }
}
