package com.taobao.selvodor.eventBus;

import com.taobao.selvodor.SelvodorEvent;

/**
 * Adds nothing to SelvodorEvent; its type is the message.
 */
public class SearchHistoryEventMessage extends SelvodorEvent{
	
}
