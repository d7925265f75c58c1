/*
 * Builds an auto-scrolling Banner list item from data that is either a BannerTemplateInterface
 * itself or one wrapped in a GetTemplateDataInterface. getItemView saves the resolved data and
 * context in fields. It configures a new Banner only when no view is passed in, and it refreshes
 * the banner list on every call. Banner clicks come back through onBannerClick, which forwards
 * them to the data object from the most recent getItemView call, with the saved context. The
 * lifecycle callbacks do nothing.
 */
package com.taobao.alijk.template.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.adapter.provider.LifeCycleListener;
import com.taobao.alijk.template.helper.GetTemplateDataInterface;
import com.taobao.alijk.view.banner.Banner;
import com.taobao.selvodor.view.banner.IIndicator;

import java.util.List;

@SuppressWarnings("rawtypes")
public class BannerTemplateProvider implements IViewProvider, LifeCycleListener, Banner.OnBannerClickListener {
    /**
     * Both fields are overwritten on each getItemView call, and onBannerClick reads them later, so
     * a click always reaches the last data object that was bound.
     */
    private Context mContext;
    private BannerTemplateInterface mData;

    /**
     * Everything the Banner needs: indicator and its placement, the banner list, a click callback,
     * placeholder, ratio, scale type and quality mode.
     */
    public static interface BannerTemplateInterface {
        /**
         * 获取轮播图的进度条(indicator)对象,可为空
         */
        IIndicator getCustomIndicator(Context context);

        /**
         * 获取轮播图进度条(indicator)的layout参数
         */
        FrameLayout.LayoutParams getIndicatorLayoutParams(Context context);

        /**
         * 获取轮播图对象列表数据
         */
        List<? extends Banner.IBannerData> getBanners();

        /**
         * 点击轮播图回调
         */
        void onBannerClick(Context context, Banner.IBannerData iBannerData);

        /**
         * 轮播图的占位图片
         */
        int getBannerPlaceHoldResId();

        /**
         * 轮播图的显示比例
         */
        float getRadio();

        /**
         * 获取图片的缩放方式
         *
         * @return ImageView.ScaleType
         */
        ImageView.ScaleType getScaleType();

        /**
         * Passed straight to Banner.setHeightQualityMode when the view is first created.
         */
        boolean isHeightQualityMode();
    }

    @Override
    public View getItemView(Context context, View convertView,
                            LayoutInflater inflater, Object originData, int position) {
        // Resolved before the null check because both the one-time setup and the per-call setData
        // read it.
        mData = getInterfaceData(originData);
        mContext = context;
        // Ratio, placeholder, scale type, indicator, click listener and quality mode are applied
        // only here. A view passed back in keeps the settings from the data it was created with,
        // and only its banner list is replaced below.
        if (convertView == null) {
            Banner banner = new Banner(context);
            banner.setAutoScroll(true);
            banner.setRatio(mData.getRadio());
            banner.setPlaceHoldResId(mData.getBannerPlaceHoldResId());
            banner.setScaleType(mData.getScaleType());
            banner.setIndicator(mData.getCustomIndicator(mContext), mData.getIndicatorLayoutParams(mContext));
            banner.setBannerClick(this);
            banner.setHeightQualityMode(mData.isHeightQualityMode());
            convertView = banner;
        }
        ((Banner)convertView).setData(mData.getBanners());
        return convertView;
    }


    /**
     * A GetTemplateDataInterface is checked first, so an object implementing both interfaces is
     * unwrapped, not used directly. Any other input gives null. If the wrapped object is not a
     * BannerTemplateInterface, the cast throws ClassCastException.
     */
    private BannerTemplateInterface getInterfaceData(Object originData) {
        BannerTemplateInterface data = null;
        if (originData instanceof GetTemplateDataInterface) {
            GetTemplateDataInterface getTemplateData = ((GetTemplateDataInterface) originData);
            data = (BannerTemplateInterface) getTemplateData.getTemplateData();
        } else if (originData instanceof BannerTemplateInterface) {
            data = (BannerTemplateInterface) originData;
        }
        return data;
    }

    @Override
    public void onBannerClick(Banner.IBannerData iBannerData) {
        // mData is still null if a click arrives before any item has been bound.
        if (mData != null) {
            mData.onBannerClick(mContext, iBannerData);
        }
    }

    /**
     * No lifecycle handling: auto scroll is neither stopped on pause nor restarted on resume here.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
