/*
 * Hands out the DxDialogManager singleton as a DxDialogController, since the manager class itself
 * is package-private.
 */
package com.briretec.dialog;

public class DxDialogFacade {

    public static DxDialogController getController() {
        return DxDialogManager.getInstance();
    }
}
