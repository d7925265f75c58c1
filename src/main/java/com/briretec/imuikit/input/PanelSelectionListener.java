/*
 * Reports the index of the panel the user selected.
 */
package com.briretec.imuikit.input;

public interface PanelSelectionListener {
    void onPanelSelected(int index);
}
