/*
 * Marker interface that adds no members to ConversationView, so implementers owe only its methods.
 */
package com.briretec.imuikit.chat;

import com.briretec.imuikit.contract.ConversationView;

public interface ChatCallback extends ConversationView {

}
