/*
 * Has no fields, so only the event's type carries meaning.
 */
package com.briretec.client.videoplay.community.event;

public class OnJumpToGroupEvent {
}
