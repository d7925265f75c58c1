package com.taobao.alijk.view.message;

class InputViewRefreshTask implements Runnable {
    final ConsultMessageWorkTopInputView inputView;

    InputViewRefreshTask(ConsultMessageWorkTopInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void run() {
        this.inputView.updateHeight();
    }
}
