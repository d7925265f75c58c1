package com.taobao.ecoupon.quickconsult;

/**
 * One quick-consult state the doctor can pick: its code (0 open, 1 paused), dot icon, title and
 * description.
 */
public class StateItem {
    private final int state;
    private final int iconRes;
    private final String title;
    private final String desc;

    public StateItem(int state, int iconRes, String title, String desc) {
        this.state = state;
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
    }

    public int getState() {
        return state;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
