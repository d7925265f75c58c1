/*
 * Holds the reminder settings from the server: content replacements, the drug list, a remind type
 * and timing values, which stay strings as sent.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;
import java.util.List;

/**
 * RevisitRemindConfig as the server returns it.
 */
public class RevisitRemindConfigOutData implements Serializable {
    public List<ContentReplace> contentReplace;
    public String defaultBeforeTime;
    public String lastRemindTime;
    public String remindType;
    public String timestamp;
    public List<UseDrugs> useDrugs;
}
