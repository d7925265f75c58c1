/*
 * Notifies when a panel of the given int type is shown or hidden.
 */
package com.briretec.imuikit.input;

public interface PanelCallback {
    public void onPanelShown(int type);

    public void onPanelHidden(int type);
}
