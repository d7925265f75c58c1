/*
 * Specializes the upload-picture view for avatars: it supplies its own layout and turns on
 * cropping and camera capture through the base class's hooks, while initViews only runs the base
 * setup.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.alijk.view.JKUploadPictureFullView;

/**
 * 上传头像布局。
 *
 */
public class AlhDoctorUploadAvatarView extends JKUploadPictureFullView {
    public AlhDoctorUploadAvatarView(Context context) {
        super(context);
    }

    public AlhDoctorUploadAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlhDoctorUploadAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return PortalResources.Layout2.alih_doctor_upload_avatar_view;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * These hooks are read by the base class; returning true turns both features on for every
     * instance.
     */
    @Override
    protected boolean cropEnabled() {
        return true;
    }

    @Override
    protected boolean cameraEnabled() {
        return true;
    }
}
