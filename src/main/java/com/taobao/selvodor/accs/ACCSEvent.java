package com.taobao.selvodor.accs;

/**
 * Posted on EventBus when the push channel changes state; 0: the app is bound to the channel.
 */
public class ACCSEvent {
    public final int status;

    public ACCSEvent(int status) {
        this.status = status;
    }
}
