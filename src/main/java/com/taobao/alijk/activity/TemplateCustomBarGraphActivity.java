/*
 * Demo screen that fills a CustomBarGraphScrollView with fixed sample bars. buildBarData returns
 * seven bars with values falling from 90 to 10, each with a text label. onCreate keeps the first
 * five, marks the first as selected and passes them to the view with true as the second argument.
 */
package com.taobao.alijk.activity;

import android.os.Bundle;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.BarGraphData;
import com.taobao.alijk.template.TemplateResources;
import com.taobao.alijk.view.CustomBarGraphScrollView;

import java.util.ArrayList;
import java.util.List;

public class TemplateCustomBarGraphActivity extends DdtBaseActivity {

    private CustomBarGraphScrollView graphView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TemplateResources.Layout2.selvodor_template_scroll_graph_view);
        graphView = (CustomBarGraphScrollView) findViewById(TemplateResources.ViewIds.selvodor_bar_graph);

        List<BarGraphData> barGraphDatas = buildBarData();
        // subList returns a view of the first five entries, with values 90, 60, 50, 40 and 30. It
        // needs at least five items, and buildBarData always returns seven.
        barGraphDatas = barGraphDatas.subList(0, 5);
        // Only the bar with value 90 is flagged as selected before setData.
        barGraphDatas.get(0).isSelect = true;
        graphView.setData(barGraphDatas, true);
    }

    public List<BarGraphData> buildBarData(){
        BarGraphData barGraphData;
        List<BarGraphData> barGraphDatas = new ArrayList<BarGraphData>();
        // barGraphData 1
        barGraphData = new BarGraphData();
        barGraphData.value = 90.0f;
        // desc is set after add, and the list still sees it because it holds the same object
        // reference.
        barGraphDatas.add(barGraphData);
        barGraphData.desc = "感染微生物科内分泌科心血管科";
        // barGraphData 2
        barGraphData = new BarGraphData();
        barGraphData.value = 60.0f;
        barGraphDatas.add(barGraphData);
        barGraphData.desc = "感染微生物科内";
        // barGraphData 3
        barGraphData = new BarGraphData();
        barGraphData.value = 50.0f;
        barGraphDatas.add(barGraphData);
        barGraphData.desc = "内科";
        // barGraphData 4
        barGraphData = new BarGraphData();
        barGraphData.value = 40.0f;
        barGraphDatas.add(barGraphData);
        barGraphData.desc = "感染微生物科内";
        // barGraphData 5
        barGraphData = new BarGraphData();
        barGraphData.value = 30.0f;
        barGraphDatas.add(barGraphData);
        barGraphData.desc = "内科";
        // barGraphData 6
        barGraphData = new BarGraphData();
        barGraphData.value = 20.0f;
        barGraphDatas.add(barGraphData);
        barGraphData.desc = "内科";
        // barGraphData7
        barGraphData = new BarGraphData();
        barGraphData.value = 10.0f;
        barGraphDatas.add(barGraphData);
        barGraphData.desc = "感染微生物科内分泌科心血管科";

        return barGraphDatas;
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
