/*
 * Shows a system message as a bare TextView with a fixed background color and the text of its
 * SystemVO content. A new row gets the TextView; a recycled one only gets new text. When $ipChange
 * is set, the call goes to ipc$dispatch instead.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.imkit.message.vo.MessageVO;
import com.briretec.imkit.message.vo.SystemVO;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public class SystemProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    @Override
    public View getItemView(Context context, View convertView,
                            LayoutInflater inflater, Object data, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;",
                    new Object[]{this, context, convertView, inflater, data, new Integer(position)});
        }

        MessageVO item = (MessageVO) data;
        View view = convertView;
        if (convertView == null) {
            view = new TextView(context);
            // The background is set only at creation, so a recycled view must also have come from
            // this provider to keep it.
            view.setBackgroundColor(context.getResources().getColor(R.color.ahui_color_c5));
        }
        ((TextView) view).setText(((SystemVO)item.content).text);
        return view;
    }



}
