/*
 * Draws a row with a title, a content text and a button, inflated from the
 * selvodor_icon_title_button_content layout. A ViewHolder is stored as the root view's tag, so
 * recycled rows reuse the cached child views instead of looking them up again. bindData gets the
 * row data through getInterfaceData, sets both texts and attaches a button handler that passes the
 * call's Context to the data object.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.BorderTextView;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class IconTitleButtonContentProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater layoutInflater, Object listItemData, int position) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root, the root element's layout_ attributes are not turned into layout
            // params here. The list sets those when it adds the row.
            convertView = layoutInflater.inflate(R.layout.selvodor_icon_title_button_content, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // This assumes each recycled view was inflated by this provider. A view tagged with
            // some other object makes the cast throw.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // When the data is null, the view is returned unbound and keeps whatever a previous row
        // put into it.
        if (listItemData == null || viewHolder == null) {
            return convertView;
        }

        bindData(context, viewHolder, listItemData);
        return convertView;
    }

    private void bindData(final Context context, ViewHolder viewHolder, Object originData) {
        final IconTitleButtonContentDataInterface data = getInterfaceData(originData);

        viewHolder.mTitle.setText(data.getTitle());
        viewHolder.mContent.setText(data.getContent());
        // The new listener replaces any earlier one, so the button always calls the row that was
        // bound last.
        viewHolder.mClickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onButtonClicked(context);
            }
        });

    }

    /**
     * Returns null when originData matches neither type. The template wrapper is checked first.
     */
    private IconTitleButtonContentDataInterface getInterfaceData(Object originData) {
        IconTitleButtonContentDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (IconTitleButtonContentDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof IconTitleButtonContentDataInterface) {
            data = (IconTitleButtonContentDataInterface) originData;
        }
        return data;
    }

    public interface IconTitleButtonContentDataInterface {
        void onButtonClicked(Context context);
        String getTitle();
        String getContent();
    }

    /**
     * Caches the children of selvodor_icon_title_button_content; each cast requires that id to have
     * that view type.
     */
    private class ViewHolder {
        public JKUrlImageView mIconImage;
        public TextView mTitle;
        public BorderTextView mClickButton;
        public TextView mContent;

        public ViewHolder(View view) {
            mIconImage = (JKUrlImageView) view.findViewById(R.id.selvodor_icon_image);
            mTitle = (TextView) view.findViewById(R.id.selvodor_title);
            mClickButton = (BorderTextView) view.findViewById(R.id.selvodor_click_button);
            mContent = (TextView) view.findViewById(R.id.selvodor_content);
        }
    }
}
