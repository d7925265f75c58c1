package com.briretec.imuikit.view;

/**
 * Runs once the packet's views are laid out: writes the sender line ("<name>发的红包"), which
 * needs the measured width to shorten a long name.
 */
class RedPacketCountdownRunnable implements Runnable {
    final RedPacketView view;

    RedPacketCountdownRunnable(RedPacketView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getView() == null || view.senderGroupNickName == null) {
            return;
        }
        view.setTitleText(view.senderGroupNickName + RedPacketView.senderLabel);
    }
}
