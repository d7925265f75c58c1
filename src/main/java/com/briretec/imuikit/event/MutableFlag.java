/*
 * Boolean that starts false until setFlag assigns it; the field is also public.
 */
package com.briretec.imuikit.event;

public class MutableFlag {
    public boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
