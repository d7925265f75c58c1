/*
 * Builds a clickable row with a left icon glyph and a text label, and routes taps on the row back
 * to the item's data object. getItemView inflates the row once and keeps its views in a ViewHolder
 * tag for reuse. bindData resolves the item through getInterfaceData, fills the label and glyph,
 * and installs a new click listener that captures that item. Each method, and the listener's
 * onClick, hands its call to its own static $ipChange hook when that hook is set.
 */
package com.taobao.selvodor.template.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.iconfont.IconFont;

public class IconTextMoreTemplateProvider implements IViewProvider {
    public static transient  IpChange $ipChange;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int pos) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View)change.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, data, new Integer(pos)});
        } else {
            ViewHolder holder = null;
            // A fresh row is inflated only when none is recycled, and a recycled row's tag is cast
            // to this class's ViewHolder, so it must have been built here.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.selvodor_icon_text_more_template_layout, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (IconTextMoreTemplateProvider.ViewHolder)convertView.getTag();
            }
            // With null data a recycled row keeps its previous text, glyph and click listener.
            if (data != null && holder != null) {
                this.bindData(context, holder, data);
            }

            return convertView;
        }
    }

    /**
     * context and data are final because the anonymous listener captures them, so a tap acts on
     * the item bound last to this row.
     */
    private void bindData(final Context context, IconTextMoreTemplateProvider.ViewHolder holder, Object originData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("bindData.(Landroid/content/Context;Lcom/taobao/selvodor/template/provider/IconTextMoreTemplateProvider$ViewHolder;Ljava/lang/Object;)V", new Object[]{this, context, holder, originData});
        } else {
            final IconTextMoreTemplateProvider.IconTextMoreDataInterface data = this.getInterfaceData(originData);
            holder.mTextView.setText(data.getText());
            // getIconFont returns a string resource id, which is resolved through the Context's
            // resources. An id that is not a string resource makes getString throw
            // Resources.NotFoundException.
            holder.mLeftIconFont.setText(context.getResources().getString(data.getIconFont(context)));
            // Each bind replaces the root layout's previous listener, so after recycling a tap
            // reaches only the current item's onLayoutClicked.
            holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                // The anonymous listener has its own static hook, separate from the provider's
                // $ipChange, so assigning one does not redirect the other.
                public static transient  IpChange $ipChange;
                @Override
                public void onClick(View v) {
                    IpChange clickChange = $ipChange;
                    if (clickChange != null) {
                        clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        data.onLayoutClicked(context);
                    }
                }
            });
        }
    }

    /**
     * The wrapper form is checked before the direct form, and null comes back when originData
     * matches neither.
     */
    private IconTextMoreTemplateProvider.IconTextMoreDataInterface getInterfaceData(Object originData) {
        IconTextMoreTemplateProvider.IconTextMoreDataInterface data = null;
        IpChange change = $ipChange;
        if (change != null) {
            return (IconTextMoreTemplateProvider.IconTextMoreDataInterface)change.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/template/provider/IconTextMoreTemplateProvider$IconTextMoreDataInterface;", new Object[]{this, originData});
        } else {
            if (originData instanceof GetTemplateDataInterface) {
                GetTemplateDataInterface interfaceData = (GetTemplateDataInterface)originData;
                data = (IconTextMoreTemplateProvider.IconTextMoreDataInterface)interfaceData.getTemplateData();
            } else if (originData instanceof IconTextMoreTemplateProvider.IconTextMoreDataInterface) {
                data = (IconTextMoreTemplateProvider.IconTextMoreDataInterface)originData;
            }

            return data;
        }
    }

    /**
     * Holds the three views a bind touches; mRootLayout is the view that receives the click
     * listener.
     */
    private class ViewHolder {
        public RelativeLayout mRootLayout;
        public TextView mTextView;
        public IconFont mLeftIconFont;

        public ViewHolder(View convertView) {
            this.mRootLayout = (RelativeLayout)convertView.findViewById(R.id.add_device_layout);
            this.mTextView = (TextView)convertView.findViewById(R.id.text_desc);
            this.mLeftIconFont = (IconFont)convertView.findViewById(R.id.left_iconfont);
        }
    }

    /**
     * Contract for a row's data: getIconFont supplies a string resource id, not the glyph text,
     * and onLayoutClicked runs on the main thread with the Context given to getItemView.
     */
    public interface IconTextMoreDataInterface {
        String getText();

        int getIconFont(Context context);

        void onLayoutClicked(Context context);
    }
}
