/*
 * Empty interface; implementing it requires no methods.
 */
package com.briretec.imkit.inter;

public interface IConversationClearRedPointListener {
}
