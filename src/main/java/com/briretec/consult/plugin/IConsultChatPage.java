/*
 * Declares an empty interface with no methods.
 */
package com.briretec.consult.plugin;

public interface IConsultChatPage {
}
