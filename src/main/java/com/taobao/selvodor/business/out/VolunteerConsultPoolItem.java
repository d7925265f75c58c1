/*
 * Item for the consult pool list that names VolunteerConsultPoolAdapter as its view provider
 * class. remainSec and remainSecUpdateTimestamp are meant to move together, and setRemainSec keeps
 * them paired.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.consult.VolunteerConsultPoolAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class VolunteerConsultPoolItem implements ViewProviderSupplier {
    public String id;
    public String visitId;
    public String age;
    public String sex;
    public String nickName;
    public String img;
    public String userIdIndex;
    public String gmtCreate;
    public String content;
    public String thumbnailPics;
    public String originPics;
    public int type;
    public int remainSec;
    public long remainSecUpdateTimestamp;
    public String uiend;

    /**
     * Stamps the current wall-clock time in milliseconds, so the elapsed time since remainSec was
     * set can be measured. Assigning the public remainSec field directly skips this stamp.
     */
    public void setRemainSec(int remainSec) {
        this.remainSec = remainSec;
        this.remainSecUpdateTimestamp = System.currentTimeMillis();
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return VolunteerConsultPoolAdapter.class;
    }
}
