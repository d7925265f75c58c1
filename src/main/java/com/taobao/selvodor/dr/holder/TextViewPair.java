/*
 * Pairs two TextViews in public fields that the constructor sets and callers may reassign.
 */
package com.taobao.selvodor.dr.holder;

import android.widget.TextView;

public class TextViewPair {

    public TextView first;
    public TextView second;

    public TextViewPair(TextView newFirst, TextView newSecond) {
        first = newFirst;
        second = newSecond;
    }

}
