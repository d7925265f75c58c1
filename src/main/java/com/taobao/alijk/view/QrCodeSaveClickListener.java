package com.taobao.alijk.view;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.runtimepermission.PermissionUtil;

/**
 * 二维码保存点击
 */
class QrCodeSaveClickListener implements View.OnClickListener {
    final MyQrCodeDialogItemView itemView;

    QrCodeSaveClickListener(MyQrCodeDialogItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(final View view) {
        // 防止重复点击
        long currentTime = System.currentTimeMillis();
        if (currentTime - itemView.timestamp < 500) {
            return;
        }
        itemView.timestamp = currentTime;
        if (itemView.data != null) {
            if ("".equals(itemView.data.cardTitle)) {
                UTHelper.trackEvent("Page_Home_Save_Consult_Qr_Code_Button");
            } else if ("".equals(itemView.data.cardTitle)) {
                UTHelper.trackEvent("Page_Home_Save_Revisit_Prescribe_Qr_Code_Button");
            }
        }
        PermissionUtil.buildPermissionTask(itemView.getContext(), new String[]{})
                .setTaskOnPermissionGranted(new SaveQrCodeRunnable(this))
                .setTaskOnPermissionDenied(new StoragePermissionDeniedRunnable(this)).execute();
    }
}
