/*
 * Shows a centered title row with a fixed black oval icon, built in code as a
 * CenterTitleWithIconView. getItemView creates that view only when nothing is recycled and always
 * calls bindData. bindData resolves the data with getInterfaceData and copies a title and the
 * divider visibility onto the view. Data may arrive either wrapped in a template holder or as the
 * interface itself.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.CenterTitleWithIconView;

public class CenterTitleCircleIconProvider implements IViewProvider {
    public static transient  IpChange $ipChange;

    public CenterTitleCircleIconProvider(){
    }

    private Context mContext;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, originData, new Integer(position)});
        }

        mContext = context;
        if (convertView == null) {
            convertView = createView(context);
        }
        // Binding runs for recycled views too, so each row shows the title of its current data.
        bindData(context,convertView,originData);
        return convertView;
    }

    private View createView(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }

        CenterTitleWithIconView contentView = new CenterTitleWithIconView(context);
        return contentView;
    }

    private void bindData(Context context, View convertView, Object originData) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, context, convertView, originData});
            return;
        }

        // Data of neither accepted type resolves to null, and the calls that follow need a
        // non-null object.
        final CenterTitleCircleIconInterface data = getInterfaceData(originData);

        // The cast holds only for views created by createView.
        CenterTitleWithIconView titleContentView = (CenterTitleWithIconView) convertView;
        // The big title is used when it is non-empty; otherwise the small title is shown in the
        // same big-title slot. For example, a big title of "" and a small title of "Notes" shows
        // "Notes".
        if(!TextUtils.isEmpty(data.getBigTitleText())){
            titleContentView.setBigTitleText(data.getBigTitleText());
        }else {
            titleContentView.setBigTitleText(data.getSmallTitleText());
        }
        // The int from the data is passed straight to the view as the divider's visibility.
        titleContentView.setBottomDividerVisible(data.getBottomIconVisible());
        // The icon is the same drawable for every row and does not depend on the data.
        titleContentView.setIconImage(R.drawable.selvodor_black_oval);
    }

    private CenterTitleCircleIconInterface getInterfaceData(Object originData){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (CenterTitleCircleIconInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/CenterTitleCircleIconProvider$CenterTitleCircleIconInterface;", new Object[]{this, originData});
        }

        CenterTitleCircleIconInterface data = null;
        // A template wrapper is checked first and its getTemplateData result is cast to the
        // interface; anything else gives null.
        if(originData instanceof GetTemplateDataInterface){
            data = (CenterTitleCircleIconInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        }else if (originData instanceof CenterTitleCircleIconInterface){
            data = (CenterTitleCircleIconInterface) originData;
        }
        return data;
    }

    /**
     * collect view data which will be binded
     */
    public interface CenterTitleCircleIconInterface {
        /**
         * Visibility value for the bottom divider, passed through to the view unchanged.
         */
        int getBottomIconVisible();
        String getSmallTitleText();
        String getBigTitleText();
    }
}
