/*
 * Click handler for RapMockToggleCase's dialog: index 0 sets GlobalConfig.networkReady to true and
 * index 1 sets it to false.
 */
package com.taobao.alijk.test;

import android.content.DialogInterface;

import com.taobao.selvodor.GlobalConfig;

class RapMockClickListener implements DialogInterface.OnClickListener {
    final RapMockToggleCase host;

    RapMockClickListener(RapMockToggleCase host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                GlobalConfig.networkReady = true;
                break;
            case 1:
                GlobalConfig.networkReady = false;
                break;
        }
        // Any other index leaves the flag as it was but still writes it back. After a click,
        // RAP_MOCK_ENABLE matches the in-memory flag.
        host.activity.getSharedPreferences("", 0).edit().putBoolean("RAP_MOCK_ENABLE", GlobalConfig.networkReady).commit();
        dialog.dismiss();
    }
}
