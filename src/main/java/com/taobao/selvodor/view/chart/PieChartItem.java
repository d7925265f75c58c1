/*
 * Holds one pie-chart slice: title, integer value, percentage and color, all set by the
 * constructor and exposed as public fields.
 */
package com.taobao.selvodor.view.chart;

public class PieChartItem {
    public double percentage;
    public int value;
    public String title;
    public int color;

    public PieChartItem(String title, int value, double percentage, int color) {
        this.color = color;
        this.value = value;
        this.title = title;
        this.percentage = percentage;
    }

}
