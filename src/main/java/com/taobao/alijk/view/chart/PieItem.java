package com.taobao.alijk.view.chart;

/**
 * A slice needs percent above 0 on a 0–100 scale to be drawn or labelled.
 */
public class PieItem {
    // Label shown in the legend
    public String label;
    // Percent of total
    public double percent;
    // Color that tags the Arc as well as the color mapping to the color guide
    public int color;
}
