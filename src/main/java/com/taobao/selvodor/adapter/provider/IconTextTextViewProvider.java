/*
 * Draws a clickable row with an icon, a left text and a right text. getItemView reuses the passed
 * view or creates an IconTextTextView. bindData then gets the row data through getInterfaceData,
 * sets the icon resource, both texts and a click handler. Clicks go back to the data object
 * together with the Context of the call that bound it.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.IconTextTextView;

/**
 * Description : 有icon，左右双text的当条　带点击事件
 */
public class IconTextTextViewProvider implements IViewProvider {
    private Context mContext;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object listItemData, int position) {
        mContext = context;
        if (convertView == null) {
            convertView = createView(context);
        }
        // Binding runs on every call, so a recycled view gets the current row's icon, texts and
        // handler.
        bindData(context, convertView, listItemData);
        return convertView;
    }

    private View createView(Context context) {
        IconTextTextView barView = new IconTextTextView(context);
        return barView;
    }

    private void bindData(Context context, View convertView, Object originData) {
        IconTextTextViewInterface data = getInterfaceData(originData);
        IconTextTextView barView = (IconTextTextView) convertView;
        barView.setIconDrawable(data.getIconDrawableId());
        barView.setLeftText(data.getLeftText());
        barView.setRightText(data.getRightText());
        // Setting a new listener replaces the one left by the view's previous row. A click
        // therefore calls onLayoutClicked on this row's data.
        barView.setLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onLayoutClicked(context);
            }
        });
    }

    /**
     * As with the other providers, the template wrapper wins when both types match. The unwrapped
     * template data must implement IconTextTextViewInterface, or the cast throws.
     */
    private IconTextTextViewInterface getInterfaceData(Object originData) {
        IconTextTextViewInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (IconTextTextViewInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof IconTextTextViewInterface) {
            data = (IconTextTextViewInterface) originData;
        }
        return data;
    }

    public interface IconTextTextViewInterface {
        int getIconDrawableId();
        String getLeftText();
        String getRightText();
        void onLayoutClicked(Context context);
    }

}
