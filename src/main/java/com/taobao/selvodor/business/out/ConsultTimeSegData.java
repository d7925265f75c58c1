/*
 * One selectable time segment: a code, its display value and whether it is selected.
 */
package com.taobao.selvodor.business.out;

public class ConsultTimeSegData {
    public String timeSegmentCode;
    public String timeSegmentValue;
    public boolean select;
}
