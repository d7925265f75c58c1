/*
 * Empty class whose type alone tells receivers what happened.
 */
package com.briretec.consult.event;

public class SmartRecSuccessEvent {
}
