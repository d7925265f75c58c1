package com.taobao.selvodor.lifecycle;

/**
 * Common view of page and view configs: an spm string plus a UT name.
 */
public interface SpmInfo {
    String getSpm();
    String getUtName();
}
