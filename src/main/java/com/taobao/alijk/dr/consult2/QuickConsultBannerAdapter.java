/*
 * Shows the quick-consult banner carousel as a list row and routes taps on its items. getView
 * inflates and configures the Banner once per row view, then hands it the DTO's banner list on
 * every bind. It tags the row for exposure when the first banner's attribute is "home_page". Taps
 * come back to onBannerClick, which logs a click under one of two spm values and opens the item's
 * action link through PageRouter.
 */
package com.taobao.alijk.dr.consult2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
import com.taobao.alijk.dr.res.R;
import com.taobao.alijk.dr.view.QuickConsultBannerIndicatorView;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.alijk.view.banner.Banner;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class QuickConsultBannerAdapter implements ViewProvider,Banner.BannerClickListener {

    /**
     * Overwritten on each getView and read by createIndicatorParams and onBannerClick, so it holds
     * the context of the latest bind.
     */
    private Context context;

    /**
     * 重用convertView，需要写个viewholder
     */
    private class BannerViewHolder {
        public Banner bannerView;

        public BannerViewHolder(View convertView){
            this.bannerView= convertView.findViewById(R.id.banner);
        }
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater layoutInflater, Object objectData, int position){
        this.context = context;
        BannerViewHolder viewHolder = null;
        // Auto-scroll, aspect ratio, scale type, indicator, click listener and quality mode are
        // set only when the view is first inflated. Reused views keep them.
        if (convertView == null){
            convertView = layoutInflater.inflate(R.layout.alih_quick_consult_banner_layout, null, false);
            viewHolder = new BannerViewHolder(convertView);
            convertView.setTag(viewHolder);
            viewHolder.bannerView.setAutoScroll(true);
            viewHolder.bannerView.setRatio(0.20512821f);
            viewHolder.bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
            QuickConsultBannerIndicatorView indicatorView = new QuickConsultBannerIndicatorView(context);

            // createIndicatorParams reads this.context, so context must be stored at the top of
            // getView before this call.
            viewHolder.bannerView.setIndicator(indicatorView, createIndicatorParams());
            viewHolder.bannerView.setBannerClick(this);
            viewHolder.bannerView.setHeightQualityMode(true);
        }else{
            viewHolder = (BannerViewHolder)convertView.getTag();
        }

        QuickConsultBannerDTO data = (QuickConsultBannerDTO)objectData;
        // Exposure is tagged only when the list is non-empty and its first banner is "home_page".
        if (data != null && data.banners != null && data.banners.size()>0){
            com.taobao.selvodor.model.Banner temp = data.banners.get(0);
            if (temp != null && ("home_page".equals(temp.getAttribute()))) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("spm", "a2ox2.13016855.quickVoice.banner");
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, "QquicConsulation_Allowance", position + "", param);
            }
        }
        viewHolder.bannerView.setData(data.banners);
        return convertView;
    }

    private FrameLayout.LayoutParams createIndicatorParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // Bottom and right margins are both 9 dp converted to pixels and truncated to int, e.g.
        // density 3 gives 27 px.
        params.bottomMargin = (int) (9 * context.getResources().getDisplayMetrics().density);
        params.rightMargin = params.bottomMargin;
        return params;
    }

    @Override
    public void onBannerClick(Banner.BannerItem item) {
        // Each tapped item is cast to the model Banner, the element type of the list given to
        // setData.
        com.taobao.selvodor.model.Banner banner = (com.taobao.selvodor.model.Banner) item;
        String url = banner.getActionLink();
        // The spm sent depends on whether the tapped banner is "home_page". The click is logged
        // even when the banner has no link, and only a non-empty link is opened.
        if ("home_page".equals(banner.getAttribute())) {
            UTHelper.trackSpmClick("QquicConsulation_Allowance", "a2ox2.13016855.quickVoice.bannerClick");
        } else {
            UTHelper.trackSpmClick("QquicConsulation_Allowance", "a2ox2.17703205.quickVoice.bannerClick");
        }
        if (!TextUtils.isEmpty(url)){
            PageRouter.openPage(context, url, false);
        }
    }
}
