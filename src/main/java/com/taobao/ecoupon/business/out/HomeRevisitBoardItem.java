/*
 * One revisit board entry, a list of styled text pieces and an action button, compared by value.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeRevisitBoardItem implements IMTOPDataObject{
    public List<HomeRevisitBoardShowText> showText;
    public HomeRevisitBoardAction actionButton;

    /**
     * Delegates to List.equals and HomeRevisitBoardAction.equals, so two items are equal when
     * their texts match element by element, in order, and their buttons match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeRevisitBoardItem)) return false;

        HomeRevisitBoardItem that = (HomeRevisitBoardItem) o;

        if (!showText.equals(that.showText)) return false;
        return actionButton.equals(that.actionButton);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 * hash(showText) + hash(actionButton), with null
        // counting as 0.
        int result = showText != null ? showText.hashCode() : 0;
        result = 31 * result + (actionButton != null ? actionButton.hashCode() : 0);
        return result;
    }
}
