/*
 * Read-only boolean: the flag is private and has a getter but no setter.
 */
package com.briretec.imuikit.event;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
