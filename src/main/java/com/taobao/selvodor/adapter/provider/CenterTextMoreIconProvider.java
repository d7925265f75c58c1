/*
 * Shows a single centered-text row, built in code as a CenterTextMoreIconView rather than
 * inflated. getItemView creates that view only when nothing is recycled and then calls bindData.
 * bindData resolves the row data with getInterfaceData, sets the text, and attaches a click
 * listener that hands the click back to the data object. getInterfaceData accepts either a
 * template wrapper or the interface itself.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.CenterTextMoreIconView;

public class CenterTextMoreIconProvider implements IViewProvider{
    public static transient  IpChange $ipChange;

    public CenterTextMoreIconProvider(){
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
        // Binding runs for both new and recycled views, so every row shows the data for its own
        // position.
        bindData(context,convertView,originData);
        return convertView;
    }

    private void bindData(final Context context, View convertView, Object originData) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, context, convertView, originData});
            return;
        }

        // Data of neither accepted type gives null here, and the calls that follow need a non-null
        // object, so callers must pass one of those two types.
        final CenterTextMoreIconInterface data = getInterfaceData(originData);

        // convertView must be a CenterTextMoreIconView, which holds only when it was created by
        // createView.
        CenterTextMoreIconView textMoreIconView = (CenterTextMoreIconView) convertView;
        textMoreIconView.setCenterText(data.getCenterText());
        // A new listener is attached on each bind, so a click on a recycled view goes to the
        // current item's data, not to an earlier item's.
        textMoreIconView.setLayoutClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public  void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                data.onLayoutClicked(context);
            }
        });
    }

    private View createView(Context context) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }

        CenterTextMoreIconView contentView = new CenterTextMoreIconView(context);
        return contentView;
    }

    private CenterTextMoreIconInterface getInterfaceData(Object originData){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (CenterTextMoreIconInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/CenterTextMoreIconProvider$CenterTextMoreIconInterface;", new Object[]{this, originData});
        }

        CenterTextMoreIconInterface data = null;
        // A template wrapper is checked first and its getTemplateData result is cast to the
        // interface; any other type yields null.
        if(originData instanceof GetTemplateDataInterface){
            data = (CenterTextMoreIconInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        }else if (originData instanceof CenterTextMoreIconInterface){
            data = (CenterTextMoreIconInterface) originData;
        }
        return data;
    }

    /**
     * The contract the row data must meet: the text to center, and what to do when the row is
     * tapped, given the context from binding.
     */
    public interface CenterTextMoreIconInterface{
        void onLayoutClicked(Context context);
        String getCenterText();
    }
}
