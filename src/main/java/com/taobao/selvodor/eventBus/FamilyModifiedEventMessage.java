package com.taobao.selvodor.eventBus;

public class FamilyModifiedEventMessage {
}
