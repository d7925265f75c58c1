/*
 * Renders a divider-style title row made of a bordered text that shows a title description and an
 * optional bottom view. getItemView inflates the layout once for each new row and stores a
 * ViewHolder in its tag for reuse. bindData resolves the data directly or through
 * GetTemplateDataInterface, then writes the text and the bottom view's visibility. DividerData is
 * a ready-made data item that names this provider through getViewProviderClass.
 */
package com.taobao.selvodor.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.briretec.manager.R;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.BorderTextView;

public class VerticalDividerTitleViewProvider implements IViewProvider {

    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object originData, int position) {
        ViewHolder holder;
        // A reused convertView is cast from its tag, so it must have been inflated here with a
        // ViewHolder attached.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.selvodor_vertical_divider_title_view, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != originData && null != holder) {
            bindData(context, holder, originData);
        }
        return convertView;
    }

    private void bindData(final Context context, ViewHolder holder, Object originData) {
        final VerticalDividerTitleViewDataInterface data = getInterfaceData(originData);

        holder.mMoreButton.setText(data.getTitleDes());
        // GONE rather than INVISIBLE, so a hidden bottom view takes no layout space.
        holder.mVerticalBottomView.setVisibility(data.isShowBottom() ? View.VISIBLE : View.GONE);
    }

    /**
     * A template wrapper is unwrapped through getTemplateData; a direct implementer is used as it
     * is; any other input gives null.
     */
    private VerticalDividerTitleViewDataInterface getInterfaceData(Object originData) {
        VerticalDividerTitleViewDataInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            data = (VerticalDividerTitleViewDataInterface) ((GetTemplateDataInterface) originData).getTemplateData();
        } else if (originData instanceof VerticalDividerTitleViewDataInterface) {
            data = (VerticalDividerTitleViewDataInterface) originData;
        }
        return data;
    }

    /**
     * Holds four looked-up views, though bindData writes only the button text and the bottom
     * view's visibility; the top and title views keep the state set in the layout.
     */
    private class ViewHolder {
        public View mVerticalTopView;
        public RelativeLayout mVerticalTitleView;
        public BorderTextView mMoreButton ;
        public View mVerticalBottomView;

        public ViewHolder(View convertView) {
            this.mVerticalTopView = convertView.findViewById(R.id.selvodor_vertical_top_view);
            this.mVerticalTitleView = convertView.findViewById(R.id.selvodor_vertical_title_view);
            this.mMoreButton = convertView.findViewById(R.id.selvodor_more_button);
            this.mVerticalBottomView = convertView.findViewById(R.id.selvodor_vertical_bottom_view);
        }
    }

    public interface VerticalDividerTitleViewDataInterface {
        public String getTitleDes();
        public boolean isShowBottom();
    }

    //默认数据类
    public static class DividerData implements IItemBean, VerticalDividerTitleViewDataInterface {

        private String mTitleDes;
        /**
         * Defaults to true, so the one-argument constructor shows the bottom view.
         */
        private boolean mIsShowBottom = true;

        public DividerData(String titleDse) {
            mTitleDes = titleDse;
        }

        /**
         * Lets a caller hide the bottom view, for example new DividerData(text, false) binds the
         * bottom view as GONE.
         */
        public DividerData(String titleDse, boolean isShowBottom) {
            mTitleDes = titleDse;
            mIsShowBottom = isShowBottom;
        }

        /**
         * Names VerticalDividerTitleViewProvider as the provider class for this item.
         */
        @Override
        public Class<? extends IViewProvider> getViewProviderClass() {
            return VerticalDividerTitleViewProvider.class;
        }

        @Override
        public String getTitleDes() {
            return mTitleDes;
        }

        @Override
        public boolean isShowBottom() {
            return mIsShowBottom;
        }
    }
}
