package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * OrderList as the server returns it.
 */
public class OrderListOutData implements Serializable {
}
