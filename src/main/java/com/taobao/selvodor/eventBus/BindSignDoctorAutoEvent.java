/*
 * Carries one flag, changeDoctor, set by the constructor and left as a public field.
 */
package com.taobao.selvodor.eventBus;

public class BindSignDoctorAutoEvent {
    public boolean changeDoctor;

    public BindSignDoctorAutoEvent(boolean changeDoctor) {
        this.changeDoctor = changeDoctor;
    }
}
