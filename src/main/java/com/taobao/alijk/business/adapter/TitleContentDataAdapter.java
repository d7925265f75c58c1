/*
 * Supplies constant title and content text for TitleContentAdapter, hides the bottom icon and
 * disables the bar graph, with no animation and null bar data and percentage text. It reports
 * TitleContentAdapter as its ViewProvider class.
 */
package com.taobao.alijk.business.adapter;

import android.content.Context;
import android.view.View;

import com.taobao.alijk.adapter.consult.TitleContentAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.out.BarGraphData;

import java.util.List;

public class TitleContentDataAdapter implements ViewProviderSupplier, TitleContentAdapter.TitleContentData {

    @Override
    public String getBigTitleText() {
        return "疾病简介";
    }

    @Override
    public String getSmallTitleText() {
        // The small title, bar data and percentage text all come back as null, not as an empty
        // string or list.
        return null;
    }

    @Override
    public int getBottomIconVisible() {
        return View.GONE;
    }

    @Override
    public String getContent() {
        return "糖尿病是组以高血糖为特征的代谢性疾病。高血糖则是由于胰岛素分泌缺陷，其生物作用受损或两者兼有引起。糖尿病时长期存在的高血糖导致各种组织，特别是眼、肾、心脏、血管神经的慢性损害、功能障碍的慢性疾病。";
    }

    @Override
    public boolean showBarGraphAnim() {
        return false;
    }

    @Override
    public List<BarGraphData> getBarDataList() {
        return null;
    }

    @Override
    public String getPercentageDes() {
        return null;
    }

    @Override
    public float getLineSpace() {
        // Uses the same 1.6 line spacing as VerticalLineIconTitleContentDataAdapter.
        return 1.6f;
    }

    @Override
    public int getShowMaskType() {
        return 0;
    }

    /**
     * Returns 0, whereas VerticalLineIconTitleContentDataAdapter returns -1 for the same getter;
     * the code that reads this data decides how each value is interpreted.
     */
    @Override
    public int getContentMaxLines() {
        return 0;
    }

    @Override
    public void onShowMoreClicked(Context context) {

    }

    @Override
    public void onSeeMoreClicked(Context context) {

    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return TitleContentAdapter.class;
    }
}
