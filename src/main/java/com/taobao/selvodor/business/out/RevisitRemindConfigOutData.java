package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * RevisitRemindConfig as the server returns it.
 */
public class RevisitRemindConfigOutData implements Serializable {
    public String contentReplace;
    public String defaultBeforeTime;
    public String lastRemindTime;
    public int remindType;
    public String timestamp;
    public String useDrugs;
}
