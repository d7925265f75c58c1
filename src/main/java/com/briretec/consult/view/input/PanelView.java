package com.briretec.consult.view.input;

/**
 * A panel below the consult input bar. Its trigger view in the content container shows or hides
 * it.
 */
public interface PanelView {
    /** Id of the view that toggles this panel, View.NO_ID when none. */
    int getBindingTriggerViewId();

    boolean isPanelEnabled();

    boolean isPanelShowing();

    void setPanelVisible(boolean doShow);
}
