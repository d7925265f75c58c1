/*
 * Fluent holder of the Activity launch options a route can carry: request code, action, intent
 * flags, transition animations and ActivityOptionsCompat. Each with or add method returns this for
 * chaining, and -1 marks the request code, flags and animations as unset.
 */
package com.briretec.router.core;

import androidx.core.app.ActivityOptionsCompat;

public class IntentConfig {
    /**
     * Stays -1 unless withRequestCode is called.
     */
    private int requestCode = -1;
    private String action;
    private int flags = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;
    private ActivityOptionsCompat activityOptionsCompat;

    public IntentConfig withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public IntentConfig withAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The -1 check matters because OR-ing into -1 would set every bit; addFlags(0x1) followed by
     * addFlags(0x4) yields 0x5.
     */
    public IntentConfig addFlags(int flag) {
        // -1 表示未设置
        if (this.flags == -1) {
            this.flags = flag;
        } else {
            this.flags |= flag;
        }
        return this;
    }

    public IntentConfig withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public IntentConfig withActivityOptionsCompat(ActivityOptionsCompat activityOptionsCompat) {
        this.activityOptionsCompat = activityOptionsCompat;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getAction() {
        return action;
    }

    public int getFlags() {
        return flags;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public ActivityOptionsCompat getActivityOptionsCompat() {
        return activityOptionsCompat;
    }
}
