/*
 * An order's disease description and image URLs, both single strings; Serializable so it can be
 * written as one object.
 */
package com.briretec.rtc.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderDiseaseInfo implements Serializable, IMTOPDataObject {

    public String diseaseDesc;
    public String imgUrls;
}
