/*
 * Dispatches the activity's step messages on the main looper. Message 0 shows a tip, 1 starts the
 * download and 2 runs the patch with arg1 as the mode. Message 3 shows the result with arg1 as the
 * errno, and 4 extracts the bundled package. For every code except 4, obj must be a String, either
 * text or a path.
 */
package com.uc.tinker.upgrade.laboratory;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpgradeHandler extends Handler {
    final TinkerUpgradeActivity activity;

    UpgradeHandler(TinkerUpgradeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.updateTips.setText((String) msg.obj);
                break;

            case 1:
                activity.downloadPackage((String) msg.obj);
                break;

            case 3:
                activity.showResult(msg.arg1, (String) msg.obj);
                break;

            case 2:
                activity.runPatch(msg.arg1, (String) msg.obj);
                break;

            case 4:
                activity.extractFastPackage();
                break;

            default:
                // Unknown codes are only logged and otherwise ignored.
                com.tencent.tinker.lib.util.TinkerLog.e(TinkerUpgradeActivity.TAG, "unknown msg.what = " + msg.what);
                break;
        }
    }
}
