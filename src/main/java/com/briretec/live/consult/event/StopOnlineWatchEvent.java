/*
 * Empty type with no fields or methods, so instances carry no data.
 */
package com.briretec.live.consult.event;

public class StopOnlineWatchEvent {
}
