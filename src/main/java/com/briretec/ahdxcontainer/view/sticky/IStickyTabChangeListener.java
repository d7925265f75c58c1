/*
 * Receives the id of the tab a sticky-tab change came from.
 */
package com.briretec.ahdxcontainer.view.sticky;

public interface IStickyTabChangeListener {
    void onStickTabChange(String sourceTabId);
}
