/*
 * Lays out a list of FlowTagInfo as chips in a flow layout and keeps at most one of them checked
 * through its own methods. Every change to the checked flags is followed by refreshTags.
 * refreshTags removes all chips and builds a new one for each info, so the chips always mirror the
 * list.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.briretec.client.view.AHFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SingleInfoFlowTagView extends LinearLayout implements SingleInfoFlowTagItemView.OnTagSelectedListener {


    /**
     * Starts empty so getSelected and clearSelection work before any data is set. setDataList
     * keeps the caller's list object itself, not a copy.
     */
    private List<SingleInfoFlowTagItemView.FlowTagInfo> dataList = new ArrayList<SingleInfoFlowTagItemView.FlowTagInfo>();
    private AHFlowLayout tagLayout;

    public SingleInfoFlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(ConsultResources.Layout2.single_info_flow_tag_view, this, true);
        tagLayout = (AHFlowLayout) findViewById(ConsultResources.Id.tags);
    }

    public void setDataList(List<SingleInfoFlowTagItemView.FlowTagInfo> dataList) {
        this.dataList = dataList;
        refreshTags();
    }

    public List<SingleInfoFlowTagItemView.FlowTagInfo> getDataList() {
        return dataList;
    }

    /**
     * Rebuilds every chip from scratch instead of updating the existing ones. Each new chip gets
     * this view as its selection listener.
     */
    private void refreshTags() {
        tagLayout.removeAllViews();
        for (SingleInfoFlowTagItemView.FlowTagInfo info : dataList) {
            SingleInfoFlowTagItemView view = new SingleInfoFlowTagItemView(getContext());
            view.setData(info);
            view.setOnSelectedListener(this);
            tagLayout.addView(view);
        }
    }

    @Override
    public void onTagSelected(SingleInfoFlowTagItemView.FlowTagInfo info) {
        for (SingleInfoFlowTagItemView.FlowTagInfo item : dataList) {
            if(item != info){
                item.checked = false;
            }
        }
        refreshTags();
    }

    /**
     * Returns the first checked item in list order, or null when none is checked or the list is
     * empty.
     */
    public SingleInfoFlowTagItemView.FlowTagInfo getSelected(){
        for(SingleInfoFlowTagItemView.FlowTagInfo info : dataList){
            if(info.checked){
                return info;
            }
        }

        return null;
    }
    /** 清空*/
    public void clearSelection(){
        // Resets every flag and then redraws, so all the chips turn gray.
        for(SingleInfoFlowTagItemView.FlowTagInfo info : dataList){
            info.checked = false;
        }
        refreshTags();
    }
    /**
     * Each label must be non-null, because equals is called on it. Every item whose label matches
     * is checked, so duplicate labels can leave more than one item checked.
     */
    public void selectByText(String text){
        for(SingleInfoFlowTagItemView.FlowTagInfo info : dataList){
            if(info.getLabel().equals(text)){
                info.setChecked(true);
            }else{
                info.setChecked(false);
            }
        }
        refreshTags();
    }
}
