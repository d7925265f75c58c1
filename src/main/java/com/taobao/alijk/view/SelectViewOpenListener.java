/*
 * Switches a SelectView to its open look and shows its popup below the select layout. The selected
 * background, title color and icon each fall back to a default resource when their field is 0, and
 * the divider is hidden.
 */
package com.taobao.alijk.view;

import android.view.View;

import com.taobao.alijk.res.BaseResources;

class SelectViewOpenListener implements View.OnClickListener {
    final SelectView view;
    final SelectView.SelectCallback listener;
    final String title;

    SelectViewOpenListener(SelectView view, SelectView.SelectCallback listener, String title) {
        this.view = view;
        this.listener = listener;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        view.selectLayout.setBackgroundColor(view.selectedBackgroundColor != 0 ? view.selectedBackgroundColor : view
            .getResources().getColor(BaseResources.ColorIds.white));
        view.titleText
            .setTextColor(view.selectedTextColor != 0 ? view.selectedTextColor : view.getResources().getColor(
                BaseResources.ColorIds.selvodor_ui_color_green_00b4a4));
        if (view.selectedIconRes != 0) {
            view.selectIcon.setImageResource(view.selectedIconRes);
        } else {
            view.selectIcon.setImageResource(BaseResources.IconIds.selvodor_ui_ic_arrow_up_green);
        }
        // SelectViewDismissListener undoes these changes when the popup closes; the divider is
        // hidden here every time but shown again there only if dividerVisible.
        view.divider.setVisibility(View.GONE);
        view.popup.showAsDropDown(view.selectLayout);
    }
}
