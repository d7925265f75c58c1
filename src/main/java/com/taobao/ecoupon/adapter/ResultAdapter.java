/*
 * Shows search results as a plain list of SearchPatientItem rows, each with a round avatar, a
 * display name, a phone number and an address. getView inflates a row once, caches its views in a
 * DrugViewHolder tag and passes the holder and item to initViewData, which fills them. The list
 * comes in through setDataList and is read by getCount and getItem. Each method except the
 * constructor passes its call to the static $ipChange hook when that hook is set.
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
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.ecoupon.business.out.SearchPatientItem;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 before setDataList is called.
     */
    private List<SearchPatientItem> mData = new ArrayList<SearchPatientItem>();

    public ResultAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it appear on
     * the next redraw.
     */
    public void setDataList(List<SearchPatientItem> dataList) { IpChange ipChange = $ipChange;if(ipChange != null){ipChange.ipc$dispatch("setDataList.(Ljava/util/List;)V", new Object[]{this, dataList});return; }this.mData = dataList;}


    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }else{
            return mData.size();
        }
    }

    @Override
    public SearchPatientItem getItem(int position) {
        IpChange ipChange = $ipChange;

        if(ipChange != null){
            return (SearchPatientItem)ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/selvodor/dr/search/SearchPatientItem;", new Object[]{this, position});
        }else{
            return mData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange !=  null){
            return ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, position})).longValue();
        }else{
            // The position doubles as the id, so ids are not stable when the data changes.
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;

        if(ipChange != null){
            return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, position, convertView, parent});
        }else{
            DrugViewHolder holder = null;
            if (convertView == null) {
                // Inflates with the application context rather than mContext, and without a
                // parent.
                LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication().getApplicationContext());
                convertView = inflater.inflate(R.layout.ddt_result_list_item, null);
                holder = new DrugViewHolder();
                holder.userImg = (JKUrlImageView) convertView.findViewById(R.id.user_img);
                // The circle feature is set only once, when the row is inflated, so reused rows
                // keep it.
                holder.userImg.setFastCircleViewFeature();
                holder.userName = (TextView) convertView.findViewById(R.id.jk_user_name);
                holder.address = (TextView) convertView.findViewById(R.id.jk_address);
                holder.phoneNum = (TextView)convertView.findViewById(R.id.jk_phone_num);
                convertView.setTag(holder);
            } else {
                holder = (DrugViewHolder)convertView.getTag();
            }
            initViewData(holder, getItem(position));
            return convertView;}

    }

    private void initViewData(DrugViewHolder holder, SearchPatientItem drugOutData) {
        IpChange ipChange = $ipChange;

        if(ipChange != null){
            ipChange.ipc$dispatch("initViewData.(Lcom/taobao/ecoupon/adapter/ResultAdapter$DrugViewHolder;Lcom/taobao/selvodor/dr/search/SearchPatientItem;)V", new Object[]{this, holder, drugOutData});
        }else{
            holder.userImg.setImageUrl(drugOutData.getHeadPhotoUrl());
            // A remark takes precedence over the user name. With remark "A" and name "B" the row
            // shows "A", and an empty or null remark falls back to the name.
            if (!TextUtils.isEmpty(drugOutData.getRemark())) {
                holder.userName.setText(drugOutData.getRemark());
            } else {
                holder.userName.setText(drugOutData.getUserName());
            }
            holder.phoneNum.setText(drugOutData.getPhoneNum());
            holder.address.setText(drugOutData.getAddress());
        }

    }

    /**
     * Holds one row's views, kept in the row's tag so findViewById runs only at inflation.
     */
    class DrugViewHolder {
        public JKUrlImageView userImg;
        public TextView userName;
        public TextView phoneNum;
        public TextView address;
    }
}
