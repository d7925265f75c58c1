/*
 * Orders StatusValue objects by value, largest first, by negating Float.compare, so values 5 and 3
 * sort as 5 then 3.
 */
package com.taobao.alijk.view.chart;

import java.util.Comparator;

class DescendingValueComparator implements Comparator {
	
	final JKLineChart chart;
	
	DescendingValueComparator(JKLineChart chart) {
	    this.chart = chart;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// Each argument is cast to StatusValue, so any other element type raises
		// ClassCastException during sorting.
		return this.compareValues((StatusValue)arg0,(StatusValue)arg1);
		
	}

	public int compareValues(StatusValue left,
			StatusValue right) {
		float leftDistanceFromVerticalOpposite = left.value;
		float rightDistanceFromVerticalOpposite = right.value;
		// we put it in reverse
		return -Float.compare(leftDistanceFromVerticalOpposite,
				rightDistanceFromVerticalOpposite);
	}
		

}
