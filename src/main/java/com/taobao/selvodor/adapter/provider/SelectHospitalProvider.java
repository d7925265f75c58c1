/*
 * Renders a hospital-selection row as a SelectHospitalView built in code. getItemView reuses a
 * recycled view when given one. bindData pulls a SelectHospitalInterface out of the item through
 * getInterfaceData and shows its address. It then wires the view's two click targets back to that
 * data object's callbacks, passing the binding context. Every method yields to the static
 * $ipChange hook when it is set.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.SelectHospitalView;

public class SelectHospitalProvider implements IViewProvider {
    public static transient IpChange $ipChange;
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getItemView.(Landroid/content/Context;Landroid/view/View;Landroid/view/LayoutInflater;Ljava/lang/Object;I)Landroid/view/View;", new Object[]{this, context, convertView, inflater, originData, new Integer(position)});
        }
        this.mContext = context;
        View view = convertView;
        // A recycled view is cast to SelectHospitalView in bindData, so convertView must come from
        // this provider.
        if (convertView == null) {
            view = createView(context);
        }
        bindData(context, view, originData);
        return view;
    }

    private View createView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        }
        return new SelectHospitalView(context);
    }

    private void bindData(final Context context, View convertView, Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindData.(Landroid/content/Context;Landroid/view/View;Ljava/lang/Object;)V", new Object[]{this, context, convertView, originData});
            return;
        }
        // getInterfaceData yields null for an item that is neither a wrapper nor the interface,
        // and the calls below use data without a null check, so each item must be one of those two
        // shapes.
        final SelectHospitalInterface data = getInterfaceData(originData);
        SelectHospitalView view = (SelectHospitalView) convertView;
        view.setAddress(data.getAddress());
        // Both listeners are set again on every bind and capture the current data and context, so
        // a recycled view forwards taps to its latest item.
        view.setMoreClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    data.onMoreClicked(context);
                }
            }
        });
        view.setSelectAddressClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else {
                    data.onSelectCityClicked(context);
                }
            }
        });
    }

    private SelectHospitalInterface getInterfaceData(Object originData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SelectHospitalInterface) ipChange.ipc$dispatch("getInterfaceData.(Ljava/lang/Object;)Lcom/taobao/selvodor/adapter/provider/SelectHospitalProvider$SelectHospitalInterface;", new Object[]{this, originData});
        }
        SelectHospitalInterface data = null;
        // The wrapper's getTemplateData result is cast unchecked and throws ClassCastException if
        // it does not implement SelectHospitalInterface; an object that is both takes this wrapper
        // branch.
        if (originData instanceof GetTemplateDataInterface) {
            data = (SelectHospitalInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof SelectHospitalInterface) {
            data = (SelectHospitalInterface) originData;
        }
        return data;
    }

    /**
     * Callbacks receive the context passed to getItemView: onMoreClicked from the more control,
     * onSelectCityClicked from the address-selection control.
     */
    public interface SelectHospitalInterface {
        String getAddress();

        void onMoreClicked(Context context);

        void onSelectCityClicked(Context context);
    }
}
