/*
 * One text node with type and text, plus an optional colour and action.
 */
package com.taobao.ecoupon.business.out;

import androidx.annotation.Nullable;

public class EnterNodeVO {
    public String type;
    @Nullable
    public String textColor;
    public String text;
    @Nullable
    public String action;
}
