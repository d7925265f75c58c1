/*
 * Orders ConsultPrescriptionResultItem values by reportDateTime ascending, oldest first, so that
 * TrimCacheTask can drop the leading entries.
 */
package com.taobao.selvodor.utils;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;

import java.util.Comparator;

class ReportTimeComparator implements Comparator {

    final TrimCacheTask owner;

    ReportTimeComparator(TrimCacheTask owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {

        // This is a raw Comparator, so any element that is not a ConsultPrescriptionResultItem
        // throws ClassCastException at this cast.
        return compareReportTime((ConsultPrescriptionResultItem) o1, (ConsultPrescriptionResultItem) o2);

    }

    public int compareReportTime(ConsultPrescriptionResultItem d1,  
            ConsultPrescriptionResultItem d2) {
        return Long.valueOf(d1.reportDateTime).compareTo(Long.valueOf(d2.reportDateTime));
    }
}
