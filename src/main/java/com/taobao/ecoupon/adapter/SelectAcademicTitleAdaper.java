/*
 * Lists academic titles as single-line rows, each showing an AcademicTitleOutData's name. setData
 * stores the list, while getCount and getItem treat a missing list as empty. getView inflates a
 * row once, caches a nested ViewHolder in its tag via view2Holder and fills it through bindView.
 * Each method except the constructor forwards to the static $ipChange hook when it is set.
 */
package com.taobao.ecoupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.business.out.AcademicTitleOutData;

import java.util.List;

public class SelectAcademicTitleAdaper extends BaseAdapter {
    public static transient IpChange $ipChange;
    private Context mContext;
    private View mConvertView;
    private List<AcademicTitleOutData> mData;

    public SelectAcademicTitleAdaper(Context context) {
        this.mContext = context;
    }

    public void setData(List<AcademicTitleOutData> promotionUmpDTOList) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, promotionUmpDTOList});
        }else{
            mData = promotionUmpDTOList;
        }
    }

    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number)ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }else{
            // A null list reports 0 rows, so getView, which reads mData without a null check, is
            // not asked for any row.
            return mData == null ? 0 : mData.size();
        }
    }

    @Override
    public Object getItem(int position) {

        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, position});
        }else{
            // Returns null instead of throwing when no data has been set.
            return mData == null ? null : mData.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number)ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, position})).longValue();
        }else{
            // The position serves as the id.
            return position;
        }
    }

    public void bindView(ViewHolder viewHolder, AcademicTitleOutData data) {


        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/ecoupon/adapter/SelectAcademicTitleAdaper$ViewHolder;Lcom/taobao/ecoupon/business/out/AcademicTitleOutData;)V", new Object[]{this, viewHolder, data});
        }else{
            // Expects a non-null item and writes its name field directly into the row.
            viewHolder.mNameTv.setText(data.name);
        }
    }

    private String getNameStr(AcademicTitleOutData data) {
        IpChange ipChange = $ipChange;

        if(ipChange != null){
            return (String)ipChange.ipc$dispatch("getNameStr.(Lcom/taobao/ecoupon/business/out/AcademicTitleOutData;)Ljava/lang/String;", new Object[]{this, data});
        }else{
            return "";
        }
    }

    public ViewHolder view2Holder(View view) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (ViewHolder)ipChange.ipc$dispatch("view2Holder.(Landroid/view/View;)Lcom/taobao/ecoupon/adapter/SelectAcademicTitleAdaper$ViewHolder;", new Object[]{this, view});
        }else{
            return new ViewHolder(view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (View)ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, position, convertView, parent});
        }else{
            View localConvertView = convertView;

            if (localConvertView == null) {
                // Inflates with the constructor's context and no parent; the holder is created
                // once per new row.
                localConvertView = LayoutInflater.from(mContext).inflate(R.layout.alih_select_academic_title_layout, null);
                localConvertView.setTag(view2Holder(localConvertView));
            }
            // Keeps a reference to the row most recently handed out.
            mConvertView = localConvertView;
            ViewHolder viewHolder = (ViewHolder) localConvertView.getTag();
            bindView(viewHolder, mData.get(position));
            return localConvertView;
        }
    }

    /**
     * A nested holder, separate from the selvodor ViewHolder the patient list uses, holding this
     * layout's single name view.
     */
    private static class ViewHolder {
        public TextView mNameTv;

        public ViewHolder(View view) {
            this.mNameTv = (TextView) view.findViewById(R.id.promotion_name);
        }
    }
}
