/*
 * Applies the config dialog's engine choice. Each spinner position maps to a bucket that is stored
 * for the dialog's user through IMUserManager, with a toast saying the change takes effect on
 * re-entering the page.
 */
package com.briretec.imuikit.utils.debug;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.imkit.IMUserManager;

class EngineSpinnerListener implements AdapterView.OnItemSelectedListener {
    final IMDebugConfigDialog dialog;

    EngineSpinnerListener(IMDebugConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // The bucket is 4 minus the position (0→4, 1→3, 2→2, 3→1). The engineType check skips a
        // selection that matches the current bucket, such as the one reported after the dialog's
        // initial setSelection. Updating engineType makes repeated selections of the same item do
        // nothing.
        if (position == 0 && dialog.engineType != 4) {
            IMUserManager.getInstance().setBucket(dialog.userId, 4);
            MessageUtils.showToast("已切换至HIM引擎，重新进入页面即可生效");
            dialog.engineType = 4;
        }
        else if(position == 1 && dialog.engineType != 3) {
            IMUserManager.getInstance().setBucket(dialog.userId, 3);
            MessageUtils.showToast("已切换至AIM引擎，重新进入页面即可生效");
            dialog.engineType = 3;
        }
        else if(position == 2 && dialog.engineType != 2) {
            IMUserManager.getInstance().setBucket(dialog.userId, 2);
            MessageUtils.showToast("已切换至自适应，重新进入页面即可生效");
            dialog.engineType = 2;
        }
        else if(position == 3 && dialog.engineType != 1) {
            IMUserManager.getInstance().setBucket(dialog.userId, 1);
            MessageUtils.showToast("已切换至AHIM引擎，重新进入页面即可生效");
            dialog.engineType = 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
