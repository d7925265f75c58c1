package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * The paid consult a patient service may carry, as the server sends it.
 */
public class PaidConsultInfo implements Serializable {
}
