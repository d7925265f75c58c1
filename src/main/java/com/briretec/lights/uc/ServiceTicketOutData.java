/*
 * Response model for the token request. Its nested data carries the service ticket, user auth and
 * user id.
 */
package com.briretec.lights.uc;

import com.briretec.client.base.BaseDO;

public class ServiceTicketOutData implements BaseDO {
    public ServiceTicketData data;

    public static class ServiceTicketData {
        public String serviceTicket;
        public String userAuth;
        public String userId;
    }
}
