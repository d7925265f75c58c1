/*
 * Upload widget that behaves like JKUploadPictureFullView but inflates the avatar layout.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.selvodor.common.ResourceIds;

public class JKUploadAvatarView extends JKUploadPictureFullView {

    public JKUploadAvatarView(Context context) {
        super(context);
    }

    public JKUploadAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKUploadAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the superclass constructor through initViews, before this class's own fields
     * exist, so it returns only a constant.
     */
    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes2.selvodor_upload_avatar_view;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
