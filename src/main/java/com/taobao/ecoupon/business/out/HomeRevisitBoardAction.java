/*
 * Describes the action button of a revisit board item: a title, a router target and a type.
 */
package com.taobao.ecoupon.business.out;

import android.text.TextUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeRevisitBoardAction implements IMTOPDataObject{
    public String title;
    public String router;
    public String type;

    /**
     * Compares all three fields with TextUtils.equals, so two null values count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeRevisitBoardAction)) return false;

        HomeRevisitBoardAction that = (HomeRevisitBoardAction) o;

        if (!TextUtils.equals(title, that.title)) return false;
        if (!TextUtils.equals(router, that.router)) return false;
        return TextUtils.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        // String concatenation turns a null field into the text "null", which keeps the hash the
        // same for equal objects.
        return (title + router + type).hashCode();
    }
}
