/*
 * Supplies data for VerticalLineTitleAdapter: a visible vertical line, a green-line drawable id, a
 * fixed title and content, a bar list of seven entries, a see-more mask type and a minimum of four
 * lines for show-more. The top divider and the right button are hidden. Each getter returns a
 * constant or objects newly built on that call.
 */
package com.taobao.alijk.business.adapter;

import android.content.Context;
import android.view.View;

import com.taobao.alijk.adapter.consult.VerticalLineTitleAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.TemplateResources;
import com.taobao.alijk.view.VerticalLineIconTitleContentView;

import java.util.ArrayList;
import java.util.List;

public class VerticalLineIconTitleContentDataAdapter implements ViewProviderSupplier, VerticalLineTitleAdapter.VerticalLineTitleData {


    @Override
    public int getVerticalLineVisible() {
        return View.VISIBLE;
    }

    @Override
    public int getLeftIconId() {
        return TemplateResources.DrawableRes2.selvodor_icon_vertical_green_line_image;
    }

    @Override
    public String getTitle() {
        return "发病部位";
    }

    @Override
    public int getContentMaxLines() {
        // A negative count, which no real line count can match; its meaning is set by whatever
        // reads it.
        return -1;
    }

    @Override
    public String getContent() {
        return "糖尿病是一种代谢疾病，病变源于全身组织器官对胰腺胰岛B细胞所分泌胰岛素对血糖的调节不敏感，导致血糖水平升高。";
    }

    @Override
    public float getLineSpace() {
        return 1.6F;
    }

    @Override
    public int getTopDividerVisible() {
        return View.GONE;
    }

    @Override
    public boolean showAnim() {
        return true;
    }

    @Override
    public List<BarGraphData> getBarDataList() {
        // A new list of seven entries is built on every call, in the order shown: a default entry,
        // then 60, 50, 40, 30, 20 and 10.
        List<BarGraphData> barGraphDatas = new ArrayList<BarGraphData>();
        // The first entry is added without setting value, so it keeps whatever value a new
        // BarGraphData instance has; the remaining six descend from 60 to 10 in steps of 10.
        BarGraphData barData = new BarGraphData();
        barGraphDatas.add(barData);

        BarGraphData barData8 = new BarGraphData();
        barData8.value = 60;
        barGraphDatas.add(barData8);

        BarGraphData barData1 = new BarGraphData();
        barData1.value = 50;
        barGraphDatas.add(barData1);

        BarGraphData barData3 = new BarGraphData();
        barData3.value = 40;
        barGraphDatas.add(barData3);

        BarGraphData barData4 = new BarGraphData();
        barData4.value = 30;
        barGraphDatas.add(barData4);

        BarGraphData barData5 = new BarGraphData();
        barData5.value = 20;
        barGraphDatas.add(barData5);

        BarGraphData barData6 = new BarGraphData();
        barData6.value = 10;
        barGraphDatas.add(barData6);

        return barGraphDatas;
    }

    @Override
    public int getShowMoreMinLineCount() {
        return 4;
    }

    @Override
    public int getShowMaskType() {
        // The mask type comes from a constant on VerticalLineIconTitleContentView, while
        // TitleContentDataAdapter returns the literal 0 for the same getter.
        return VerticalLineIconTitleContentView.MASK_TYPE_SEE_MORE;
    }

    @Override
    public String getBarDes() {
        return "dafadfadsfasdf";
    }

    @Override
    public int getRightButtonVisible() {
        // View.GONE hides the right button and frees its layout space.
        return View.GONE;
    }

    @Override
    public void onRightButtonClicked(Context context) {

    }

    @Override
    public void onShowMoreClicked(Context context) {

    }

    @Override
    public void onSeeMoreClicked(Context context) {

    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return VerticalLineTitleAdapter.class;
    }

}
