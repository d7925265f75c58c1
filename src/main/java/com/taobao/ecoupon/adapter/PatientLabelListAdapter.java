/*
 * Lists patients for a label screen with one text per row, showing the remark when it is non-empty
 * and otherwise the user name. The list passed to the constructor replaces the initial empty list
 * and is read directly, so changes to it show after the adapter is refreshed. Rows reuse a holder
 * stored in the view tag, and each item id is its position.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.PatientLaberData;

import java.util.ArrayList;
import java.util.List;

public class PatientLabelListAdapter extends BaseAdapter {

    private List<PatientLaberData> mList = new ArrayList<PatientLaberData>();
    private Context mContext;

    public PatientLabelListAdapter(Context context, List<PatientLaberData> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LaberViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new LaberViewHolder();
            LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
            convertView = inflater.inflate(R.layout.fd_patientlabel_item, null);
            viewHolder.tagName = (TextView) convertView.findViewById(R.id.laber_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =(LaberViewHolder) convertView.getTag();
        }
        // Null entries are skipped and no text is set for them.
        if (mList.get(position) != null) {
            PatientLaberData laberObj = mList.get(position);
            String remark = laberObj.getRemark();
            String userName = laberObj.getUserName();
            // A remark that is null or empty falls back to the user name; a remark such as "VIP"
            // is shown instead of the name.
            if (!TextUtils.isEmpty(remark)) {
                viewHolder.tagName.setText(remark);
            } else {
                viewHolder.tagName.setText(userName);
            }

        }
        return convertView;
    }

    class LaberViewHolder {
        public TextView tagName;
    }
}
