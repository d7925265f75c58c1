/*
 * Holds one page entry, filled by field name from the page-config JSON. key is matched against
 * page class names or page names, and spmb is returned as the spm name.
 */
package com.taobao.selvodor.statistics;

public class JKStaPagePoint implements IJKStaPoint {
    public String key;
    public String spmb;
    public String utName;
    public String desc;

    /**
     * Omits key, so log lines print key separately.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("spmb:").append(spmb).append(" | ");
        sb.append("ut:").append(utName).append(" | ").append("desc:").append(desc).append("]");

        return sb.toString();
    }

    @Override
    public String getSpmName() {
        return spmb;
    }

    @Override
    public String getUtName() {
        return utName;
    }
}
