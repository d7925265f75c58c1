/*
 * Pairs a float reading with a status string and fixes its color at construction by matching the
 * status against four set strings; any other status, null included, gets -1, which hasColor
 * reports as no color.
 */
package com.taobao.alijk.view.chart;

public class StatusValue{

	public float value;
	public String status;
	public int color;

	public StatusValue(float value, String status) {
		this.value = value;
		this.status = status;
		this.resolveColor();
	}

	public boolean hasColor() {
		return color != -1;
	}

	/**
	 * Calling equals on each literal means a null status falls through to -1 without an exception.
	 */
	protected void resolveColor() {
		if("偏高".equals(status)) {
			this.color = -1355954;
		} else if("正常".equals(status)) {
			this.color = -14893146;
		} else if("偏低".equals(status)) {
			this.color = -26574;
		} else if("默认".equals(status)) {
			this.color = -7829368;
		} else {
			this.color = -1;
		}
	}
}
