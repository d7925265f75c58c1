package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * ServiceUpDownSelf as the server returns it.
 */
public class ServiceUpDownSelfOutData implements Serializable {
}
