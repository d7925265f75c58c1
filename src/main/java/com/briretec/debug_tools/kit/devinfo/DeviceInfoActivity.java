/*
 * Shows a list of device-information entries and lets the user copy or share an entry's content.
 * onCreate wires the back button and the list, then showNotLoginView hands a load task and an
 * adapter-refresh task to ThreadManager. The load task fills the shared deviceInfos list, and the
 * refresh task gives that same list to the adapter. Item clicks read deviceInfos by position and
 * open the action dialog built in showAppInfoDialog.
 */
package com.briretec.debug_tools.kit.devinfo;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.debug_tools.AppResources.Id;
import com.briretec.debug_tools.AppResources.Layout;
import com.briretec.debug_tools.bean.DeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends AHBaseActivity {
    /**
     * Labels for the action dialog, in an order that fixes the indexes DeviceInfoDialogListener
     * switches on: 0 for the first label and 1 for the second.
     */
    private final String[] actionItems = new String[]{"复制", "分享"};

    private ListView deviceListView;
    DeviceInfoAdapter adapter;
    /**
     * Shared with the tasks and the click listener. The adapter receives this same list reference,
     * so list-view positions index it directly.
     */
    List<DeviceInfoBean> deviceInfos = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.ah_debug_tools_activity_device_info);
        findViewById(Id.left_back).setOnClickListener(new FinishClickListener(this));
        deviceListView = (ListView) findViewById(Id.lv_device);
        adapter = new DeviceInfoAdapter(this);
        deviceListView.setAdapter(adapter);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        showNotLoginView();
    }

    private void showNotLoginView() {
        // LoadDeviceInfoTask fills deviceInfos and RefreshAdapterTask hands it to the adapter, so
        // the refresh must come after the load for rows to appear.
        com.uc.util.base.thread.ThreadManager.execute(
                new LoadDeviceInfoTask(this),
                new RefreshAdapterTask(this));
    }

    void showAppInfoDialog(@NonNull Context context, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("应用信息");
        // The listener keeps the clicked content, so either action works on that entry.
        builder.setItems(actionItems, new DeviceInfoDialogListener(this, content));
        builder.show();
    }
}
