/*
 * Supplies a fixed address string and implements the more and select-city click callbacks of
 * HospitalSelectCallback. It names SelectHospitalViewFactory as its ViewProvider class.
 */
package com.taobao.alijk.business.adapter;

import android.content.Context;

import com.taobao.alijk.adapter.consult.SelectHospitalViewFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class SelectHospitalDataAdapter implements ViewProviderSupplier, SelectHospitalViewFactory.HospitalSelectCallback {
    @Override
    public void onMoreClicked(Context context) {

    }

    @Override
    public void onSelectCityClicked(Context context) {

    }

    @Override
    public String getAddress() {
        return "背景";
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        // The Class<? extends ViewProvider> bound means SelectHospitalViewFactory must itself be a
        // ViewProvider for this to compile.
        return SelectHospitalViewFactory.class;
    }
}
