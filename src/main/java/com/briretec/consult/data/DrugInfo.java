/*
 * Describes one drug: its name, OTC flag and spuId.
 */
package com.briretec.consult.data;

public class DrugInfo {
    public String drugName;

    public boolean OTC;
    
    public String spuId;
}
