/*
 * Holds one line-chart point whose color comes from its title. Four fixed labels map to fixed ARGB
 * colors, any other title gets -1, and isValid() reports that -1 as invalid.
 */
package com.taobao.selvodor.view.chart;

public class LineChartItem {
    public float value;
    public String title;
    public int color;

    public LineChartItem(float value, String title) {
        this.value = value;
        this.title = title;
        setColor();
    }

    public boolean isValid(){
        if(color != -1){
            return true;
        }
        return false;
    }

    /**
     * Public, so after changing title this must be called again to refresh color.
     */
    public void setColor() {
        if ("偏高".equals(title)) {
            color = 0xFFEB4F4E;
        } else if ("正常".equals(title)) {
            color = 0xFF1CBFA6;
        } else if ("偏低".equals(title)) {
            color = 0xFFFF9832;
        } else if ("默认".equals(title)) {
            color = 0xFF888888;
        } else {
            // -1 marks an unknown title; as an ARGB int it equals 0xFFFFFFFF.
            color = -1;
        }
    }
}
