/*
 * Renders a demo conversation item as a plain TextView of labelled lines: session, creation time,
 * category, visit, user, service name and status, and doctor name. A recycled view is reused when
 * one is given.
 */
package com.briretec.chat.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.consult.business.out.DemoConvItem;
import com.taobao.alijk.adapter.consult.ViewProvider;

public class DemoConvItemTextProvider implements ViewProvider {

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater,
                        Object demoConvItem, int position) {

        // A non-null convertView is assumed to be a TextView made here; any other view type fails
        // the cast below.
        View view = convertView;
        if (view == null) {
            view = new TextView(context);
        }
        TextView textView = (TextView)view;

        setTextContent(textView, (DemoConvItem) demoConvItem);
        return view;
    }

    private void setTextContent(TextView view, DemoConvItem convItem) {
        // Null field values are appended as the text "null". The result always ends with a
        // newline, for example "createTime:...\n...\nserviceName|serviceStatus\n".
        StringBuffer buffer = new StringBuffer();
        // The session line is left out entirely when visitExtInfo is null, while the plain fields
        // below always print.
        if (convItem.visitExtInfo != null) {
            buffer.append("sessionId:");
            buffer.append(convItem.visitExtInfo.sessionId);
            buffer.append("\n");
        }
        buffer.append("createTime:");
        buffer.append(convItem.createTime);
        buffer.append("\n");

        buffer.append("categoryCode:");
        buffer.append(convItem.categoryCode);
        buffer.append("\n");

        buffer.append("visitId:");
        buffer.append(convItem.visitId);
        buffer.append("\n");

        buffer.append("userId:");
        buffer.append(convItem.userId);
        buffer.append("\n");

        // The service name and status share one unlabelled line, separated by "|".
        buffer.append(convItem.serviceName);
        buffer.append("|");
        buffer.append(convItem.serviceStatus);
        buffer.append("\n");

        // Without doctorInfo, the output ends at the service line.
        if (convItem.doctorInfo != null) {
            buffer.append("doctorName:");
            buffer.append(convItem.doctorInfo.doctorName);
            buffer.append("\n");
        }

        view.setText(buffer.toString());
    }
}
