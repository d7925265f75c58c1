/*
 * Defines a preference or intent key and three integer order filter codes, 0 to 2.
 */
package com.taobao.selvodor.dr;

public class OrderConstants {

    /**
     * 0全部，1待回复，2已回复
     */
    public static final String KEY_TYPE = "key_type_order";

    public static final int TYPE_ALL = 0;

    public static final int TYPE_PAYED = 1;

    public static final int TYPE_REPLIED = 2;
}
