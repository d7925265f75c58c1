/*
 * Draws a show-more row inflated from a layout: a right-side text and a tappable area that
 * forwards the tap to the row's data. getItemView reuses a recycled view's ViewHolder from its
 * tag, or creates one and stores it there. It binds only when both the data and the holder are
 * present. bindData resolves a ShowMoreDataInterface through getInterfaceData and sets the text
 * and the click listener. When the static $ipChange hook is set, each method passes its call to it
 * instead.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;

public class ShowMoreProvider implements IViewProvider {
    public static transient IpChange $ipChange;

    /**
     * The row data contract: getRightText supplies the label, and onLayoutClicked receives the
     * binding context on tap.
     */
    public interface ShowMoreDataInterface {
        String getRightText();

        void onLayoutClicked(Context context);
    }

    private class ViewHolder {
        public RelativeLayout mShowMoreLayout;
        public TextView mRightText;

        public ViewHolder(View convertView) {
            this.mShowMoreLayout = (RelativeLayout) convertView.findViewById(R.id.selvodor_show_more_layout);
            this.mRightText = (TextView) convertView.findViewById(R.id.selvodor_show_more_text);
        }
    }

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        ViewHolder viewHolder;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, originData, new Integer(position)});
        }
        if (convertView == null) {
            // Inflated with a null parent and attachToRoot false, so the view is returned
            // unattached and the root's XML layout parameters are not resolved against a parent.
            convertView = inflater.inflate(R.layout.selvodor_show_more_layout, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view with no ViewHolder tag yields null here, and the check below then
            // skips binding instead of failing.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Null data leaves the view as it was, including any text and listener from an earlier
        // item.
        if (!(originData == null || viewHolder == null)) {
            bindData(context, viewHolder, originData);
        }
        return convertView;
    }

    private void bindData(final Context context, ViewHolder holder, Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/adapter/provider/ShowMoreProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
            return;
        }
        // data is used without a null check, so originData must be a wrapper or a
        // ShowMoreDataInterface; getInterfaceData returns null otherwise.
        final ShowMoreDataInterface data = getInterfaceData(originData);
        holder.mRightText.setText(data.getRightText());
        // The listener sits on mShowMoreLayout rather than the whole row and is replaced on every
        // bind.
        holder.mShowMoreLayout.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    data.onLayoutClicked(context);
                }
            }
        });
    }

    private ShowMoreDataInterface getInterfaceData(Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShowMoreDataInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/ShowMoreProvider$ShowMoreDataInterface;", new Object[]{this, originData});
        }
        ShowMoreDataInterface data = null;
        // The wrapper is checked first; its template data is cast unchecked and must implement
        // ShowMoreDataInterface.
        if (originData instanceof GetTemplateDataInterface) {
            data = (ShowMoreDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof ShowMoreDataInterface) {
            data = (ShowMoreDataInterface) originData;
        }
        return data;
    }
}
