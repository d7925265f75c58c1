/*
 * Handles a choice in an entry's action dialog. Index 0 copies the entry's content to the
 * clipboard and shows a toast; index 1 opens a system chooser to share it as plain text.
 */
package com.briretec.debug_tools.kit.devinfo;

import android.content.DialogInterface;
import android.content.Intent;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.debug_tools.b.ClipboardUtil;

class DeviceInfoDialogListener implements DialogInterface.OnClickListener {
    final DeviceInfoActivity activity;
    final String content;

    DeviceInfoDialogListener(DeviceInfoActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                ClipboardUtil.copyToClipboard(activity.getApplicationContext(), content);
                MessageUtils.showToast("复制成功");
                break;
            case 1:
                // ACTION_SEND with type text/plain and EXTRA_TEXT is the standard Android share
                // intent, and the chooser lets the user pick the target app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                activity.startActivity(Intent.createChooser(intent, "应用信息"));
                break;
            // Any other index does nothing, since actionItems has only two entries.
            default:
                break;
        }
    }
}
