/*
 * Carries one mutable category name, set by the constructor and changeable afterwards.
 */
package com.taobao.selvodor.event;

public class FamilyDoctorIncomeListClickEvent {
    public String categoryName;

    public FamilyDoctorIncomeListClickEvent(String categoryName) {
        this.categoryName = categoryName;
    }
}
