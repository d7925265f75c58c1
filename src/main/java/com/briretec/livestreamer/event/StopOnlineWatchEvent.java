/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.briretec.livestreamer.event;

public class StopOnlineWatchEvent {
}
