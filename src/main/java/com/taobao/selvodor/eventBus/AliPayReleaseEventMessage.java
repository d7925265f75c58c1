/*
 * Adds nothing to SelvodorEvent, so its class alone identifies the message.
 */
package com.taobao.selvodor.eventBus;

import com.taobao.selvodor.SelvodorEvent;

public class AliPayReleaseEventMessage extends SelvodorEvent {
}
