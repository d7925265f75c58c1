/*
 * Holds a text and an int count taken from a double.
 */
package com.briretec.im.value;

public class ScaledValue {
    public int count;
    public String text;

    public ScaledValue(String text, double number) {
        this.text = text;
        // The cast truncates toward zero: 3.9 gives 3 and -2.5 gives -2.
        count = (int)number;
    }
}
