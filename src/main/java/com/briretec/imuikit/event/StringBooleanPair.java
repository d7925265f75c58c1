/*
 * Public text and boolean pair, both set in the constructor.
 */
package com.briretec.imuikit.event;

public class StringBooleanPair {
    public String text;
    public boolean flag;

    public StringBooleanPair(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
