/*
 * Holds one public content string and has no constructor that sets it.
 */
package com.briretec.consult.event;

public class UpdateInputTextEvent {
    public String content;
}
