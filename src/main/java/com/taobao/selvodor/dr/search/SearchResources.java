/*
 * Groups the search screens' resource ids into three holders, Id, Layout and Strings. Each field
 * is a static final int read by name from R when its holder class loads, so callers can use these
 * names in place of R.
 */
package com.taobao.selvodor.dr.search;

import com.briretec.manager.R;

/**
 * Resource ids of the search screens, pointing at R.
 */
public final class SearchResources {
    /**
     * View ids. A rename in R must be matched here, because each field reads its R entry by name.
     */
    public static final class Id {
        public static final int history_list_block = R.id.history_list_block;
        public static final int jk_address = R.id.jk_address;
        public static final int jk_common_item_string_text = R.id.jk_common_item_string_text;
        public static final int jk_phone_num = R.id.jk_phone_num;
        public static final int jk_user_name = R.id.jk_user_name;
        public static final int search_layout = R.id.search_layout;
        public static final int show_history_clear = R.id.show_history_clear;
        public static final int user_img = R.id.user_img;
    }

    /**
     * Layout ids that callers inflate through these names.
     */
    public static final class Layout {
        public static final int ddt_result_list_item = R.layout.ddt_result_list_item;
        public static final int ddt_search_history = R.layout.ddt_search_history;
        public static final int jk_common_item_string = R.layout.jk_common_item_string;
    }

    /**
     * String resource ids.
     */
    public static final class Strings {
        public static final int input_search_name = R.string.input_search_name;
        public static final int sure_del_search = R.string.sure_del_search;
    }
}
