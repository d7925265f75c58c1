package com.taobao.selvodor.dr.event;

/**
 * Posted after a service was published (edit false) or edited (edit true), with the server's
 * result; the service lists refresh on it.
 */
public class PatientServicePublishEvent {
    private final boolean edit;
    private final String result;

    public PatientServicePublishEvent(boolean edit, String result) {
        this.edit = edit;
        this.result = result;
    }

    public boolean isEdit() {
        return edit;
    }

    public String getResult() {
        return result;
    }
}
