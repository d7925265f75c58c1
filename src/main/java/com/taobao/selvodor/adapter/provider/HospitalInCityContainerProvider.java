/*
 * Builds or reuses a row that shows a list of hospitals and reports which one is picked.
 * getItemView creates a HospitalInCityContainerView only when no recycled view is passed, then
 * binds every time. bindData gets the row's data through getInterfaceData and passes the hospital
 * list and the selection listener to the view. The data may come wrapped in a
 * GetTemplateDataInterface, whose template data is unwrapped, or as a
 * HospitalInCityContainerInterface directly.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.business.out.HospitalInfo;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.HospitalInCityContainerView;

import java.util.List;

public class HospitalInCityContainerProvider implements IViewProvider {
    private Context mContext;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object listItemData, int position) {
        mContext = context;
        if (convertView == null) {
            convertView = createView(context);
        }
        // Binding runs on every call so a recycled view shows this row's hospitals and listener,
        // not the ones from the row it last showed.
        bindData(context, convertView, listItemData);
        return convertView;
    }

    private View createView(Context context) {
        HospitalInCityContainerView barView = new HospitalInCityContainerView(context);
        return barView;
    }

    private void bindData(Context context, View convertView, Object originData) {
        HospitalInCityContainerInterface data = getInterfaceData(originData);
        HospitalInCityContainerView barView = (HospitalInCityContainerView) convertView;
        barView.setData(data.getHospitalInfoList());
        barView.setHospitalSelectListener(data.getHospitalSelectListener());
    }

    /**
     * The template wrapper is checked first, so an object that implements both types is read
     * through getTemplateData. That template data must implement HospitalInCityContainerInterface,
     * or the cast throws ClassCastException.
     */
    private HospitalInCityContainerInterface getInterfaceData(Object originData) {
        HospitalInCityContainerInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (HospitalInCityContainerInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof HospitalInCityContainerInterface) {
            data = (HospitalInCityContainerInterface) originData;
        }
        return data;
    }

    public interface HospitalInCityContainerInterface {
        List<HospitalInfo> getHospitalInfoList();
        HospitalInCityContainerView.SelectListener getHospitalSelectListener();
    }

}
