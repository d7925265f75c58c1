/*
 * Holds two Android resource ids from the generated R class, for use as view tags.
 */
package com.taobao.android.dinamicx;

import com.briretec.manager.R;

public class DXPublicConstant {
    public static int TAG_EXPANDED_WIDGET_ON_VIEW = R.id.dx_tag_expanded_widget_on_view;
    public static int TAG_ANIMATION_EXPANDED_WIDGET_ON_VIEW = R.id.dx_tag_animation_expanded_widget_on_view;
}
