/*
 * Carries one diagnosis option: its codes, its name, two prices and whether a drug matched. It
 * implements the mtopsdk data object interface.
 */
package com.briretec.imkit.message.dto;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DiagnoseDTO implements IMTOPDataObject {
	public String diagnoseCode;
	public String diagnoseName;
	public double pharmacistPrice;
	public int healthyPrice;
	public String diagnoseFirstCode;
	public boolean matchedDrug;
	public String newServicePeriod;
}
