/*
 * An empty class whose constructor does nothing; the type itself is the signal.
 */
package com.taobao.selvodor.eventbuss;

public class BindSpecialistEvent {
    public BindSpecialistEvent() {
    }
}
