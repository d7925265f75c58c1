/*
 * Binds DeviceInfoBean items to rows that have a title and a content text view. The list starts
 * empty and is replaced wholesale by setDeviceInfos, which also triggers a redraw. Positions map
 * straight to list indexes and to item ids.
 */
package com.briretec.debug_tools.kit.devinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.debug_tools.AppResources.Id;
import com.briretec.debug_tools.AppResources.Layout;
import com.briretec.debug_tools.bean.DeviceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoAdapter extends BaseAdapter {
    private Context context;
    private List<DeviceInfoBean> items = new ArrayList<>();

    public DeviceInfoAdapter(Context context) {
        this.context = context;
    }

    public void setDeviceInfos(List<DeviceInfoBean> deviceInfoBeans) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // on the next redraw. A null argument would make getCount throw.
        this.items = deviceInfoBeans;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds the inflated layout, so inflation happens only for new
        // rows; the text views are still looked up on every call.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(Layout.ah_debug_tools_list_item_device_info, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(Id.tv_title);
        TextView tvContent = (TextView) convertView.findViewById(Id.tv_content);
        DeviceInfoBean deviceInfo= items.get(position);
        tvTitle.setText(deviceInfo.title);
        tvContent.setText(deviceInfo.content);
        return convertView;
    }
}
