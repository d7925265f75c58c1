/*
 * Plain holder of five public string fields, marked with the MTOP data-object interface and
 * carrying no behaviour.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeatureItemVO implements IMTOPDataObject {
    public String name;
    public String title;
    public String type;
    public String icon;
    public String action;
}
