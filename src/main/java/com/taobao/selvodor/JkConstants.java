/*
 * Names of intent extras that carry an order id, an outer order id and a user id.
 */
package com.taobao.selvodor;

public interface JkConstants {

    public interface IntentKey {
        public static final String INTENT_ORDER_ID = "bizOrderId";
        public static final String INTENT_OUT_ORDER_ID = "outOrderId";
        public static final String INTENT_SER_ID = "userId";
    }
}
