/*
 * Immutable-by-convention list entry for a config dialog, exposing its public title, id and
 * checked flag through the ConfigDialogItem getters.
 */
package com.taobao.selvodor.model;

public class ConfigDialogItemData implements ConfigDialogItem {
    public String title;
    public String id;
    public boolean checked = false;

    public ConfigDialogItemData(String title, String id, boolean checked) {
        this.title = title;
        this.id = id;
        this.checked = checked;
    }
    @Override
    public String getItemTitle() {
        return title;
    }

    @Override
    public boolean isItemChecked() {
        return checked;
    }

    @Override
    public String getItemId() {
        return id;
    }
}
