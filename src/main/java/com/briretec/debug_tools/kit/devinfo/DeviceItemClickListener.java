/*
 * Opens the copy/share dialog for a tapped row, using the row's position to read the entry from
 * the activity's deviceInfos.
 */
package com.briretec.debug_tools.kit.devinfo;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.debug_tools.bean.DeviceInfoBean;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceInfoActivity activity;

    DeviceItemClickListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceInfoBean bean = activity.deviceInfos.get(position);
        // Entries without content open no dialog.
        if (bean.content != null) {
            activity.showAppInfoDialog(view.getContext(), bean.content);
        }
    }
}
