package com.taobao.alijk.view;

import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources.StringRes;
import com.taobao.selvodor.utils.DialogHelper;

/**
 * 图片删除
 *
 */
class OcrDeleteClickListener implements View.OnClickListener {

    final JKOcrContainerView.OcrResultDialog owner;

    OcrDeleteClickListener(JKOcrContainerView.OcrResultDialog ocrResultDialog) {
        this.owner = ocrResultDialog;
    }

    /**
     * Removes the picture from the container before dismissing, so onUploadFailed runs after the
     * container no longer holds it.
     */
    @Override
    public void onClick(View v) {
        owner.container.removeImage(owner.picture);//直接删除
        owner.dismiss();
        DialogHelper.showToastResource(StringRes.selvodor_dr_consult_case_demo_delete_success);
        if (owner.container.mOcrUploadListener != null) {
            owner.container.mOcrUploadListener.onUploadFailed(owner.picture);
        }
    }
}
