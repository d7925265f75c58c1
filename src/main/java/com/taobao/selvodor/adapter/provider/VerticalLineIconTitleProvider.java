/*
 * Renders a selectable title row from an inflated layout and keeps its three child views in a
 * ViewHolder stored as the row's tag. On reuse the holder is read back from the tag, and binding
 * is skipped for a null item. bindData sets the title text and switches the background, the text
 * colour, the line image and its visibility between a selected and an unselected look.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class VerticalLineIconTitleProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object itemData, int position) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root and attachToRoot false returns the layout's own root,
            // which is tagged with its holder so that later calls skip findViewById.
            convertView = inflater.inflate(R.layout.selvodor_vertical_line_icon_title, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled view with no tag gives a null holder; the row is then returned unbound, just
        // as it is for a null item.
        if (itemData != null && viewHolder != null) {
            bindData(context, viewHolder, itemData);
        }
        return convertView;
    }

    private void bindData(Context context, ViewHolder viewHolder, Object itemData) {
        VerticalLineIconTitleDataInterface data = getInterfaceData(itemData);
        viewHolder.mTitle.setText(data.getTitleContent());
        // Both branches set the same four properties, so a reused row never keeps the look of its
        // previous item. Unselected rows hide the line image with INVISIBLE, which keeps its space
        // in the layout.
        if (data.isSelect()) {
            viewHolder.mIconTitleSubtitle.setBackgroundColor(context.getResources().getColor(R.color.selvodor_ui_color_white));
            viewHolder.mTitle.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_green_00b4a4));
            viewHolder.mIconImage.setImageResource(R.drawable.selvodor_icon_vertical_green_line_image);
            viewHolder.mIconImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIconTitleSubtitle.setBackgroundColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_f8f8f8));
            viewHolder.mTitle.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_444444));
            viewHolder.mIconImage.setImageResource(R.drawable.selvodor_icon_vertical_gray_line_image);
            viewHolder.mIconImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The wrapper is unwrapped first through getTemplateData(), a direct implementation is cast,
     * and anything else yields null.
     */
    private VerticalLineIconTitleDataInterface getInterfaceData(Object originData) {
        VerticalLineIconTitleDataInterface interfaceData = null;
        if (originData instanceof GetTemplateDataInterface) {
            interfaceData = (VerticalLineIconTitleDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof VerticalLineIconTitleDataInterface) {
            interfaceData = (VerticalLineIconTitleDataInterface) originData;
        }
        return interfaceData;
    }

    private class ViewHolder {
        public RelativeLayout mIconTitleSubtitle;
        public TextView mTitle;
        public JKUrlImageView mIconImage;

        public ViewHolder(View view) {
            mIconTitleSubtitle = (RelativeLayout) view.findViewById(R.id.selvodor_icon_title_subtitle);
            mIconImage = (JKUrlImageView) view.findViewById(R.id.selvodor_icon_image);
            mTitle = (TextView) view.findViewById(R.id.selvodor_title);
        }
    }

    public interface VerticalLineIconTitleDataInterface {
        /**
         * This provider never reads getTitleCode; only the title content and the selection state
         * are displayed.
         */
        String getTitleCode();

        String getTitleContent();

        boolean isSelect();
    }
}
