/*
 * Serializable card data made of rp text, date, diagnosis name, status name, url and rxNo, all
 * stored as strings.
 */
package com.taobao.selvodor.business.out.vo;

import java.io.Serializable;

public class ConsultDetailPrescribeCardVO implements Serializable {

    public String rp;

    public String date;
    public String diagnoseName;
    public String statusName;

    public String url;

    public String rxNo;
}
