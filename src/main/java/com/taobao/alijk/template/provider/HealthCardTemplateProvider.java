/*
 * Displays a HealthCardView filled with a list of card items. getItemView creates the view or
 * reuses the one passed in, resolves the template data from either a wrapper or the data object
 * itself, and passes its item list to setData on every call, so a reused view always shows the
 * current item's list.
 */
package com.taobao.alijk.template.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.template.view.HealthCardView;

import java.util.List;

public class HealthCardTemplateProvider implements IViewProvider {
    /**
     * Supplies the list handed to HealthCardView.setData.
     */
    public interface HealthCardTemplateInterface {
        List<HealthCardView.HealthCardDataInterface> getItemList();
    }

    public HealthCardTemplateProvider(){}

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        if (convertView == null) {
            convertView = new HealthCardView(context);
        }
        // The cast means a view passed in must be a HealthCardView created here.
        bindData((HealthCardView) convertView, originData);
        return convertView;
    }

    private void bindData(HealthCardView view, Object originData) {
        HealthCardTemplateInterface data = getInterfaceData(originData);
        view.setData(data.getItemList());
    }

    /**
     * The wrapper check comes first; unrecognised input gives null, and a wrapped object of
     * another type throws ClassCastException.
     */
    private HealthCardTemplateInterface getInterfaceData(Object originData) {
        HealthCardTemplateInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            GetTemplateDataInterface getTemplateData = ((GetTemplateDataInterface) originData);
            data = (HealthCardTemplateInterface) getTemplateData.getTemplateData();
        } else if (originData instanceof HealthCardTemplateInterface) {
            data = (HealthCardTemplateInterface) originData;
        }
        return data;
    }

}
