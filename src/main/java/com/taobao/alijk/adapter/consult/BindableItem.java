package com.taobao.alijk.adapter.consult;

/**
 * A list item bound to a row view; the list adapters rebind its row only when it says it changed.
 */
public class BindableItem {
    protected boolean changed;

    public boolean isChanged() {
        return changed;
    }
}
