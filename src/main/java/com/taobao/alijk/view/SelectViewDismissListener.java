/*
 * Restores a SelectView's closed look when its popup is dismissed. The divider is shown again only
 * if dividerVisible, and the background, title color and icon are reset to the view's own values
 * or, where those are 0, to default resources.
 */
package com.taobao.alijk.view;

import android.view.View;
import android.widget.PopupWindow;

import com.taobao.alijk.res.BaseResources;

class SelectViewDismissListener implements PopupWindow.OnDismissListener {
    final SelectView view;

    SelectViewDismissListener(SelectView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        if (view.dividerVisible) {
            view.divider.setVisibility(View.VISIBLE);
        }
        // A field value of 0 means unset and selects the default resource color.
        view.selectLayout.setBackgroundColor(view.backgroundColor != 0 ? view.backgroundColor : view
            .getResources().getColor(BaseResources.ColorIds.selvodor_ui_color_gray_f8f8f8));
        view.titleText.setTextColor(view.textColor != 0 ? view.textColor : view.getResources().getColor(
            BaseResources.ColorIds.selvodor_ui_color_gray_666666));
        // 如果选项关闭，刷新状态为向下收起
        if (view.iconRes != 0) {
            view.selectIcon.setImageResource(view.iconRes);
        } else {
            view.selectIcon.setImageResource(BaseResources.IconIds.selvodor_ui_ic_arrow_down_gray);
        }
    }
}
