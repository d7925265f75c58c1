/*
 * Serializable pair of status and content strings.
 */
package com.taobao.selvodor.business.out.vo;

import java.io.Serializable;

public class CompensateInfoVO implements Serializable {
    public String status;
    public String content;
}
