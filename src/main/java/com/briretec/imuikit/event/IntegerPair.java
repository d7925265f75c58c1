/*
 * Two boxed Integers, either of which may be null, with public fields.
 */
package com.briretec.imuikit.event;

public class IntegerPair {
    public Integer first;
    public Integer second;
    public IntegerPair(Integer first,Integer second) {
        this.first = first;
        this.second = second;
    }
}
