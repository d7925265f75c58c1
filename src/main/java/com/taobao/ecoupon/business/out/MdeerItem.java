/*
 * Describes one article or video item in the home list and names TutorialsProvider as the view
 * provider that renders it.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.TutorialsProvider;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MdeerItem implements ViewProviderSupplier, IMTOPDataObject {
    public String title;
    public String articleAbstract;
    public int contentType;
    public String contentId;
    public boolean isFirst;
    public boolean isLast;
    public String realPublishTime;
    public String headImg;
    public String authorId;
    public String authorName;
    public String videoUrl;
    public String abs;
    public long pv;
    public String publishTime;
    public String url;
    /**
     * Each item returns the same provider class whatever its contentType, so video and text items
     * share one provider.
     */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return TutorialsProvider.class;
    }

}
