package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * RevisitAssistCart as the server returns it.
 */
public class RevisitAssistCartOutData implements Serializable {
    public String result;
}
