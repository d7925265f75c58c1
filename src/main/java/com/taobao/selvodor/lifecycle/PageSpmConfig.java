/*
 * Holds one page entry parsed from the page config asset. SpmConfigManager matches its pageName or
 * utName, and the entry reports spmB as its SPM.
 */
package com.taobao.selvodor.lifecycle;

public class PageSpmConfig implements SpmInfo{
    public String pageName;
    public String description;
    public String spmB;
    public String utName;

    @Override
    public String toString() {
        return "[spmb:" + spmB + " | ut:" + utName + " | desc:" + description + "]";
    }

    @Override
    public String getSpm() {
        return spmB;
    }

    @Override
    public String getUtName() {
        return utName;
    }
}
