/*
 * Carries a category code and a flag. Both constructors leave openPatientInfoView false until it
 * is set directly.
 */
package com.taobao.selvodor.event;

public class PrescriptionPreviewEvent {
    public String categoryCode;
    public boolean openPatientInfoView;

    public PrescriptionPreviewEvent() {
    }

    public PrescriptionPreviewEvent(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
