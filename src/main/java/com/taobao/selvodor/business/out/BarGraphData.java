/*
 * Holds one bar's value, description, unit symbol and selection state, preset with defaults.
 */
package com.taobao.selvodor.business.out;

public class BarGraphData {

	public float value = 80;
	public String desc = "血糖值比例高啊，低啊，好啊";
	public String unitSymbol = "%";
	public boolean isSelect;
	
}
