/*
 * Base adapter with a single selected flag for the whole adapter, which `TrimAdapter` passes to
 * every cell as its highlighted state.
 */
package com.briretec.video.business.music.view;

import android.widget.BaseAdapter;

public abstract class SelectableAdapter extends BaseAdapter {
    private boolean selected;

    protected void setSelected(boolean s) {
        selected = s;
    }

    public boolean getSelected() {
        return selected;
    }
}
