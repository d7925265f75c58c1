/*
 * Describes one message label with a type, the doctor text and a numeric level used for ordering.
 */
package com.taobao.ecoupon.business.out;

public class MsgLabelItem implements Comparable<MsgLabelItem>{
    public final static String TYPE_READ_WAIT_REPLY = "READ_WAIT_REPLY";

    public String type;
    public String doctorDesc;
    public int level;
    // higher level sorts first
    @Override
    public int compareTo(MsgLabelItem o) {
        // Returns o.level - level: with this.level 3 and o.level 1 the result is 1 - 3 = -2, so
        // the level 3 item comes first.
        return o.level - level;
    }
}
