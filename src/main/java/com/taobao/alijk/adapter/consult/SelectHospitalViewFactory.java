/*
 * Supplies the hospital picker row as a SelectHospitalView built in code rather than inflated.
 * Each bind resolves a HospitalSelectCallback from the data, shows its address, and attaches
 * listeners for the more and city controls. Those listeners forward clicks back to the same
 * callback.
 */
package com.taobao.alijk.adapter.consult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.contract.ValueSupplier;
import com.taobao.alijk.view.SelectHospitalView;

public class SelectHospitalViewFactory implements ViewProvider {

    private Context context;

    public SelectHospitalViewFactory() {
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        // Overwritten on every getView call, so it holds the context from the latest bind.
        this.context = context;

        if (convertView == null) {
            convertView = createView(context);
        }
        bindView(context, convertView, data);

        return convertView;
    }

    private View createView(Context context) {
        return new SelectHospitalView(context);
    }

    private void bindView(Context context, View convertView, Object data){
        HospitalSelectCallback callback = resolveCallback(data);
        // convertView must be a SelectHospitalView; a recycled row of any other type fails this
        // cast.
        SelectHospitalView selectHospitalView = (SelectHospitalView)convertView;
        // The callback is used without a null check, so the data must be one of the two types
        // resolveCallback accepts.
        selectHospitalView.setAddress(callback.getAddress());
        selectHospitalView.setMoreClickListener(new MoreClickListener(this, callback, context));
        selectHospitalView.setSelectAddressClickListener(new SelectCityClickListener(this, callback, context));
    }

    /**
     * Accepts either a ValueSupplier whose value is the callback, or the callback itself; any
     * other data yields null.
     */
    private HospitalSelectCallback resolveCallback(Object data){
        HospitalSelectCallback callback = null;
        if (data instanceof ValueSupplier) {
            // A supplier whose value isn't a HospitalSelectCallback throws ClassCastException
            // here.
            callback = (HospitalSelectCallback)((ValueSupplier)data).getValue();
        } else if (data instanceof HospitalSelectCallback) {
            callback = (HospitalSelectCallback)data;
        }
        return callback;
    }

    /**
     * Implemented by the row's data owner: supplies the displayed address and receives both click
     * actions.
     */
    public interface HospitalSelectCallback {
        void onMoreClicked(Context context);
        void onSelectCityClicked(Context context);
        String getAddress();
    }

}
