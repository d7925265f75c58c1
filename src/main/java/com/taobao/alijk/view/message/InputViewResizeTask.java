/*
 * A Runnable that, when run, gives the bound input view a new layout with a fixed height.
 */
package com.taobao.alijk.view.message;


import com.taobao.selvodor.view.message.ConsultMessageWorkTopInputView;
import android.widget.RelativeLayout;

import com.taobao.selvodor.utils.SystemUtils;

public class InputViewResizeTask implements Runnable {
    final ConsultMessageWorkTopInputView inputView;

    public InputViewResizeTask(ConsultMessageWorkTopInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void run() {
        // Width -1 is MATCH_PARENT and the height is 46 dp run through dp2px; a fresh params
        // object replaces any earlier rules or margins.
        this.inputView.setLayoutParams(new RelativeLayout.LayoutParams(-1, SystemUtils.dp2px(this.inputView.getContext(), 46.0f)));
    }
}
