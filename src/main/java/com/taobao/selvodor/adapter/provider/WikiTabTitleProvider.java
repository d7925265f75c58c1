/*
 * Supplies a WikiTabTitleView row whose only binding is the tab selection listener taken from the
 * item. The view is constructed when no recycled one is given, and each call passes the current
 * item's listener to it, so tab selection is reported to the item's own listener and not handled
 * here.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.view.WikiTabTitleView;

public class WikiTabTitleProvider implements IViewProvider {
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object itemData, int position) {
        mContext = context;
        if (convertView == null) {
            convertView = createView(context);
        }
        bindData(context, convertView, itemData);
        return convertView;
    }

    private View createView(Context context) {
        return new WikiTabTitleView(context);
    }

    private void bindData(final Context context, View itemView, Object itemData) {
        final WikiTabTitleDataInterface data = getInterfaceData(itemData);
        WikiTabTitleView viewHolder = (WikiTabTitleView) itemView;
        // The listener is replaced on every bind, so a reused view reports tab changes for the
        // current item.
        viewHolder.setTabSelectListener(data.getTabSelectListener());
    }

    private WikiTabTitleDataInterface getInterfaceData(Object originData) {
        WikiTabTitleDataInterface interfaceData = null;
        // A wrapped item is unwrapped through getTemplateData(), a direct implementation is cast,
        // and anything else gives null.
        if (originData instanceof GetTemplateDataInterface) {
            interfaceData = (WikiTabTitleDataInterface) ((GetTemplateDataInterface)originData).getTemplateData();
        } else if (originData instanceof WikiTabTitleDataInterface) {
            interfaceData = (WikiTabTitleDataInterface) originData;
        }
        return interfaceData;
    }

    public interface WikiTabTitleDataInterface {
        WikiTabTitleView.OnTabSelectListener getTabSelectListener();
    }

}
