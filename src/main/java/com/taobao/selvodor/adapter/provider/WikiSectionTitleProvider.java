/*
 * Builds a WikiSectionTitleView row and fills it with a title, an abstract text and a title icon
 * whose visibility follows the item's showIcon flag. getItemView creates the view only when no
 * recycled view is given and binds data on every call. The item is read directly as the data
 * interface or unwrapped from a GetTemplateDataInterface.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.WikiSectionTitleView;

public class WikiSectionTitleProvider implements IViewProvider {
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
        return new WikiSectionTitleView(context);
    }

    private void bindData(final Context context, View itemView, Object itemData) {
        final WikiSectionTitleDataInterface data = getInterfaceData(itemData);
        WikiSectionTitleView viewHolder = (WikiSectionTitleView) itemView;
        viewHolder.setTitle(data.getTitle());
        // GONE is used instead of INVISIBLE, so a hidden icon takes no space, and both branches
        // run so a reused row drops the previous item's icon state.
        if (data.showIcon()){
            viewHolder.setTitleIconVisible(View.VISIBLE);
        } else {
            viewHolder.setTitleIconVisible(View.GONE);
        }
        viewHolder.setAbstractText(data.getAbstractText());
    }

    private WikiSectionTitleDataInterface getInterfaceData(Object originData) {
        WikiSectionTitleDataInterface interfaceData = null;
        // Wrapped items are unwrapped first; an object of any other type yields null.
        if (originData instanceof GetTemplateDataInterface) {
            interfaceData = (WikiSectionTitleDataInterface) ((GetTemplateDataInterface)originData).getTemplateData();
        } else if (originData instanceof WikiSectionTitleDataInterface) {
            interfaceData = (WikiSectionTitleDataInterface) originData;
        }
        return interfaceData;
    }

    public interface WikiSectionTitleDataInterface {
        String getTitle();
        boolean showIcon();
        String getAbstractText();
    }

}
