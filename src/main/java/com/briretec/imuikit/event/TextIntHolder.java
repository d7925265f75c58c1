/*
 * Text plus an int count. Fields that no constructor sets keep the defaults of null text and zero
 * count.
 */
package com.briretec.imuikit.event;

public class TextIntHolder {
    public TextIntHolder() {
    }

    public TextIntHolder(String text) {
        this.text = text;
    }
    public TextIntHolder(String text, int value) {
        this.text = text;
        this.count = value;
    }

    public String text;
    public int count;
}
