/*
 * A marker type with no fields; creating one carries nothing beyond its class.
 */
package com.taobao.selvodor.event;

public class PrescribeSendSuccessEvent {

    public PrescribeSendSuccessEvent() {
    }
}
