/*
 * One tag in a tag list: its code, name, doctor id, patient count and brief, and its create and
 * modify times, all as strings, displayed through the TagListItem view type.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.TagListItem;

public class TagListItemOutData implements ViewProviderSupplier {
	public String doctorId;
    public String gmtCreate;
    public String gmtModified;
    public String patientBrief;
    public String patientNum;
	public String tagCode;
	public String tagName;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return TagListItem.class;
    }
}
