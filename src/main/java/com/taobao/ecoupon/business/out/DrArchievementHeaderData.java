/*
 * Header entry built from DrArchievementOutData's doctor fields and rendered by
 * DoctorArchievementItem.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.ecoupon.adapter.home.DoctorArchievementItem;

public class DrArchievementHeaderData implements ViewProviderSupplier{
    public String doctorPic;

    public String doctorName;

    public long patientNum;

    public float score;

    public DrArchievementHeaderData() {
    }

    /**
     * Copies name, picture, patient count and score. A null source leaves the defaults: null
     * strings, 0 and 0.0f. The data list and the notice are not copied.
     */
    public DrArchievementHeaderData(DrArchievementOutData data) {
        if(data != null) {
            doctorName = data.doctorName;
            doctorPic = data.doctorPic;
            patientNum = data.patientNum;
            score = data.score;
        }
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return DoctorArchievementItem.class;
    }

}
