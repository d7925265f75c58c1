/*
 * Holds per-status pending and unread counts from an MTOP response and maps a session status code
 * to the matching count for a badge. Value equality and hashing cover all eight count fields, so
 * two responses with identical counts compare equal.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.Arrays;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RedDotNumOutData implements IMTOPDataObject {

    /**
     * Status codes accepted by getRedDotNum; each selects one count field.
     */
    private static final int SESSION_STATUS_WAITING    = 0;
    private static final int SESSION_STATUS_CONSULTING = 1;
    private static final int SESSION_STATUS_CONSULTED  = 2;
    private static final int SESSION_STATUS_REVISIT    = 3;
    private static final int SESSION_STATUS_RECHECK    = 4;

    public int consultMessageTotalCount;

    public int waitAdviceCount;

    public int advicingCount;

    public int advicedCount;

    public int volunteDiagnoseQuestionCount;

    public int totalAdvicingCount;

    public int revisitPrescribeUnreadCount;

    public int recheckPrescribeUnreadCount;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        RedDotNumOutData that = (RedDotNumOutData) o;

        return equals(consultMessageTotalCount, that.consultMessageTotalCount) && equals(waitAdviceCount, that.waitAdviceCount) && equals(advicingCount, that.advicingCount) &&
                equals(advicedCount, that.advicedCount) && equals(volunteDiagnoseQuestionCount, that.volunteDiagnoseQuestionCount) && equals(totalAdvicingCount, that.totalAdvicingCount) &&
                equals(revisitPrescribeUnreadCount, that.revisitPrescribeUnreadCount) && equals(recheckPrescribeUnreadCount, that.recheckPrescribeUnreadCount);

    }

    @Override
    public int hashCode() {
        return hash(consultMessageTotalCount, waitAdviceCount, advicingCount, advicedCount, volunteDiagnoseQuestionCount, totalAdvicingCount, revisitPrescribeUnreadCount,
                recheckPrescribeUnreadCount);
    }

    /**
     * Returns the count for the given status, or 0 for any code outside 0 to 4; for example,
     * status 3 yields revisitPrescribeUnreadCount. consultMessageTotalCount,
     * volunteDiagnoseQuestionCount and totalAdvicingCount are never returned here.
     */
    public int getRedDotNum(int sessionStatus) {
        switch (sessionStatus) {
            case SESSION_STATUS_WAITING:
                return waitAdviceCount;
            case SESSION_STATUS_CONSULTING:
                return advicingCount;
            case SESSION_STATUS_CONSULTED:
                return advicedCount;
            case SESSION_STATUS_REVISIT:
                return revisitPrescribeUnreadCount;
            case SESSION_STATUS_RECHECK:
                return recheckPrescribeUnreadCount;
        }
        return 0;
    }

    /**
     * Boxes each int and delegates to Arrays.hashCode, which folds the values as 31 * result +
     * value starting from 1, so field order affects the result.
     */
    private static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Null-safe comparison; the int arguments are autoboxed, so two equal counts compare true
     * through Integer.equals.
     */
    private static boolean equals(Object left, Object right) {
        return left == right || (left != null && left.equals(right));
    }

    @Override
    public String toString() {
        return "RedDotNumOutData{" + "consultMessageTotalCount=" + consultMessageTotalCount + ", waitAdviceCount=" + waitAdviceCount + ", advicingCount=" + advicingCount +
                ", advicedCount=" + advicedCount + ", volunteDiagnoseQuestionCount=" + volunteDiagnoseQuestionCount + ", totalAdvicingCount=" + totalAdvicingCount +
                ", revisitPrescribeUnreadCount=" + revisitPrescribeUnreadCount + ", reviewPrescribeUnreadCount=" + recheckPrescribeUnreadCount + '}';
    }
}
