/*
 * Status code and name, with a lookup that turns the code into an int.
 */
package com.taobao.ecoupon.business.out;

import android.text.TextUtils;

public class CompositeStatusVO {

    public String statusCode;
    public String statusName;

    /**
     * TextUtils.equals is null-safe: "RECEIVING" gives 1, "MOVEING_IN" gives 0, and anything else,
     * including null, gives -1.
     */
    public int getStatusCode() {
        if (TextUtils.equals(statusCode, "RECEIVING")) {
            return 1;
        } else if (TextUtils.equals(statusCode, "MOVEING_IN")) {
            return 0;
        }
        return -1;
    }
}
