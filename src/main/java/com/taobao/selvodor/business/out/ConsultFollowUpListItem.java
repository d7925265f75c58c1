/*
 * List entry for a follow-up item that always renders through FollowUpItemAdapter. It carries the
 * patient picture and note name, the last entry's id, creation time in raw and string form, rsType
 * and content, an unread count as a string, plus session and doctor ids.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.adapter.consult.FollowUpItemAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class ConsultFollowUpListItem implements ViewProviderSupplier {
    public String followUpId;
    public String patientUserPic;
    public String patienUserNoteName;
    public String lastId;
    public int queryFactor;
    public String lastGmtCreate;
    public String lastGmtCreateStr;
    public int lastRsType;
    public String doctorNotReadCount;
    public String sessionId;

    public String patientDiseases;
    public String lastContent;
    public String doctorId;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return FollowUpItemAdapter.class ;
    }
}
