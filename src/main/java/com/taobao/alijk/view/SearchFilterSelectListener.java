/*
 * After an option is chosen, tints the select view's title green unless the option's value is
 * "ALL", which gets gray, and stores the option as the filter view's selectedOption.
 */
package com.taobao.alijk.view;

import com.taobao.alijk.template.TemplateResources;

/** 选择选项后回调 */
class SearchFilterSelectListener implements SelectView.OptionSelectListener {
    final SearchFilterView filterView;
    final SelectView selectView;

    SearchFilterSelectListener(SearchFilterView filterView, SelectView selectView) {
        this.filterView = filterView;
        this.selectView = selectView;
    }

    @Override
    public void onSelected(SelectView.SelectOption option) {
        // 选择默认项，不高亮
        if (!"ALL".equals(option.getValue())) {
            selectView.getTitleTextView().setTextColor(filterView.getContext().getResources()
                    .getColor(TemplateResources.Color2.selvodor_ui_color_green_00b4a4));
        } else {
            selectView.getTitleTextView().setTextColor(filterView.getContext().getResources()
                    .getColor(TemplateResources.Color2.selvodor_ui_color_gray_333333));
        }
        filterView.selectedOption = option;

        if (filterView.filterListener != null) {
            option.getValue();
        }
    }
}
