/*
 * A Runnable that, when run, asks the bound input view to recompute its height, so it can be
 * posted to run later.
 */
package com.taobao.alijk.view.message;


import com.taobao.selvodor.view.message.ConsultMessageWorkTopInputView;
public class InputViewRefreshTask implements Runnable {
    final ConsultMessageWorkTopInputView inputView;

    public InputViewRefreshTask(ConsultMessageWorkTopInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void run() {
        this.inputView.updateHeight();
    }
}
