/*
 * Renders a card title row. getItemView creates a CardTitleView or reuses the one passed in, and
 * bindData copies title text, weight, colour, size, tag image, arrow and divider visibility and an
 * optional background onto it. It also installs an arrow listener that calls back into the data.
 * CardTitleData is a ready-made implementation of the data contract: the arrow shows only when
 * moreUrl is non-empty, clicking it opens that URL through Util.openSelvodor, and
 * getViewProviderClass points the bean back at this provider.
 */
package com.taobao.alijk.template.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.briretec.manager.R;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.template.view.CardTitleView;

public class CardTitleTemplateProvider implements IViewProvider {
    /**
     * Updated on every getItemView call and read by the arrow listener when the click happens, so
     * clicks use the context from the latest bind.
     */
    public Context mContext;

    public CardTitleTemplateProvider() {
    }


    @Override
    public View getItemView(Context context, View convertView,
                            LayoutInflater inflater, Object originData, int position) {
        if (convertView == null) {
            convertView = new CardTitleView(context);
        }
        mContext = context;
        // The cast means a view passed in must be a CardTitleView created by this provider.
        bindData((CardTitleView) convertView, originData);
        return convertView;
    }

    /**
     * Each property is written on every bind, so a reused view does not keep the previous item's
     * title, colour, arrow or divider.
     */
    private void bindData(final CardTitleView parent, Object originData) {
        final CardTitleViewTemplateInterface data = getInterfaceData(originData);
        parent.setTitle(data.getTitle());
        parent.setTitleBold(data.isTitleBold());
        parent.setTitleColor(data.getTitleColor());
        parent.setTitleSizeDP(data.getTitleSizeDP());
        parent.setTagResource(data.getTagResource());
        parent.showArrow(data.isArrowVisibility());
        parent.showDivider(data.isDividerVisible());
        // A new listener is made on every bind, capturing this item's data, so a reused view calls
        // back into its current item.
        parent.setArrowViewClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                data.onArrowClick(mContext);

            }
        });
        // A value of 0 leaves the view's existing background alone, including one set by an
        // earlier bind of a reused view.
        if(data.getBackgroundColor()!=0) {
            parent.setBackgroundColor(data.getBackgroundColor());
        }
    }

    /**
     * Same unwrapping as the other providers: a wrapper is checked first, anything unrecognised
     * gives null, and a wrapped object of another type throws ClassCastException at the cast.
     */
    private CardTitleViewTemplateInterface getInterfaceData(Object originData) {
        CardTitleViewTemplateInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            GetTemplateDataInterface getTemplateData = ((GetTemplateDataInterface) originData);
            data = (CardTitleViewTemplateInterface) getTemplateData.getTemplateData();
        } else if (originData instanceof CardTitleViewTemplateInterface) {
            data = (CardTitleViewTemplateInterface) originData;
        }
        return data;
    }

    /**
     * The data contract bindData reads. getTitleSizeDP goes to setTitleSizeDP, and getTagResource
     * is a drawable id.
     */
    public static interface CardTitleViewTemplateInterface {
        String getTitle();
        int getTitleSizeDP();
        int getTitleColor();
        boolean isArrowVisibility();
        int getTagResource();
        void onArrowClick(Context context);
        boolean isDividerVisible();

        /**
         * 获取卡片标题背景颜色
         * @return 为0时不设置背景颜色
         */
        int getBackgroundColor();

        boolean isTitleBold();
    }

    /**
     * CardTitleViewTemplateInterface 的基础数据实现
     */
    public static class CardTitleData implements CardTitleViewTemplateInterface, IItemBean {
        public String title;
        /**
         * Defaults: size 18, black text, the oval tag drawable, no divider, background 0 (left
         * unset), bold title.
         */
        public int titleSize = 18;
        public int titleColor = Color.BLACK;
        /**
         * Null by default, so the arrow stays hidden unless a constructor takes a moreUrl.
         */
        public String moreUrl;
        public int tagResourceId = R.drawable.selvodor_card_title_tag_oval;
        public boolean showDivider = false;
        public int backgroundColor = 0;
        public boolean isTitleBold = true;

        /**
         * 只设置标题
         *
         * @param title
         */
        public CardTitleData(String title) {
            // Uses every default, so there is no arrow and no divider.
            this.title = title;
        }

        /**
         * A bgColor of 0 behaves like the one-argument constructor.
         */
        public CardTitleData(String title, int bgColor) {
            this.title = title;
            this.backgroundColor = bgColor;
        }

        /**
         * 设置标题、字号、颜色、标签图片和更多链接
         *
         * @param title
         * @param titleSize
         * @param titleColor
         * @param tagResourceId
         * @param moreUrl
         */
        public CardTitleData(String title, int titleSize, int titleColor, int tagResourceId, String moreUrl) {
            // Leaves showDivider, backgroundColor and isTitleBold at their defaults.
            this.title = title;
            this.titleSize = titleSize;
            this.titleColor = titleColor;
            this.moreUrl = moreUrl;
            this.tagResourceId = tagResourceId;
        }

        public CardTitleData(String title, int titleSize, int titleColor, int tagResourceId, String moreUrl,
                             boolean showDivider, int backgroundColor) {
            this.title = title;
            this.titleSize = titleSize;
            this.titleColor = titleColor;
            this.moreUrl = moreUrl;
            this.tagResourceId = tagResourceId;
            this.showDivider = showDivider;
            this.backgroundColor = backgroundColor;
        }


        /**
         * moreUrl is not set here, so titles built this way show no arrow.
         */
        public CardTitleData(String title, int titleSize, int titleColor, int tagResourceId,boolean isBold) {
            this.title = title;
            this.titleSize = titleSize;
            this.titleColor = titleColor;
            this.tagResourceId = tagResourceId;
            this.isTitleBold = isBold;
        }
        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getTitleSizeDP() {
            return titleSize;
        }

        @Override
        public int getTitleColor() {
            return titleColor;
        }

        @Override
        public boolean isArrowVisibility() {
            // TextUtils.isEmpty is true for both null and "", so either value hides the arrow.
            return !TextUtils.isEmpty(moreUrl);
        }

        @Override
        public int getTagResource() {
            return tagResourceId;
        }

        @Override
        public void onArrowClick(Context context) {
            // Checked again here, so a click reaching a title without a URL does nothing.
            if (isArrowVisibility()) {
                Util.openSelvodor(context, moreUrl, false);
            }
        }

        @Override
        public boolean isDividerVisible() {
            return showDivider;
        }

        @Override
        public int getBackgroundColor() {
            return backgroundColor;
        }

        @Override
        public boolean isTitleBold() {
            return isTitleBold;
        }

        /**
         * Tells the adapter which provider renders this bean.
         */
        @Override
        public Class<? extends IViewProvider> getViewProviderClass() {
            return CardTitleTemplateProvider.class;
        }
    }
}
