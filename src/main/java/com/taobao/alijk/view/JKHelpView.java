/*
 * JKMoveGifView preset with the help icon: every constructor calls clearImage after the superclass
 * constructor, and clearImage sets BaseResources.IconIds.selvodor_ui_help_icon as the resource.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.alijk.res.BaseResources;

public class JKHelpView extends JKMoveGifView{

    public JKHelpView(Context context) {
        super(context);
        clearImage();
    }

    public JKHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearImage();
    }

    public JKHelpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearImage();
    }

    private void clearImage() {
        setResourceId(BaseResources.IconIds.selvodor_ui_help_icon);
    }

}
