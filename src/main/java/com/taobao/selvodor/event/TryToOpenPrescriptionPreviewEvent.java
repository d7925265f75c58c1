/*
 * Carries one optional category code, which the no-argument constructor leaves null.
 */
package com.taobao.selvodor.event;

public class TryToOpenPrescriptionPreviewEvent {
    public String categoryCode;

    public TryToOpenPrescriptionPreviewEvent() {
    }

    public TryToOpenPrescriptionPreviewEvent(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
