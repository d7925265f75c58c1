/*
 * Pairs an int type code with a switch flag. The one-argument constructor leaves
 * quickConsultSwitch false.
 */
package com.taobao.selvodor.event;

public class QuickConsultEvent {
    /**
     * The type constants all fall between 1 and 4, but the type field accepts any int with no
     * range check.
     */
    public static final int SWITCH_QUICK_CONSULT = 1;
    public static final int SWITCH_QUICK_CONSULT_SUCCESS = 2;
    public static final int SWITCH_QUICK_CONSULT_FAILED = 3;
    public static final int SWITCH_QUICK_SWITCH_CHANGED = 4;
    public static final int SWITCH_QUICK_CONSULT_IN_AREA = 2;

    public boolean quickConsultSwitch;
    public int type;

    public QuickConsultEvent(int type) {
        this.type = type;
    }

    public QuickConsultEvent(int type, boolean quickConsultSwitch) {
        this.type = type;
        this.quickConsultSwitch = quickConsultSwitch;
    }
}
