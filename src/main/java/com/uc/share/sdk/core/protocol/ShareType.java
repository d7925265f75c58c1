/*
 * Defines the two share kinds, each with a lowercase string key assigned in the static block.
 * fromString maps a key back to its constant without regard to case, and returns null for empty or
 * unmatched input.
 */
package com.uc.share.sdk.core.protocol;

import android.text.TextUtils;

public enum ShareType {
    SYSTEM,
    THIRDPARTY;

    ShareType() {
    }

    private String mShareType;

    static {
        SYSTEM.mShareType = "system";
        THIRDPARTY.mShareType = "thirdparty";
    }

    public String getShareType() {
        return this.mShareType;
    }


    /**
     * Example: "SYSTEM" matches the "system" key of SYSTEM, while "mail" matches nothing and
     * yields null.
     */
    public static ShareType fromString(String type) {
        if (!TextUtils.isEmpty(type)) {
            for (ShareType ut : values()) {
                if (type.equalsIgnoreCase(ut.getShareType())) {
                    return ut;
                }
            }
        }
        return null;
    }

}
