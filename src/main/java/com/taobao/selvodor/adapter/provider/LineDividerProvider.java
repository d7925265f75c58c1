/*
 * Draws a line divider whose top and bottom padding come from LineDividerData. LineDividerData
 * also names this provider as its renderer through IItemBean.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.alijk.template.helper.DividerInterface;
import com.taobao.alijk.view.LineDividerView;

/**
 * Description : 线做的分割线
 */
public class LineDividerProvider implements IViewProvider {
    private Context mContext;
    private static final int DIVIDER_HEIGHT_DP = 12;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object listItemData, int position) {
        mContext = context;
        if (convertView == null) {
            convertView = createDivider(context);
        }
        // The item is cast directly, with no template unwrapping, so listItemData must be a
        // LineDividerData. Padding is applied on every call, so recycled dividers take the current
        // item's values.
        LineDividerData data = (LineDividerData)listItemData;

        LineDividerView divider = (LineDividerView) convertView;
        divider.setTopBottomPadding(data.paddingTopDp, data.paddingBottomDp);

        return convertView;
    }

    private View createDivider(Context context) {
        LineDividerView  result = new LineDividerView(context);
        return result;
    }

    /**
     * The padding values are passed unchanged to LineDividerView.setTopBottomPadding.
     */
    public static class LineDividerData implements IItemBean, DividerInterface {
        public int paddingTopDp;
        public int paddingBottomDp;

        public LineDividerData(int paddingTopDp, int paddingBottomDp) {
            this.paddingTopDp = paddingTopDp;
            this.paddingBottomDp = paddingBottomDp;
        }

        @Override
        public Class<? extends IViewProvider> getViewProviderClass() {
            return LineDividerProvider.class;
        }
    }
}
