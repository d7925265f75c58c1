package com.taobao.selvodor.dr.business.out;

import java.io.Serializable;

/**
 * CommontList as the server returns it.
 */
public class CommontListOutData implements Serializable {
}
