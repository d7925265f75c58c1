package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * ConfigDialog as the server returns it.
 */
public class ConfigDialogItem implements Serializable {
    public boolean itemChecked;
    public String itemId;
    public String itemTitle;

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemId() {
        return itemId;
    }

    public boolean isItemChecked() {
        return itemChecked;
    }
}
