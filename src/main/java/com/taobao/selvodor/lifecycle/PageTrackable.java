/*
 * Contract for a trackable page: its SPM B segment, UT parameters, name, event value and spm, and
 * whether UT tracking is skipped.
 */
package com.taobao.selvodor.lifecycle;

import java.util.Map;

public interface PageTrackable {

    @Deprecated
    public String getPageSpmB();

    public Map<String,String> getPageUTParams();

    @Deprecated
    public String getPageName();

    public boolean isSkipUt();

    String getEvct();

    String getspm();
}
