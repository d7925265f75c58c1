/*
 * Outcome of a locate attempt: a success flag plus an optional Intent; the two shared constants
 * cover outcomes that carry no Intent.
 */
package com.alibaba.android.resourcelocator.datatype;

import android.content.Intent;

/**
 * 定位返回结果
 *
 */
public class LocateResult {
    public boolean success;
    public Intent intent;

    public final static LocateResult SUCCESS_RESULT = new LocateResult(true, null);
    public final static LocateResult FAIL_RESULT = new LocateResult(false, null);

    public LocateResult(boolean success, Intent intent){
       this.success = success;
       this.intent = intent;
    }
}
