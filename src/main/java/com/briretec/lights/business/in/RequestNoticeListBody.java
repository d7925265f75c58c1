/*
 * Paged request body for a conversation's notice list. The constructor sets type, id, page and
 * count, and the unannotated field names serve directly as JSON keys.
 */
package com.briretec.lights.business.in;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestNoticeListBody implements IMTOPDataObject {

    public int conversation_type;
    public String conversation_id;
    public int page;
    public int count;

    public RequestNoticeListBody(int conversation_type, String conversation_id, int page, int count) {
        this.conversation_type = conversation_type;
        this.conversation_id = conversation_id;
        this.page = page;
        this.count = count;
    }
}
