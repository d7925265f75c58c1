/*
 * Supplies list rows built as a VerticalLineIconTitleContentView and fills them from a row item.
 * getItemView reuses a recycled view when one is passed and otherwise constructs a new one.
 * bindData then copies every value of the item's VerticalLineIconTitleContentInterface onto the
 * view and wires three click listeners back to that interface. The item is either the interface
 * itself or a GetTemplateDataInterface wrapper whose template data is cast to it.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.VerticalLineIconTitleContentView;

import java.util.List;

public class VerticalLineIconTitleContentProvider implements IViewProvider {
    private Context mContext;

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object itemData, int position) {
        // The latest context is kept in a field, but bindData works with the context passed as an
        // argument.
        mContext = context;
        // A recycled view is assumed to be a VerticalLineIconTitleContentView, because bindData
        // casts it without checking, so the adapter must only pass back views this provider
        // created.
        if (convertView == null) {
            convertView = createView(context);
        }
        bindData(context, convertView, itemData);
        return convertView;
    }

    private View createView(Context context) {
        return new VerticalLineIconTitleContentView(context);
    }

    private void bindData(final Context context, View itemView, Object itemData) {
        final VerticalLineIconTitleContentInterface data = getInterfaceData(itemData);
        final VerticalLineIconTitleContentView viewHolder = (VerticalLineIconTitleContentView) itemView;
        viewHolder.setIconVisible(data.getVerticalLineVisible());
        viewHolder.setClickButtonVisible(data.getRightButtonVisible());
        viewHolder.setTopDividerVisible(data.getTopDividerVisible());
        // Listeners are attached again on every bind so that a recycled view calls back into the
        // current item and not the one it showed before; the anonymous classes capture the final
        // data and context.
        viewHolder.setClickButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.onRightButtonClicked(context);
            }
        });
        viewHolder.setTitleText(data.getTitle());
        viewHolder.setContent(data.getContent());
        viewHolder.setIconImage(data.getLeftIconId());
        viewHolder.setBarDataDes(data.getBarDes());
        // The bar list and the animation flag go to the view in a single call, so the view gets
        // both together.
        viewHolder.setBarDataList(data.getBarDataList(), data.showAnim());
        viewHolder.setShowMaskType(data.getShowMaskType());
        viewHolder.setShowMoreMinLineCount(data.getShowMoreMinLineCount());
        viewHolder.setContentMaxLineCount(data.getContentMaxLines());
        viewHolder.setSeeMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.onSeeMoreClicked(context);
            }
        });
        viewHolder.setShowMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.onShowMoreClicked(context);
            }
        });
        viewHolder.setLineSpace(data.getLineSpace());
    }

    /**
     * The wrapper check comes first, so an object that implements both types is read through
     * getTemplateData(); any other object gives null.
     */
    private VerticalLineIconTitleContentInterface getInterfaceData(Object originData) {
        VerticalLineIconTitleContentInterface interfaceData = null;
        if (originData instanceof GetTemplateDataInterface) {
            interfaceData = (VerticalLineIconTitleContentInterface) ((GetTemplateDataInterface)originData).getTemplateData();
        } else if (originData instanceof VerticalLineIconTitleContentInterface) {
            interfaceData = (VerticalLineIconTitleContentInterface) originData;
        }
        return interfaceData;
    }

    public interface VerticalLineIconTitleContentInterface {
        int getVerticalLineVisible();
        int getRightButtonVisible();
        int getTopDividerVisible();
        String getTitle();
        int getLeftIconId();
        String getContent();
        void onRightButtonClicked(Context context);
        String getBarDes();
        List<BarGraphData> getBarDataList();
        boolean showAnim();
        int getContentMaxLines();
        int getShowMoreMinLineCount();
        int getShowMaskType();
        void onSeeMoreClicked(Context context);
        void onShowMoreClicked(Context context);
        float getLineSpace();
    }

}
