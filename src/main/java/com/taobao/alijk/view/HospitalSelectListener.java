/*
 * Click handler for one hospital entry. It marks the clicked view as selected and every other
 * entry in the container as unselected.
 */
package com.taobao.alijk.view;

import android.view.View;

class HospitalSelectListener implements View.OnClickListener {

    final HospitalInCityContainerView container;
    final OneHospitalView hospitalView;

    HospitalSelectListener(HospitalInCityContainerView container, OneHospitalView hospitalView) {
        this.container = container;
        this.hospitalView = hospitalView;
    }

    @Override
    public void onClick(View v) {
        // The match uses the clicked view v, not the stored hospitalView. getHospitalInfo runs
        // only when the container has a selectListener.
        for (OneHospitalView view : container.hospitalViews) {
            if (view.equals(v)) {
                view.setAsSelectHospital();

                if (null != container.selectListener) {
                    hospitalView.getHospitalInfo();
                }
            } else {
                view.setAsUnSelectHospital();
            }
        }
    }
}
