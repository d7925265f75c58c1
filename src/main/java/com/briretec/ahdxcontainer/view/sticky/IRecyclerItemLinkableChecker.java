/*
 * Supplies the tab id string linked to a given list position.
 */
package com.briretec.ahdxcontainer.view.sticky;

public interface IRecyclerItemLinkableChecker {
    String getTabId(int position);
}
