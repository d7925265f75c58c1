/*
 * Builds IconTextTextView rows and fills them from IconTextData: an icon resource, left and right
 * text, and a click handler. The data may come directly or wrapped in a ValueSupplier, and
 * extractData unwraps it. bindData pushes the values and installs a new IconTextClickListener that
 * delegates back to the same data object.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.IconTextTextView;

public class IconTextViewProvider implements ViewProvider
{
    private Context                            context;

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position)
    {
        this.context = context;
        View view = convertView;
        // New rows are constructed in code, not inflated. Recycled ones must be IconTextTextView
        // for the cast in bindData.
        if (view == null) {
            view = createView(context);
        }
        bindData(context, view, data);
        return view;
    }

    private View createView(Context context)
    {
        View container = new IconTextTextView(context);
        return container;
    }

    private void bindData(Context context, View view, Object data)
    {
        IconTextData dataObj = extractData(data);
        IconTextTextView viewHolder = (IconTextTextView) view;
        viewHolder.setIconDrawable(dataObj.getIconDrawableId());
        viewHolder.setLeftText(dataObj.getLeftText());
        viewHolder.setRightText(dataObj.getRightText());
        // A fresh listener per bind keeps a recycled row from acting on its previous item's data.
        viewHolder.setLayoutOnClickListener(new IconTextClickListener(this, dataObj, context));
    }

    private IconTextData extractData(Object data)
    {
        // Null is returned for any other data type, and bindData uses the result without checking
        // it.
        IconTextData retData = null;
        if (data instanceof ValueSupplier) {
            Object rawData = ((ValueSupplier) data).getValue();
            retData = (IconTextData) rawData;
        } else if (data instanceof IconTextData) {
            retData = (IconTextData) data;
        }
        return retData;
    }

    public static interface IconTextData
    {
        int getIconDrawableId();

        String getLeftText();

        String getRightText();

        void onLayoutClicked(Context context);
    }

}
