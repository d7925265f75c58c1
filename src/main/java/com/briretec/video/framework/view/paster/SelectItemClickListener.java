/*
 * Click listener that asks the owning ALHTopSelectView to select the given item, passing along the
 * item view it is attached to.
 */
package com.briretec.video.framework.view.paster;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    final ALHTopSelectView.TopSelectItemView host;
    final ALHTopSelectView.TopSelectItem item;

    SelectItemClickListener(ALHTopSelectView.TopSelectItemView host, ALHTopSelectView.TopSelectItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        host.topSelectView.selectItem(item, host);
    }
}
