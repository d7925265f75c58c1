/*
 * Receives the outcome of a ticket request: either the ticket data or a failure with no detail.
 */
package com.briretec.lights.uc;

public interface ServiceTicketCallback {
    void onTicketReceived(ServiceTicketOutData.ServiceTicketData data);
    void onTicketFailed();
}
