package com.taobao.alijk.view;

import android.widget.Toast;

import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.util.ViewUtils;

class SaveQrCodeRunnable implements Runnable {
    final QrCodeSaveClickListener owner;

    SaveQrCodeRunnable(QrCodeSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ViewUtils.saveImage(owner.itemView.screenContainer, "doctorQrCode" + System.currentTimeMillis() + ".jpg")) {
            DialogHelper.postToast("", Toast.LENGTH_SHORT);
        } else {
            DialogHelper.postToast("设备可能不支持，请手动截图", Toast.LENGTH_SHORT);
        }
    }
}
