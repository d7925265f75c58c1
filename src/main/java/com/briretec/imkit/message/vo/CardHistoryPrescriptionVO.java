/*
 * View model for a history prescription card, holding display strings and an int status. It names
 * CardHistoryPrescriptionProvider as its renderer unless the shared $ipChange is set, in which
 * case the class returned by ipc$dispatch is used instead.
 */
package com.briretec.imkit.message.vo;

import com.briretec.chat.provider.CardHistoryPrescriptionProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IViewProvider;

public class CardHistoryPrescriptionVO extends BaseMessageContentVO {
    public static transient IpChange $ipChange;
    public String diagnosis;
    public String patientInfo;
    public String prescriptionDate;
    public int prescriptionStatus;
    public String rp;
    public String title;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this}) : CardHistoryPrescriptionProvider.class;
    }
}
