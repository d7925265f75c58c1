/*
 * Mutable holder for one public string name, which is null until assigned.
 */
package com.uc.alijkwebview.common;

public class NameHolder {

    public String name;

}
