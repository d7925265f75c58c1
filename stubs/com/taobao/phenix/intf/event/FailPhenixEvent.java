// Stand-in for the phenix image loader's failure event.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class FailPhenixEvent extends PhenixEvent {
    public FailPhenixEvent(PhenixTicket ticket, String url) {
        super(ticket, url);
    }

    public FailPhenixEvent(PhenixTicket ticket, String url, int resultCode) {
        super(ticket, url);
        this.resultCode = resultCode;
    }

    private int resultCode;

    /** The loader's error code; 0 when the loader gave none. */
    public int getResultCode() {
        return resultCode;
    }
}
