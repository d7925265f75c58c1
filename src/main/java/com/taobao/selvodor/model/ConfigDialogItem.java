package com.taobao.selvodor.model;

/**
 * One choice of the config dialog (JKConfigDialog): title, id and whether it is checked.
 */
public interface ConfigDialogItem {

    String getItemTitle();

    String getItemId();

    boolean isItemChecked();
}
