/*
 * Empty marker interface with no members.
 */
package com.briretec.client.livebase.chat;

public interface LiveMarker {
}
