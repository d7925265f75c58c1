/*
 * Renders a tip row with a title, an image and content text. getItemView inflates the layout once
 * for each new row, keeps a ViewHolder in its tag and calls bindData. bindData resolves the data
 * directly or through GetTemplateDataInterface and writes only the texts that are non-empty.
 * DividerData is a simple data item whose fields start as empty strings and whose
 * getViewProviderClass names this provider.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;

public class VerticalKindlyTipViewProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.selvodor_vertical_kindly_tip_view, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no data the bind is skipped, and a recycled row keeps its earlier texts.
        if (null != originData && null != holder) {
            bindData(context, holder, originData);
        }
        return convertView;
    }

    /**
     * 绑定数据到界面上
     * @param context 页面上下文
     * @param holder 界面
     * @param originData 数据
     */
    private void bindData(final Context context, ViewHolder holder, Object originData) {
        final VerticalKindlyTipViewDataInterface data = getInterfaceData(originData);

        //1.温馨提示 显示
        if (!TextUtils.isEmpty(data.getTipTitle())) {
            // An empty or null title leaves the text view untouched, so a recycled row keeps its
            // previous title or the text from the layout.
            holder.mKindlyTipTitle.setText(data.getTipTitle());
        }

        //内容区域
        if (!TextUtils.isEmpty(data.getTipContent())) {
            // Same rule for the content: an empty value does not clear what the view already
            // shows.
            holder.mKindlyTipContent.setText(data.getTipContent());
        }
    }

    /**
     * A template wrapper is unwrapped through getTemplateData; a direct implementer is used as it
     * is; anything else gives null.
     */
    private VerticalKindlyTipViewDataInterface getInterfaceData(Object originData) {
        VerticalKindlyTipViewDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (VerticalKindlyTipViewDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof VerticalKindlyTipViewDataInterface) {
            data = (VerticalKindlyTipViewDataInterface) originData;
        }
        return data;
    }

    private class ViewHolder {
        public TextView mKindlyTipTitle;
        /**
         * Looked up but never set by bindData, so it shows whatever the layout defines.
         */
        public ImageView mKindlyTipImg;
        public TextView mKindlyTipContent;

        public ViewHolder(View convertView) {
            this.mKindlyTipTitle = convertView.findViewById(R.id.selvodor_kindly_tip_title);
            this.mKindlyTipImg = convertView.findViewById(R.id.selvodor_kindly_tip_img);
            this.mKindlyTipContent = convertView.findViewById(R.id.selvodor_kindly_tip_content);
        }
    }

    public interface VerticalKindlyTipViewDataInterface {
        //温馨提示 显示
        public String getTipTitle();
        //具体的温馨内容区域，使用方法：textview.setText(content);
        public String getTipContent();
    }

    public static class DividerData implements IItemBean, VerticalKindlyTipViewDataInterface {
        /**
         * Empty defaults mean an item built with the no-argument constructor changes neither text
         * on bind, because bindData skips empty strings.
         */
        public String tipTitle = "";
        public String tipContent = "";

        public DividerData() {

        }

        @Override
        public Class<? extends IViewProvider> getViewProviderClass() {
            // Names VerticalKindlyTipViewProvider as the provider class for this item.
            return VerticalKindlyTipViewProvider.class;
        }

        /**
         * Null arguments are stored as they are; TextUtils.isEmpty treats null like an empty
         * string, so bindData skips them too.
         */
        public DividerData(String tipTitle, String tipContent) {
            this.tipTitle = tipTitle;
            this.tipContent = tipContent;
        }

        @Override
        public String getTipTitle() {
            return tipTitle;
        }

        @Override
        public String getTipContent() {
            return tipContent;
        }
    }
}
