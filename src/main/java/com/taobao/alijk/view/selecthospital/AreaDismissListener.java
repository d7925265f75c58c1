/*
 * Sets the area selector's arrow back to its "more" icon when the city popup closes, undoing the
 * "less" icon that SelectHospitalView.onClick sets when it opens the popup.
 */
package com.taobao.alijk.view.selecthospital;

import android.widget.PopupWindow;

import com.taobao.alijk.res.BaseResources;

class AreaDismissListener implements PopupWindow.OnDismissListener{

    final SelectHospitalView view;

    AreaDismissListener( SelectHospitalView view) {
        this.view = view;
    }
    
    @Override
    public void onDismiss() {
        // 更新弹出框的图标状态
        view.areaIcon.setBackgroundResource(BaseResources.IconIds.ddt_waimai_notice_more_arrow_icon);
    }

  
}
