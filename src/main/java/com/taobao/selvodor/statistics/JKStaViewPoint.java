/*
 * Holds one view entry from the view-config JSON. Its spm name is computed on each call by joining
 * SPM_A, a page B segment fetched from JKStaConfig and its own spmc and spmd, so the result
 * follows the current last exposed page.
 */
package com.taobao.selvodor.statistics;

import android.text.TextUtils;

public class JKStaViewPoint implements IJKStaPoint {
    public String key;
    public String spmName;
    public String utName;
    public String desc;
    public String spmc;
    public String spmd;

    /**
     * Calls getSpmName, so logged output depends on the current last page; utName and desc have no
     * separator between them.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("spm:").append(getSpmName()).append(" | ");
        sb.append("ut:").append(utName).append("desc:").append(desc);
        return sb.toString();
    }

    /**
     * Returns "" when no last page is recorded. Example: prefix "a", last page "123", spmc "c1"
     * and empty spmd give "a.123.c1.0".
     */
    @Override
    public String getSpmName() {
        String pageSpmB = JKStaConfig.getInstance().getLastPageSpmB();

        if (TextUtils.isEmpty(pageSpmB)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(JKSpmUtil.SPM_A).append(".");
        sb.append(pageSpmB).append(".");
        sb.append(TextUtils.isEmpty(spmc) ? "0" : spmc).append(".");
        sb.append(TextUtils.isEmpty(spmd) ? "0" : spmd);

        return sb.toString();
    }

    /**
     * Same format, but the B segment comes from the page whose utName matches; it returns "" when
     * no page matches or the page config is not loaded.
     */
    public String getSpmName(String utPageName) {
        String pageSpmB = JKStaConfig.getInstance().getSpmBByPageUtName(utPageName);
        if (TextUtils.isEmpty(pageSpmB)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(JKSpmUtil.SPM_A).append(".");
        sb.append(pageSpmB).append(".");
        sb.append(TextUtils.isEmpty(spmc) ? "0" : spmc).append(".");
        sb.append(TextUtils.isEmpty(spmd) ? "0" : spmd);

        return sb.toString();
    }

    @Override
    public String getUtName() {
        return utName;
    }

    /**
     * Three-segment block id without D; an empty utPageName falls back to the last page, e.g.
     * "a.123.c1".
     */
    public String getBlock(String utPageName) {
        String pageSpmB = null;
        if (TextUtils.isEmpty(utPageName)) {
            pageSpmB = JKStaConfig.getInstance().getLastPageSpmB();
        } else {
            pageSpmB = JKStaConfig.getInstance().getSpmBByPageUtName(utPageName);
        }
        if (TextUtils.isEmpty(pageSpmB)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(JKSpmUtil.SPM_A).append(".");
        sb.append(pageSpmB).append(".");
        sb.append(TextUtils.isEmpty(spmc) ? "0" : spmc);

        return sb.toString();
    }
}
