/*
 * Stores the chosen sort name in SelectHospitalView.sortValue and shows it as the label; the next
 * sort popup receives that value to highlight the matching row, and the arrow is reset.
 */
package com.taobao.alijk.view.selecthospital;

import com.taobao.alijk.res.BaseResources;

class SortSelectListener implements FilterPopup.OnSortSelectedListener {

    final SelectHospitalView view;

    SortSelectListener( SelectHospitalView view) {
        this.view = view;
    }

    @Override
    public void onSortChosen(String sort, int position) {
        view.sortValue = sort;
        view.sortText.setText(view.sortValue);
        view.sortIcon.setBackgroundResource(BaseResources.IconIds.ddt_waimai_notice_more_arrow_icon);
        if (view.selectListener != null) {
        }
    }

}
