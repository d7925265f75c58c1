/*
 * Holds one view entry from the view config asset and builds its SPM on demand from the shared
 * prefix, the current page code, its position and its sub-position, so one entry gives different
 * SPMs on different pages.
 */
package com.taobao.selvodor.lifecycle;

import android.text.TextUtils;

public class ViewSpmConfig implements SpmInfo{
    public String viewName;
    public String description;
    public String position;
    public String subPosition;
    public String utName;

    @Override
    public String toString() {
        return "spm:" + getSpm() + " | ut:" + utName + "desc:" + description;
    }

    @Override
    public String getSpm() {
        // Returns an empty string, not null, when no current page is set; empty positions become
        // 0, so with prefix P, page "1234" and position "5" give "P.1234.5.0".
        String page = SpmConfigManager.getInstance().getCurrentPage();
        if (TextUtils.isEmpty(page)){
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(SpmUtils.spmPrefix).append(".").append(page).append(".");
        buffer.append(TextUtils.isEmpty(position) ? 0 : position).append(".");
        buffer.append(TextUtils.isEmpty(subPosition) ? 0 : subPosition);
        return buffer.toString();
    }

    /**
     * Same layout, but the B segment is the spmB of the page entry whose utName matches; returns
     * an empty string when there is none.
     */
    public String getSpmFromUtName(String utName){
        String page = SpmConfigManager.getInstance().getSpmByUtName(utName);
        if (TextUtils.isEmpty(page)){
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(SpmUtils.spmPrefix).append(".").append(page).append(".");
        buffer.append(TextUtils.isEmpty(position) ? 0 : position).append(".");
        buffer.append(TextUtils.isEmpty(subPosition) ? 0 : subPosition);
        return buffer.toString();
    }

    @Override
    public String getUtName() {
        return utName;
    }
}
