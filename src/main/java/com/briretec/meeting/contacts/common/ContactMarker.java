/*
 * Declares no members, so implementing it only marks a type.
 */
package com.briretec.meeting.contacts.common;

public interface ContactMarker {

}
