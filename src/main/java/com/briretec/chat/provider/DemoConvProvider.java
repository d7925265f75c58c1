/*
 * Shows a conversation list item as a plain TextView whose text lists the item's fields, one per
 * line, mostly as key:value pairs. getItemView creates the TextView only for a new row and resets
 * the text on every call. Both methods defer to ipc$dispatch when the static $ipChange is set.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.consult.business.out.DemoConvItem;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

/**
 * 咨询列表界面消息的布局view
 */
public class DemoConvProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;",
                    new Object[]{this, context, convertView, inflater, data, new Integer(position)});
        }

        View view = convertView;
        if (convertView == null) {

            // No layout params, padding or holder are set. A recycled view must be a TextView,
            // because bindData receives it through a cast.
            view = new TextView(context);

        }

        bindData((TextView) view, (DemoConvItem)data);

        return view;
    }
    private void bindData(TextView tv, DemoConvItem data){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindData.(Landroid/widget/TextView;Lcom/briretec/consult/business/out/DemoConvItem;)V",
                    new Object[]{this, tv, data});
            return;
        }

        StringBuffer sb = new StringBuffer();

        // The sessionId and doctorName lines appear only when their nested objects exist. Other
        // object fields that are null print as the word null, and service name and status share
        // one line joined by a bar.
        if (data.visitExtInfo != null) {
            sb.append("sessionId:").append(data.visitExtInfo.sessionId).append("\n");
        }
        sb.append("createTime:").append(data.createTime).append("\n");
        sb.append("categoryCode:").append(data.categoryCode).append("\n");
        sb.append("visitId:").append(data.visitId).append("\n");
        sb.append("userId:").append(data.userId).append("\n");
        sb.append(data.serviceName).append("|").append(data.serviceStatus).append("\n");
        if (data.doctorInfo != null) {
            sb.append("doctorName:").append(data.doctorInfo.doctorName).append("\n");
        }

        tv.setText(sb.toString());
    }

}
