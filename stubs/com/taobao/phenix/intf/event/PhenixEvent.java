// Stand-in for the phenix image loader's request event: the ticket and url it is about.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class PhenixEvent {
    protected final PhenixTicket ticket;
    protected final String url;

    public PhenixEvent(PhenixTicket ticket, String url) {
        this.ticket = ticket;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public PhenixTicket getTicket() {
        return ticket;
    }
}
