/*
 * Carries a single public, mutable conversation info object and nothing else.
 */
package com.briretec.consult.event;

import com.briretec.consult.data.ConversationInfoVO;

public class ConvInfoChangeEvent {
    public ConversationInfoVO data;
}
