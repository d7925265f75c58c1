/*
 * Releases the owning callback's ChatRoomMsgService when run, skipping it if there is none;
 * RecallSendCallback schedules it 3000 ms after a successful live chat send.
 */
package com.selvodor.implugin;

class RecallRunnable implements Runnable {

    final RecallSendCallback owner;

    RecallRunnable(RecallSendCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (owner.sentMessage != null) {

            owner.sentMessage.release();
        }
    }
}
