/*
 * Plain holder for a diagnosis service item's id, price, stock and remaining stock.
 */
package com.briretec.livestreamer.bean;

public class LiveDiagnoseServiceInfoC {
    public Integer remnantInventory;
    public Integer inventory;
    public String itemId;
    public String price;
}
