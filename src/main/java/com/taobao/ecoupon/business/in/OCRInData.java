/*
 * Holds one public ossKey string field and nothing else.
 */
package com.taobao.ecoupon.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class OCRInData extends DianApiInData {
    public String ossKey;
}
