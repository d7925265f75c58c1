/*
 * Shows a list row with a name and one line of content, and sends taps on the name or on the
 * content container back to the bound data. getItemView inflates the layout once and caches a
 * ViewHolder in the view's tag. bindData writes both texts and stores the data object as the tag
 * of the name view and the container. The provider's own onClick reads that tag back and picks a
 * callback by view id, passing the context saved in the latest getItemView call.
 */
package com.taobao.alijk.template.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.selvodor.utils.Utils;

@SuppressWarnings("rawtypes")
public class ConsultationRecordTemplateProvider implements View.OnClickListener, IViewProvider {
    /**
     * Overwritten on each getItemView call and read in onClick.
     */
    private Context mContext;

    public static interface TemplateConsultationRecordDataInterface {
        String getName();

        String getContent();

        void onNameClick(Context context);

        void onContentClick(Context context);
    }
    public ConsultationRecordTemplateProvider(){
    }

    @Override
    public View getItemView(Context context, View convertView,
                            LayoutInflater inflater, Object originData, int position) {
        mContext = context;
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selvodor_template_my_doctors, null, false);
            holder = new ViewHolder(context, convertView);
            // The row's tag holds the holder. The name view and container tags hold the data, so
            // the two uses never clash.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When originData is null the row is not rebound, so a reused row keeps the previous
        // item's texts and click tags.
        if (originData != null && holder != null) {
            bindData(holder, originData);
        }
        return convertView;
    }


    private void bindData(ViewHolder holder, Object originData) {
        TemplateConsultationRecordDataInterface data = getInterfaceData(originData);
        holder.nameView.setText(data.getName());
        holder.contentView.setText(data.getContent());
        // Storing data on the clickable views lets the shared onClick find the row's item without
        // a position lookup.
        holder.container.setTag(data);
        holder.nameView.setTag(data);
    }

    @Override
    public void onClick(View v) {
        // Tags are set only by bindData, so a view that was never bound has a null tag and the
        // click is ignored.
        TemplateConsultationRecordDataInterface data = (TemplateConsultationRecordDataInterface) v.getTag();
        if (data != null) {
            int id = v.getId();
            if (id == R.id.selvodor_template_my_doctors_container) {
                data.onContentClick(mContext);
            } else if (id == R.id.selvodor_template_my_doctors_name) {
                data.onNameClick(mContext);
            }
        }
    }

    /**
     * A wrapper is checked first; unknown input gives null, and a wrapped object of another type
     * fails the cast with ClassCastException.
     */
    private TemplateConsultationRecordDataInterface getInterfaceData(Object originData) {
        TemplateConsultationRecordDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            GetTemplateDataInterface getTemplateData = ((GetTemplateDataInterface) originData);
            data = (TemplateConsultationRecordDataInterface) getTemplateData.getTemplateData();
        } else if (originData instanceof TemplateConsultationRecordDataInterface) {
            data = (TemplateConsultationRecordDataInterface) originData;
        }
        return data;
    }

    /**
     * Non-static so it can register the enclosing provider as the click listener.
     */
    private class ViewHolder {
        public TextView nameView;
        public LinearLayout container;
        public TextView contentView;

        public ViewHolder(Context context, View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.selvodor_template_my_doctors_name);
            container = (LinearLayout) convertView.findViewById(R.id.selvodor_template_my_doctors_container);

            // The content view is built in code: 14dip gray text on a single line, cut with an
            // ellipsis at the end, with no font padding. It is added at the end of the container.
            contentView = new TextView(context);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            contentView.setTextColor(context.getResources().getColor(R.color.selvodor_ui_color_gray_aaaaaa));

            contentView.setLines(1);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setIncludeFontPadding(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(contentView, params);

            FrameLayout itemLayout = (FrameLayout) convertView.findViewById(R.id.selvodor_template_my_doctors_item_layout);
            // 5dp on the sides and bottom and 12dp on top, converted to pixels for setPadding.
            int sidePadding = Utils.dip2px(context, 5f);
            int topPadding = Utils.dip2px(context, 12f);
            itemLayout.setPadding(sidePadding, topPadding, sidePadding, sidePadding);

            // Listeners are set once, when the row is created, and rely on the per-bind tags to
            // reach the right item.
            nameView.setOnClickListener(ConsultationRecordTemplateProvider.this);
            container.setOnClickListener(ConsultationRecordTemplateProvider.this);
        }
    }
}
