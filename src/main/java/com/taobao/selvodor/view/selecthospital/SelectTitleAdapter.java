/*
 * Feeds title rows to a list: each row inflates adapter_select_title_item and receives a new
 * SelectTitleView set to that position's string. The strings come from setTitleData, and the
 * adapter starts with an empty list, so it shows no rows until data is given.
 */
package com.taobao.selvodor.view.selecthospital;


import com.taobao.alijk.view.selecthospital.SelectTitleView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.DdtBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectTitleAdapter extends DdtBaseAdapter {
    public static transient /* synthetic */ IpChange $ipChange;
    private Context mContext;
    /**
     * Starts empty rather than null, so getCount returns 0 before setTitleData is called.
     */
    private List<String> titleList = new ArrayList<String>();
    public SelectTitleAdapter(Context context){
        this.mContext = context;
    }


    /**
     * Keeps the caller's list by reference and does not trigger a refresh; a null list makes
     * getCount return 0.
     */
    public void setTitleData(List<String> titleList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTitleData.(Ljava/util/List;)V", new Object[]{this, titleList});
        } else {
            this.titleList = titleList;
        }
    }


    @Override
    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public String getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getItem.(I)Ljava/lang/String;", new Object[]{this, Integer.valueOf(position)});
        }
        // Returns the string itself, which selectTitleData passes to setSelect.
        return titleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, Integer.valueOf(position)})).longValue();
        }
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, Integer.valueOf(position), convertView, parent});
        }
        TitleViewHolder titleViewHolder = null;
        if (convertView == null) {
            // Inflates with the application context, while the title view below is built with
            // mContext.
            LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication());
            // Passing parent with attachToRoot false keeps the layout params from the XML without
            // adding the row to parent.
            convertView = inflater.inflate(R.layout.adapter_select_title_item, parent, false);
            titleViewHolder = new TitleViewHolder();
            titleViewHolder.select_title_item = (LinearLayout) convertView.findViewById(R.id.select_title_item);
            convertView.setTag(titleViewHolder);
        }else{
            titleViewHolder = (TitleViewHolder) convertView.getTag();
        }
        selectTitleData(titleViewHolder,position);
        return convertView;
    }

    /**
     * Creates a new SelectTitleView for the string at this position and appends it to the row's
     * select_title_item container.
     */
    private void selectTitleData(TitleViewHolder titleViewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("selectTitleData.(Lcom/taobao/selvodor/view/selecthospital/SelectTitleAdapter$TitleViewHolder;I)V", new Object[]{this, titleViewHolder, Integer.valueOf(position)});
            return;
        }
        SelectTitleView selectTitleView = new SelectTitleView(mContext);
        selectTitleView.setSelect(getItem(position));
        titleViewHolder.select_title_item.addView(selectTitleView);
    }

    static class TitleViewHolder{
        LinearLayout select_title_item;
    }
}
