/*
 * Describes one notice in the home notice list.
 */
package com.taobao.ecoupon.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeNoticeItem implements IMTOPDataObject{
    public String noticeId;
    public String displayUrl;
    public String noticeTitle;
    public String noticeSubTitle;
    public String sendTime;
    public String top;// 为空时未加精，否则已加精 1 加精

    /**
     * Two notices are equal when both displayUrl and noticeId match, with null equal only to null;
     * title, subtitle, send time and top flag are ignored, so a list or set treats items that
     * differ only in those fields as duplicates.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeNoticeItem)) return false;

        HomeNoticeItem that = (HomeNoticeItem) o;

        if (displayUrl != null ? !displayUrl.equals(that.displayUrl) : that.displayUrl != null)
            return false;
        return noticeId != null ? noticeId.equals(that.noticeId) : that.noticeId == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, combined as 31 * hash(displayUrl) + hash(noticeId)
        // with null counting as 0, so equal items hash alike.
        int result = displayUrl != null ? displayUrl.hashCode() : 0;
        result = 31 * result + (noticeId != null ? noticeId.hashCode() : 0);
        return result;
    }
}
