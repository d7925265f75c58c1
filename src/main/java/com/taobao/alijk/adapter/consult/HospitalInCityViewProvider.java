/*
 * Supplies a HospitalInCityContainerView as a list row and fills it with a hospital list and a
 * selection listener. Row data can be a HospitalListData directly or a ValueSupplier whose value
 * is one. extractData unwraps either form, then bindData pushes the list and the listener into the
 * view.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.business.out.HospitalInfo;
import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.HospitalInCityContainerView;

import java.util.List;

public class HospitalInCityViewProvider implements ViewProvider
{
    private Context                context;

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position)
    {
        this.context = context;
        View view = convertView;
        // A recycled view is reused as is. It must be a HospitalInCityContainerView because
        // bindData casts it.
        if (view == null) {
            view = createView(context);
        }
        bindData(context, view, data);
        return view;
    }

    private View createView(Context context)
    {
        View container = new HospitalInCityContainerView(context);
        return container;
    }

    private void bindData(Context context, View view, Object data)
    {
        HospitalListData dataObj = extractData(data);
        HospitalInCityContainerView viewHolder = (HospitalInCityContainerView) view;
        viewHolder.setData(dataObj.getHospitalInfoList());
        viewHolder.setHospitalSelectListener(dataObj.getHospitalSelectListener());
    }

    private HospitalListData extractData(Object data)
    {
        // Data of any other type yields null, and bindData uses the result without checking it.
        HospitalListData retData = null;
        if (data instanceof ValueSupplier) {
            Object rawData = ((ValueSupplier) data).getValue();
            retData = (HospitalListData) rawData;
        } else if (data instanceof HospitalListData) {
            retData = (HospitalListData) data;
        }
        return retData;
    }

    /**
     * Contract the row data must meet: the hospitals to show and the listener that receives a
     * selection.
     */
    public static interface HospitalListData
    {
        List<HospitalInfo> getHospitalInfoList();

        HospitalInCityContainerView.SelectListener getHospitalSelectListener();
    }
}
