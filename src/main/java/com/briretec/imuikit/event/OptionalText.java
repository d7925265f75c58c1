/*
 * Holds one public text that stays null when the no-argument constructor is used.
 */
package com.briretec.imuikit.event;

public class OptionalText {
    public OptionalText() {
    }

    public OptionalText(String text) {
        this.text = text;
    }

    public String text;
}
