package com.taobao.alijk.view;

import android.widget.Toast;

import com.taobao.selvodor.utils.DialogHelper;

/**
 * 存储权限未申请时
 */
class StoragePermissionDeniedRunnable implements Runnable {
    final QrCodeSaveClickListener owner;

    StoragePermissionDeniedRunnable(QrCodeSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogHelper.postToast("请到设置中开启医蝶谷的存储权限", Toast.LENGTH_SHORT);
    }
}
