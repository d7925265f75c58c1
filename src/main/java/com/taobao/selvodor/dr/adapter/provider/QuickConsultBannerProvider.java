/*
 * Renders a list row holding an auto-scrolling image banner and handles taps on its items.
 * getItemView inflates and configures the banner once per new row, then reuses it through the view
 * tag. It records an exposure for home-page banners and hands the DTO's banner list to the banner.
 * onBannerClick logs a click and opens the tapped item's action link. Both paths share mContext,
 * which getItemView overwrites on every call, so a click opens its link with the context from the
 * most recent getItemView call.
 */
package com.taobao.selvodor.dr.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.briretec.manager.R;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.dr.business.out.QuickConsultBannerDTO;
import com.taobao.alijk.dr.view.QuickConsultBannerIndicatorView;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.alijk.view.banner.Banner;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class QuickConsultBannerProvider implements IViewProvider, Banner.OnBannerClickListener{
    /**
     * Set on each getItemView call and read by getBannerLayoutPara and onBannerClick; it stays
     * null until the first row is bound.
     */
    private Context mContext;
    @Override
    public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        // Assigned before inflation because getBannerLayoutPara, called during setup below, reads
        // the screen density through this field.
        mContext = context;
        ViewHolder holder;
        // Setup runs only for a freshly inflated row; a recycled row keeps its configured banner,
        // indicator and click listener and gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alih_quick_consult_banner_layout, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            holder.banner.setAutoScroll(true);
            holder.banner.setRatio(0.20512821f);
            holder.banner.setScaleType(ImageView.ScaleType.FIT_XY);

            holder.banner.setIndicator(new QuickConsultBannerIndicatorView(context), getBannerLayoutPara());
            // This provider is the click listener for every banner it creates, so taps on any row
            // land in onBannerClick.
            holder.banner.setBannerClick(this);
            holder.banner.setHeightQualityMode(true);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuickConsultBannerDTO bannerDTO = (QuickConsultBannerDTO)data;

        if (bannerDTO != null && bannerDTO.banners != null && bannerDTO.banners.size() > 0) {
            com.taobao.selvodor.model.Banner banner = bannerDTO.banners.get(0);
            // Only the first banner's attribute decides exposure tracking, and the row position,
            // turned into a string, identifies the exposure.
            if (banner != null && "home_page".equals(banner.getAttribute())) {
                Map<String, String> argsMap = new HashMap<>();
                argsMap.put("spm", "a2ox2.13016855.quickVoice.banner");
                UTAnalytics.getInstance().getDefaultTracker().setExposureTag(convertView, "QquicConsulation_Allowance", "" + position, argsMap);
            }
        }

        holder.banner.setData(bannerDTO.banners);

        return convertView;
    }

    private FrameLayout.LayoutParams getBannerLayoutPara() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the indicator to the banner's bottom-right corner with equal bottom and right
        // margins.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // 9 dp in pixels, truncated by the cast: density 2.0 gives 18, density 1.5 gives 13.5,
        // stored as 13.
        int pad = (int)(9f * mContext.getResources().getDisplayMetrics().density);
        params.bottomMargin = pad;
        params.rightMargin = pad;

        return params;
    }

    @Override
    public void onBannerClick(Banner.IBannerData bannerData) {
        // The cast expects every item passed to setData to be a com.taobao.selvodor.model.Banner.
        com.taobao.selvodor.model.Banner banner = (com.taobao.selvodor.model.Banner)  bannerData;
        String url = banner.getActionLink();
        // The logged spm depends on whether the tapped banner is a home-page one; that branch uses
        // the same spm prefix as the exposure tag set in getItemView.
        if ("home_page".equals(banner.getAttribute())) {
            UTHelper.ctrlClickedWithAutoPoint("QquicConsulation_Allowance", "a2ox2.13016855.quickVoice.bannerClick");
        } else {
            UTHelper.ctrlClickedWithAutoPoint("QquicConsulation_Allowance", "a2ox2.17703205.quickVoice.bannerClick");
        }
        // The click is tracked even when the link is empty; navigation happens only when a link
        // exists.
        if (!TextUtils.isEmpty(url)) {
            Util.openSelvodor(mContext, url, false);
        }
    }

    /**
     * Stored in the row's tag so a recycled row skips the findViewById lookup.
     */
    private class ViewHolder {
        public Banner banner;

        public ViewHolder(View view){
            banner = (Banner) view.findViewById(R.id.banner);
        }
    }
}
