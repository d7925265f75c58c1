/*
 * Serializable data object for one quick-reply entry, linked to its group through groupId.
 */
package com.briretec.consult.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QuickReplyItem implements Serializable, IMTOPDataObject {

    public String content;
    public String contentSource;
    public String contentId;
    public String groupId;

    /**
     * 科室
     */
    public String department;

    public QuickReplyItem() {
    }

    /**
     * Sets only content and contentSource; contentId, groupId and department stay null.
     */
    public QuickReplyItem(String content, String contentSource) {
        this.content = content;
        this.contentSource = contentSource;
    }
}
