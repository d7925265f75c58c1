/*
 * Empty marker event, paired with ObserverKeyboardActiveEvent; it has no fields.
 */
package com.briretec.client.livebase.event;

public class ObserverKeyboardNotActiveEvent {
}
