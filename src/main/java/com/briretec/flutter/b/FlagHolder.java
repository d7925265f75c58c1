/*
 * Holds one boolean fixed at construction; there is no setter.
 */
package com.briretec.flutter.b;

public class FlagHolder {

    private boolean flag = false;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
