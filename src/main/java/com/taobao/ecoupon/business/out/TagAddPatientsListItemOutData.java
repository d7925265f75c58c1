/*
 * A patient list item extended with whether it already has the tag and whether it is checked,
 * overriding the view type to PatientTagItem.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.business.out.PatientsListItemOutData;
import com.taobao.ecoupon.adapter.home.PatientTagItem;

public class TagAddPatientsListItemOutData extends PatientsListItemOutData {
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return PatientTagItem.class;
    }

    public boolean containsThisTag;
    public boolean checked;
}
