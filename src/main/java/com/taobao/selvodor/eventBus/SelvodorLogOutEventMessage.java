/*
 * Has no fields or methods; its class alone marks the event.
 */
package com.taobao.selvodor.eventBus;

public class SelvodorLogOutEventMessage {
}
