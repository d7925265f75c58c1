/*
 * Keeps the text given to its constructor in one public field.
 */
package com.briretec.consult.event;

public class OnSendBtnClickEvent {
    public String sendText;

    public OnSendBtnClickEvent(String text) {
        this.sendText = text;
    }
}
