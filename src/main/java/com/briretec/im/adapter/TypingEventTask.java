/*
 * Carries one SDK typing event to the typing listeners. It stores the raw cid string and SDK enums
 * and converts them only when it runs, so the conversion happens on the executor that postToMain
 * uses.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMConvTypingCommand;
import com.alibaba.android.ark.AIMConvTypingMessageContent;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;

class TypingEventTask implements Runnable{
	final ConvChangeListenerAdapter owner;
	final String cidString;
	final AIMConvTypingCommand command;
	final AIMConvTypingMessageContent type;
	TypingEventTask(ConvChangeListenerAdapter owner, String cidString, AIMConvTypingCommand command, AIMConvTypingMessageContent type) {
		this.owner = owner;
		this.cidString = cidString;
		this.command = command;
		this.type = type;
	}

	@Override
	public void run() {
		AHIMCid cid = ConversationConverter.parseCid(cidString);
		// Enums map across by integer value, so the mapping depends on the SDK and model enums
		// using the same value for each command and content type.
		AHIMConvTypingCommand typingCommand = AHIMConvTypingCommand.forValue(command.getValue());
		AHIMConvTypingMessageContent messageType = AHIMConvTypingMessageContent.forValue(type.getValue());
		owner.adapter.notifyTypingEvent(cid, typingCommand, messageType);
	}
}
